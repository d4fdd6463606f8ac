package com.dalrelor.backbench;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.widget.NotificationHelper;

import androidx.core.content.IntentCompat;

/**
 * Receives the outcome of an update install handed to Android's package
 * installer, and shows the system install sheet when Android asks for it.
 */
public class UpdateResult extends BroadcastReceiver {
    /**
     * Any other action is ignored. A missing status reads as a plain failure, so it falls through
     * to the generic message at the end.
     */
    @Override public final void onReceive(Context c, Intent in) {
        if (!"com.dalrelor.backbench.UPDATE_RESULT".equals(in.getAction())) return;
        int status = in.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirm;
            // From API 34 the intent extra is read through IntentCompat. Older versions use
            // the untyped getter, and anything there that is not an Intent counts as missing.
            if (Build.VERSION.SDK_INT >= 34) {
                confirm = IntentCompat.getParcelableExtra(in, Intent.EXTRA_INTENT, Intent.class);
            } else {
                Object extra = in.getParcelableExtra(Intent.EXTRA_INTENT);
                confirm = extra instanceof Intent ? (Intent) extra : null;
            }
            // Without the system's confirm intent there is nothing to launch, so the update stays
            // ready for another try.
            if (confirm == null) { NotificationHelper.setState(c, "ready",
                    "Android did not show the install sheet. Try again."); return; }
            // A receiver has no task of its own, so starting the install sheet from this context
            // needs a new task.
            confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the person is looking at Backbench, the sheet opens right
            // there; otherwise the confirmer is carried by a notification they
            // tap themselves.
            if (BackbenchActivity.inForeground) {
                try {
                    c.startActivity(confirm);
                    NotificationHelper.setState(c, "installing", "");
                    return;
                } catch (Exception e) { /* refused — fall back to the notification */ }
            }
            // Whatever notice is showing gives way to the confirmer notice, which uses the same id
            // that the worker cancels.
            NotificationHelper.clearNotification(c);
            NotificationCompat.Builder b = new NotificationCompat.Builder(c, "appupdate")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(0xff16161c)
                    .setContentTitle("Finish updating Backbench")
                    .setContentText("Tap, then Update. Everything stays.")
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(c, 375392, confirm,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // Without notification permission nothing is posted, and a SecurityException is
            // swallowed the same way. Either way the state still turns ready, so the install can
            // be started again from the app.
            if (BackbenchApp.notificationsAllowed(c)) try {
                NotificationManagerCompat.from(c).notify(375390, b.build());
            } catch (SecurityException ignored) {}
            NotificationHelper.setState(c, "ready", "");
        } else if (status == PackageInstaller.STATUS_SUCCESS) {
            NotificationHelper.setState(c, "idle", "");
        } else if (status == PackageInstaller.STATUS_FAILURE_ABORTED) {
            // The person said no at the system sheet.
            NotificationHelper.preferences(c).edit().putBoolean("installing", false).apply();
            NotificationHelper.setState(c, "ready",
                    "Not installed — you can install it whenever you like.");
        } else if (status == PackageInstaller.STATUS_FAILURE_CONFLICT
                || status == PackageInstaller.STATUS_FAILURE_INCOMPATIBLE) {
            // This phone cannot install that version: send people to the
            // website instead of offering the same file again.
            NotificationHelper.preferences(c).edit().putBoolean("installing", false).apply();
            NotificationHelper.setState(c, "failed",
                    "This phone cannot install that version. Download it from updates.example/android.");
        } else if (status == PackageInstaller.STATUS_FAILURE_STORAGE) {
            // Not enough room to install: the file stays ready, so the next
            // install can simply be tapped once some room is free.
            NotificationHelper.preferences(c).edit().putBoolean("installing", false).apply();
            NotificationHelper.setState(c, "ready",
                    "Not enough space on the phone. Free a little and try again.");
        } else {
            // Every status not handled above lands here. The installer's own message is added only
            // when it has text, e.g. "The install did not finish (x). Try again."
            String msg = in.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE);
            NotificationHelper.preferences(c).edit().putBoolean("installing", false).apply();
            NotificationHelper.setState(c, "ready",
                    "The install did not finish" + (msg == null || msg.isEmpty() ? "" : " (" + msg + ")") + ". Try again.");
        }
    }
}
