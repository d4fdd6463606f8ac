/*
 * Tests the app's background entry points that end in notifications, alarms or stored state: the
 * uncaught-exception handler, scheduled reminders and their attendance marks, the not-opened-today
 * nudge, re-arming after boot and clock changes, cleanup after the package is replaced, and push
 * messages. Each test reaches them the way the system would, through broadcasts, PendingIntents or
 * a PushService started by hand, and drains the main looper after each so receivers have run
 * before the asserts. Notifications are found by tag with tag.hashCode() as id, and reminder
 * alarms are told apart from other alarms by their REMIND action.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    static BackbenchApp app() throws Exception {
        // Boots the application without any activity, so the receivers and services below run as
        // they would in the background.
        BackbenchApp app = AppRun.boot();
        // The notification permission is granted before any test posts, so tests that expect a
        // notification are not stopped by a missing grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return app;
    }

    static void send(PendingIntent pi) throws Exception {
        // send delivers the intent on the main looper; idling it runs the receiver before the
        // caller asserts.
        pi.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void broadcast(Context c, Intent in) {
        c.sendBroadcast(in);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Notification shown(Context c, String tag) {
        return shadowOf(c.getSystemService(NotificationManager.class)).getNotification(tag, tag.hashCode());
    }

    static List<ScheduledAlarm> reminderAlarms(Context c) {
        List<ScheduledAlarm> out = new ArrayList<>();
        // Collects every armed alarm whose PendingIntent holds the REMIND action, in the order the
        // shadow AlarmManager lists them.
        for (ScheduledAlarm alarm : shadowOf(c.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if ("com.dalrelor.backbench.REMIND".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) out.add(alarm);
        return out;
    }

    @Test
    public void uncaughtCrashIsKeptInBbCrash() throws Exception {
        BackbenchApp app = app();
        // The thread dies from an exception nobody catches, so it reaches the app's default
        // handler.
        Thread t = new Thread(() -> { throw new IllegalStateException("boom"); });
        t.start();
        t.join();
        SharedPreferences crash = app.getSharedPreferences("bb_crash", 0);
        // The stored message is "Android app crash: " then the exception's simple class name and
        // its message; the stack below starts with the fully qualified name instead.
        assertEquals("Android app crash: IllegalStateException: boom", crash.getString("msg", null));
        assertTrue(crash.getString("stack", "").startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(crash.getString("src", "").startsWith("android 0.6.0 · Android "));
    }

    @Test
    public void classReminderPromptsAndItsMarkConfirmsStandsDownAndUndoes() throws Exception {
        BackbenchActivity a = AppRun.start();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppWidgetManager widgets = AppWidgetManager.getInstance(a);
        // A Today widget is created so the test can see its title being redrawn when a mark is
        // made.
        TextView widgetTitle = shadowOf(widgets).getViewFor(shadowOf(widgets).createWidget(Widget.class, R.layout.widget_today))
                .findViewById(R.id.wg_title);
        // This tag names the reminder, is reused as the notification tag, and becomes the id of
        // the attendance mark.
        String tag = "att:2025-03-03:2";
        JSONObject cls = new JSONObject().put("sub", "m1").put("slot", "2").put("date", "2025-03-03").put("name", "Maths");
        // "at" is an hour ahead, 3_600_000 ms, so the reminder is armed rather than shown; "ch"
        // "att" sends it to the "attendance" channel and "act" carries the class the buttons mark.
        JSONArray list = new JSONArray().put(new JSONObject().put("at", System.currentTimeMillis() + 3_600_000L)
                .put("title", "Maths just ended").put("body", "Were you there?").put("url", "/#att")
                .put("tag", tag).put("ch", "att").put("act", cls));
        AppRun.post(a, new JSONObject().put("type", "reminders").put("list", list).toString());
        // The second reminders message has a list that does not parse; the alarm from the first
        // message is still found below, so it did not clear what was armed.
        AppRun.post(a, "{\"type\":\"reminders\",\"list\":\"[{not json\"}");
        PendingIntent alarm = reminderAlarms(a).get(0).operation;

        // Sending the alarm's PendingIntent does what the alarm firing would: the prompt is
        // posted.
        send(alarm);
        Notification prompt = shown(a, tag);
        assertEquals("attendance", prompt.getChannelId());
        assertEquals("Maths just ended", prompt.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(prompt.contentIntent).getSavedIntent();
        assertEquals(BackbenchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/#att", open.getStringExtra("url"));
        assertEquals(3, prompt.actions.length);
        // The prompt offers three marks, and the third is titled "Cancelled"; the first is used
        // below and records "p".
        assertEquals("Cancelled", prompt.actions[2].title.toString());

        // The title is spoiled first, so reading "Open Backbench" afterwards shows that marking
        // redrew the widget.
        widgetTitle.setText("stale");
        send(prompt.actions[0].actionIntent);
        // The mark is queued in Attend's pending list with the reminder's tag as id, "st" from the
        // tapped button and "sub" from the class.
        JSONObject mark = Attend.loadPending(a).getJSONObject(0);
        assertEquals(tag, mark.getString("id"));
        assertEquals("p", mark.getString("st"));
        assertEquals("m1", mark.getString("sub"));
        assertEquals("Open Backbench", widgetTitle.getText().toString());
        // The confirmation reuses the tag, so it replaces the prompt in the tray.
        Notification confirm = shown(a, tag);
        assertEquals("Maths · Present", confirm.extras.getString(Notification.EXTRA_TITLE));

        send(alarm); // the class is marked: the same reminder stands down
        assertEquals("Maths · Present", shown(a, tag).extras.getString(Notification.EXTRA_TITLE));

        // The confirmation's first action undoes the mark: the pending list empties and the
        // notification is removed.
        send(confirm.actions[0].actionIntent); // Undo
        assertEquals(0, Attend.loadPending(a).length());
        assertNull(shown(a, tag));

        // An ATT_MARK broadcast carrying only "st" and none of the class fields queues nothing.
        broadcast(a, new Intent("com.dalrelor.backbench.ATT_MARK").setClass(a, Attend.class).putExtra("st", "a"));
        assertEquals(0, Attend.loadPending(a).length());
    }

    @Test
    public void notOpenedTodayNudgeStandsDownOnceTheAppWasOpened() throws Exception {
        BackbenchApp app = app();
        // With cond "notOpenedToday" the nudge is shown only while the app has not been opened
        // today; "ch" "nudge" maps to the "nudges" channel.
        Intent nudge = new Intent("com.dalrelor.backbench.REMIND").setClass(app, Reminders.class)
                .putExtra("title", "Streak at risk").putExtra("tag", "streak:1").putExtra("ch", "nudge")
                .putExtra("cond", "notOpenedToday");
        broadcast(app, nudge);
        assertEquals("nudges", shown(app, "streak:1").getChannelId());

        app.getSystemService(NotificationManager.class).cancelAll();
        // Opening the activity counts as opening the app today, so the same broadcast afterwards
        // shows nothing.
        AppRun.start();
        broadcast(app, nudge);
        assertNull(shown(app, "streak:1"));
    }

    @Test
    public void storedRemindersAreReArmedAfterBootAndClockChangesUnlessUnreadable() throws Exception {
        BackbenchApp app = app();
        // Both stored reminders lie in the future, an hour and an hour plus a minute ahead, so
        // both are due to be armed.
        long at = System.currentTimeMillis() + 3_600_000L;
        SharedPreferences stored = app.getSharedPreferences("reminders", 0);
        stored.edit().putString("list", new JSONArray().put(new JSONObject().put("at", at).put("title", "Exam"))
                .put(new JSONObject().put("at", at + 60_000L).put("title", "Deadline")).toString()).commit();
        // For each broadcast, all reminder alarms are cleared first so the count proves that this
        // broadcast alone re-armed both, with the earlier one listed first.
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED}) {
            Reminders.cancelReminders(app);
            broadcast(app, new Intent(action).setPackage(app.getPackageName()));
            List<ScheduledAlarm> armed = reminderAlarms(app);
            assertEquals(action, 2, armed.size());
            assertEquals(at, armed.get(0).triggerAtTime);
        }
        Reminders.cancelReminders(app);
        // A truncated JSON list: the boot broadcast then arms nothing, and the test goes on
        // without an exception.
        stored.edit().putString("list", "[{\"at\":").commit();
        broadcast(app, new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        assertEquals(0, reminderAlarms(app).size());
    }

    @Test
    public void packageReplacedDropsUpdateFilesAndTellsTheNewVersion() throws Exception {
        BackbenchApp app = app();
        // A leftover update file in the app's files/updates folder, which the package-replaced
        // broadcast must delete.
        java.io.File apk = new java.io.File(new java.io.File(app.getFilesDir(), "updates"), "bb-13.apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();
        SharedPreferences upd = app.getSharedPreferences("bb_upd", 0);
        // The stored update state is mid-install, so the asserts show it being reset to "idle"
        // with progress 0.
        upd.edit().putString("ver", "0.6.0").putInt("code", 13).putBoolean("installing", true)
                .putString("st", "installing").putInt("prog", 700).commit();
        broadcast(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        assertFalse(apk.exists());
        assertEquals("idle", upd.getString("st", null));
        assertEquals(0, upd.getInt("prog", -1));
        // The "updated" notification has no tag and a fixed id, and its title is built from the
        // stored "ver".
        Notification updated = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, 375390);
        assertEquals("appupdate", updated.getChannelId());
        assertEquals("Updated to 0.6.0 ✓", updated.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushGoesToTheChannelOfItsKindOrTagAndANewTokenIsKept() throws Exception {
        BackbenchApp app = app();
        // This message names its kind, so "results" picks the channel directly.
        Intent result = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Semester 3 results")
                .putExtra("kind", "results").putExtra("tag", "r:7").putExtra("url", "/#results");
        Robolectric.buildService(PushService.class, result).create().startCommand(0, 1);
        assertEquals("results", shown(app, "r:7").getChannelId());
        // This message has no kind and keeps its text under the gcm.n keys; the "deadline:" tag
        // sends it to "reminders", and the title and body are read from those keys.
        Intent deadline = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("tag", "deadline:9")
                .putExtra("gcm.n.title", "Lab report due").putExtra("gcm.n.body", "Tomorrow 9 am");
        Robolectric.buildService(PushService.class, deadline).create().startCommand(0, 1);
        Notification n = shown(app, "deadline:9");
        assertEquals("reminders", n.getChannelId());
        assertEquals("Lab report due", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tomorrow 9 am", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // A NEW_TOKEN intent stores its "token" extra in the "bb" preferences under "fcm".
        Robolectric.buildService(PushService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-2")).create().startCommand(0, 1);
        assertEquals("tok-2", app.getSharedPreferences("bb", 0).getString("fcm", null));
    }
}
