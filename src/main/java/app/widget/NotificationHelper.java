/*
 * Keeps the self-update state in the "bb_upd" preferences. Each setState writes there and then
 * refreshWidgets posts state(c) as JSON to listener on handler, so init must run first or
 * publishes are dropped. apkFile releases the downloaded file only when "verified" is set and the
 * file exists. installApk streams that file into a PackageInstaller session whose result goes to
 * UpdateResult. check and pause queue UpdateWorker jobs. The remaining static methods are small
 * wrappers for channels, digests, dates, widgets and WebView settings.
 */
package app.widget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebSettings;

import androidx.core.app.NotificationManagerCompat;

import app.work.SwitchRunnable;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.BackbenchApp;
import com.dalrelor.backbench.R;
import com.dalrelor.backbench.UpdateResult;
import com.dalrelor.backbench.UpdateWorker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channel ids used by the create methods must match the strings the get methods read back.
 * It also runs the self-update: the state in the "bb_upd" preferences, published to the page
 * through listener, the notice on "appupdate", the verified file and its install.
 */
public abstract class NotificationHelper {
    /** The one update notice; UpdateResult and the worker use the same id. */
    static final int NOTICE_ID = 375390;
    /** Receives each state publish on handler's thread; set by the activity. */
    public static Consumer listener;
    /**
     * Null until init runs; until then refreshWidgets does nothing.
     */
    public static Handler handler;

    /**
     * Creates the main-thread handler that publishes are posted to.
     */
    public static void init(BackbenchActivity activity) {
        handler = new Handler(Looper.getMainLooper());
    }

    public static SharedPreferences preferences(Context c) {
        return c.getSharedPreferences("bb_upd", Context.MODE_PRIVATE);
    }

    /** The downloaded file, only once it passed every check. */
    public static File apkFile(Context c) {
        SharedPreferences sp = preferences(c);
        // The name comes from the stored version code, so code 42 gives files/updates/bb-42.apk.
        File apk = new File(new File(c.getFilesDir(), "updates"), "bb-" + sp.getInt("code", 0) + ".apk");
        return sp.getBoolean("verified", false) && apk.isFile() ? apk : null;
    }

    public static void createChannels(Context c) {
        // Creating a channel that already exists is allowed, so this runs before every notice.
        NotificationChannel channel = createAppUpdateChannel();
        setChannelDescription(channel);
        c.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /** Progress is in tenths of a percent, -1 for none; done makes a tap-to-open notice. */
    public static void showNotice(Context c, String title, String text, int progress, boolean done) {
        // Nothing is shown when notifications are not allowed.
        if (!BackbenchApp.notificationsAllowed(c)) return;
        createChannels(c);
        // A tap opens the activity at "/#me" with the update flag. CLEAR_TOP and SINGLE_TOP reuse
        // a running instance instead of stacking a new one.
        Intent open = new Intent(c, BackbenchActivity.class).setAction(Intent.ACTION_VIEW)
                .putExtra("url", "/#me").putExtra("update", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // "appupdate" must match the id createAppUpdateChannel registers.
        Notification.Builder b = new Notification.Builder(c, "appupdate")
                .setSmallIcon(R.drawable.ic_notification).setColor(0xff16161c)
                .setContentTitle(title).setContentText(text).setOnlyAlertOnce(true)
                .setOngoing(!done).setAutoCancel(done)
                .setContentIntent(PendingIntent.getActivity(c, NOTICE_ID, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The scale is 1000, so progress 455 shows 45.5%; 0 shows an indeterminate bar.
        if (progress >= 0) b.setProgress(1000, progress, progress == 0);
        try {
            // A SecurityException when posting is not permitted is swallowed, and no notice
            // appears.
            NotificationManagerCompat.from(c).notify(NOTICE_ID, b.build());
        } catch (SecurityException ignored) {}
    }

    public static void clearNotification(Context c) {
        NotificationManagerCompat.from(c).cancel(NOTICE_ID);
    }

    public static void setState(Context c, String st, String err) {
        // apply updates the in-memory preferences at once, so the state read in refreshWidgets
        // already sees st and err.
        preferences(c).edit().putString("st", st).putString("err", err).apply();
        refreshWidgets(c);
    }

    /** Publishes the update state to the page (window.__bbUpd and the bb-update event). */
    public static void refreshWidgets(Context c) {
        Consumer consumer = listener;
        Handler main = handler;
        // state(c) is built on the calling thread, and only its delivery runs on the main thread.
        if (consumer != null && main != null) main.post(new SwitchRunnable(6, consumer, state(c)));
    }

    /** The page's view of the update: the "bb_upd" values it shows. */
    public static JSONObject state(Context c) {
        SharedPreferences sp = preferences(c);
        // Missing keys read as defaults: st "idle", err empty, auto true, and the rest zero or
        // false.
        JSONObject st = BackbenchActivity.jsonOf("st", sp.getString("st", "idle"), "err", sp.getString("err", ""),
                "prog", sp.getInt("prog", 0), "ver", sp.getString("ver", ""), "code", sp.getInt("code", 0),
                "min", sp.getInt("min", 0), "size", sp.getLong("size", 0), "checked", sp.getLong("checked", 0),
                "verified", sp.getBoolean("verified", false), "installing", sp.getBoolean("installing", false),
                "auto", sp.getBoolean("auto", true), "wifiOnly", sp.getBoolean("wifiOnly", false));
        try {
            // notes is stored as a JSON array string; if it fails to parse, the key is left out.
            st.put("notes", new JSONArray(sp.getString("notes", "[]")));
        } catch (Exception ignored) {}
        return st;
    }

    /** Hands the file to the package installer; its status reaches UpdateResult. */
    public static void installApk(Context c, File apk, boolean unattended) {
        // A null file, meaning not yet verified, does nothing.
        if (apk == null) return;
        SharedPreferences sp = preferences(c);
        // Only an attended install on API 26 and later without install permission takes this path.
        // It records afterPerm and opens the permission screen instead of installing.
        if (!unattended && Build.VERSION.SDK_INT >= 26 && !c.getPackageManager().canRequestPackageInstalls()) {
            // onResume finishes the install once the permission is given.
            sp.edit().putBoolean("afterPerm", true).apply();
            try {
                c.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + c.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {}
            return;
        }
        try {
            PackageInstaller installer = c.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params =
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            setUserInstallReason(params);
            // On API 31 and later an unattended install asks for no user confirmation.
            if (unattended && Build.VERSION.SDK_INT >= 31)
                params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
            int id = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(id)) {
                // The whole file is copied into the session as "base.apk" with its exact length,
                // and fsync flushes it before commit.
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    in.transferTo(out);
                    session.fsync(out);
                }
                Intent result = new Intent(c, UpdateResult.class).setAction("com.dalrelor.backbench.UPDATE_RESULT");
                // The installing flag is set before commit so it is already stored when the result
                // arrives.
                sp.edit().putBoolean("installing", true).apply();
                // The PendingIntent is mutable so the installer can add its status extras to the
                // broadcast.
                session.commit(PendingIntent.getBroadcast(c, 375391, result,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            }
            setState(c, "installing", "");
        } catch (Exception e) {
            sp.edit().putBoolean("installing", false).apply();
            // Any failure, including a failed copy or commit, clears installing and returns to
            // "ready" with a message.
            setState(c, "ready", "The install did not finish. Try again.");
        }
    }

    /** Asks to install the ready file; the installer's sheet comes back through UpdateResult. */
    public static void promptInstall(Context c) {
        installApk(c, apkFile(c), false);
    }

    /** The update check behind the page, at most one at a time. */
    public static void check(BackbenchActivity activity) {
        UpdateWorker.enqueue(activity, "check", "bb-update-check", 2);
    }

    /** Back in front: the page gets the current state. */
    public static void resume(BackbenchActivity activity) {
        refreshWidgets(activity);
    }

    /** In the background a ready update may install itself; onResume cancels that work. */
    public static void pause(Context c) {
        // Work is queued only when a verified file is present.
        if (apkFile(c) != null) UpdateWorker.enqueue(c, "install", "bb-update-install", 3);
    }

    /** Opens the system request for the battery-optimisation exemption. */
    public static void prompt(BackbenchActivity activity, String what) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (ActivityNotFoundException noScreen) {
            try {
                activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException ignored) {}
        }
    }

    public static String hexDigest(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, and the & 0xff keeps negative bytes
        // positive, so (byte) -1 gives "ff".
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    /** SHA-256 of each signing certificate. */
    public static HashSet<String> signatureSet(PackageInfo info) throws Exception {
        HashSet<String> set = new HashSet<>();
        // From API 28 the signers come from signingInfo, and older releases use the signatures
        // array.
        Signature[] signers = Build.VERSION.SDK_INT >= 28 && info.signingInfo != null
                ? info.signingInfo.getApkContentsSigners() : info.signatures;
        // A null signer array gives an empty set.
        if (signers != null) for (Signature s : signers)
            set.add(hexDigest(MessageDigest.getInstance("SHA-256").digest(s.toByteArray())));
        return set;
    }

    public static NotificationChannel createAppUpdateChannel() {
        return new NotificationChannel(
                "appupdate", "App updates", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getAppUpdateChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("appupdate");
    }

    public static NotificationChannel createChannel(int importance,
            String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createFallbackChannel(String name) {
        // A fixed id that getFallbackChannel reads back.
        return new NotificationChannel("fcm_fallback_notification_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager nm) {
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /** The date only, in ISO format. */
    public static String formatDate(java.time.LocalDateTime time) {
        // Keeps only the date part and drops the time of day.
        return time.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("A new version of Backbench: downloading, ready to install, installed.");
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean onlyBatteryLow) {
        // The flag passes straight through: true requires the battery not to be low.
        builder.setRequiresBatteryNotLow(onlyBatteryLow);
    }

    /** Marks the install session as user-initiated. */
    public static void setUserInstallReason(PackageInstaller.SessionParams params) {
        params.setInstallReason(PackageManager.INSTALL_REASON_USER);
    }

    public static OffsetDateTime toUtcDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static boolean requestPinWidget(AppWidgetManager appWidgetManager, ComponentName provider) {
        // No extras or success callback are sent, and the result says whether the launcher
        // accepted the pin request.
        return appWidgetManager.requestPinAppWidget(provider, null, null);
    }

    public static void enableSafeBrowsing(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
