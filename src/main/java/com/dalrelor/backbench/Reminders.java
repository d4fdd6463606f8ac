/*
 * Arms one wake-up alarm per future entry of a reminder list, each under request code 7000 plus
 * its index, and when one fires posts it as a notification unless its condition says to stay
 * quiet. The same receiver handles boot, package replace and time or time-zone changes by
 * re-arming the list stored under "list" in the "reminders" preferences, refreshing widgets and
 * rescheduling the inbox sync. After a package replace it also deletes leftover update files and
 * resets the updater state.
 */
package com.dalrelor.backbench;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.widget.NotificationHelper;
import app.widget.WidgetHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** Turns the stored reminder schedule into exact device alarms, shows them as
 *  notifications when they fire, and re-arms them after boot, package
 *  replace and clock changes. */
public class Reminders extends BroadcastReceiver {

    /**
     * Request codes are BASE plus the list index, so indices 0 to 149 give codes 7000 to 7149; MAX
     * caps how many codes cancelReminders visits.
     */
    private static final int BASE = 7000, MAX = 150;
    private static final int T = android.app.AlarmManager.RTC_WAKEUP;

    /** Arm the device alarms from the stored schedule. Each alarm is keyed
     *  by its index in the list (overwrite = reschedule); entries already in
     *  the past are skipped. */
    public static void scheduleReminders(Context ctx, JSONArray list) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        long now = System.currentTimeMillis();
        for (int i = 0; i < list.length(); i++) {
            JSONObject r = list.optJSONObject(i);
            // A skipped entry still uses up its index, so every entry keeps code BASE + i.
            if (r == null || r.optLong("at") <= now) continue;
            Intent i2 = new Intent(ctx, Reminders.class).setAction("com.dalrelor.backbench.REMIND")
                    .putExtra("title", r.optString("title")).putExtra("body", r.optString("body"))
                    .putExtra("url", r.optString("url", "/")).putExtra("tag", r.optString("tag"))
                    .putExtra("ch", r.optString("ch", "remind")).putExtra("cond", r.optString("cond"));
            JSONObject act = r.optJSONObject("act"); // optional notification actions
            if (act != null) i2.putExtra("act", act.toString());
            // Alarms are told apart by request code and intent action and component, not extras,
            // so FLAG_UPDATE_CURRENT on an existing code replaces its extras and the new alarm
            // replaces its time.
            PendingIntent pi = PendingIntent.getBroadcast(ctx, BASE + i, i2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.setAndAllowWhileIdle(T, r.optLong("at"), pi);
        }
    }

    /** Cancel every reminder alarm currently armed, for as many indices as
     *  the stored count (at least 48, at most 150). */
    public static void cancelReminders(Context ctx) {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // A stored n of 10 still sweeps 48 codes (7000 to 7047); an n of 300 is cut to 150 (7000
        // to 7149).
        int prevN = ctx.getSharedPreferences("reminders", Context.MODE_PRIVATE).getInt("n", 48);
        int last = Math.max(prevN, 48);
        for (int i = 0; i < Math.min(last, MAX); i++) {
            // FLAG_NO_CREATE returns null for codes never armed, so only live alarms are
            // cancelled; the bare intent matches because extras are ignored in the comparison.
            PendingIntent pi = PendingIntent.getBroadcast(ctx, BASE + i, new Intent(ctx, Reminders.class).setAction("com.dalrelor.backbench.REMIND"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (pi != null) { am.cancel(pi); pi.cancel(); }
        }
    }

    @Override public final void onReceive(Context ctx, Intent intent) {
        String action = intent.getAction();
        if ("com.dalrelor.backbench.REMIND".equals(action)) {
            // Never nudge after they've opened the app today
            if ("notOpenedToday".equals(intent.getStringExtra("cond"))) {
                // The day is formatted in the device's default time zone and compared with
                // lastOpenDay in the "bb" preferences.
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
                if (today.equals(ctx.getSharedPreferences("bb", Context.MODE_PRIVATE).getString("lastOpenDay", ""))) return;
            }
            // Attendance alarm: stand down if the attendance list already
            // has an entry with this tag as its id
            if ("att".equals(intent.getStringExtra("ch")) && intent.getStringExtra("tag") != null) {
                String tag = intent.getStringExtra("tag");
                synchronized (Attend.class) {
                    JSONArray pending = Attend.loadPending(ctx);
                    for (int k = 0; k < pending.length(); k++) {
                        JSONObject entry = pending.optJSONObject(k);
                        if (entry != null && tag.equals(entry.optString("id"))) return;
                    }
                }
            }
            // The ch value picks the channel: att gives attendance, nudge gives nudges, and
            // anything else, including the default remind, gives reminders.
            String ch = "att".equals(intent.getStringExtra("ch")) ? "attendance" : "nudge".equals(intent.getStringExtra("ch")) ? "nudges" : "reminders";
            JSONObject act = null;
            // Absent or malformed action JSON leaves act null, so the notification is posted
            // without actions.
            try { String json = intent.getStringExtra("act"); act = json != null ? new JSONObject(json) : null; } catch (Exception ignored) {}
            BackbenchApp.showNotification(ctx, intent.getStringExtra("title"), intent.getStringExtra("body"), intent.getStringExtra("url"), intent.getStringExtra("tag"), ch, act);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_MY_PACKAGE_REPLACED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
            // The stored list is re-armed; after a clock change, entries now in the past are
            // skipped by scheduleReminders, and parse failures are swallowed.
            synchronized (Reminders.class) {
                try {
                    SharedPreferences p = ctx.getSharedPreferences("reminders", Context.MODE_PRIVATE);
                    scheduleReminders(ctx, new JSONArray(p.getString("list", "[]")));
                } catch (Exception ignored) {}
            }
            // Widgets are refreshed, and when a secret is stored, the inbox job and alarm are
            // scheduled again.
            WidgetHelper.refreshWidgets(ctx);
            // Re-arm the inbox sync when signed in
            if (WidgetHelper.loadSecret(ctx) != null) InboxWorker.scheduleInboxSync(ctx);
            if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
                // Cancel the update notification (id 375390), drop the files
                // left in "updates", reset the updater state — and if an
                // install was under way, post an "updated" notice.
                SharedPreferences up = ctx.getSharedPreferences("bb_upd", Context.MODE_PRIVATE);
                String curVer = up.getString("ver", "");
                // The updated notice is posted only when the stored code is 13 and an install was
                // flagged; both are read before the reset below clears installing.
                boolean media = up.getInt("code", 0) == 13
                        && up.getBoolean("installing", false);
                java.io.File dir = new java.io.File(ctx.getFilesDir(), "updates");
                java.io.File[] fs = dir.listFiles();
                // listFiles returns null when the directory does not exist, and then nothing is
                // deleted.
                if (fs != null) for (java.io.File f : fs) f.delete();
                up.edit()
                    .putString("st", "idle")
                    .putBoolean("installing", false)
                    .putBoolean("wantInstall", false)
                    .putInt("prog", 0).apply();
                // The cancel and the new notice share id 375390, so the notice takes the old
                // update notification's place.
                new NotificationManagerCompat(ctx).manager.cancel(null, 375390);
                if (media && BackbenchApp.notificationsAllowed(ctx)) {
                    NotificationHelper.createChannels(ctx);
                    Intent open = new Intent(ctx, BackbenchActivity.class)
                        .setAction(Intent.ACTION_VIEW).putExtra("url", "/#me")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NotificationCompat.Builder n = new NotificationCompat.Builder(ctx, "appupdate");
                    n.notification.icon = R.drawable.ic_notification;
                    n.color = 0xFF16161C;
                    // An empty stored ver falls back to 0.6.0 in the title.
                    n.contentTitle = NotificationCompat.Builder.styled("Updated to " + (curVer.isEmpty() ? "0.6.0" : curVer) + " ✓");
                    n.contentText = NotificationCompat.Builder.styled("Everything is where you left it. Tap to see what's new.");
                    n.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    n.contentIntent = PendingIntent.getActivity(ctx, 375390, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // A SecurityException from posting is swallowed, so the receiver finishes
                    // without the notice.
                    try { new NotificationManagerCompat(ctx).notify(null, 375390, n.build()); } catch (SecurityException ignored) {}
                }
            }
        }
    }
}
