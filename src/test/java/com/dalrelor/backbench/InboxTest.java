/*
 * Tests the inbox sync end to end against a local InboxServer: signing in schedules a periodic job
 * and an inbox alarm, and each job run or alarm check fetches the server's items and notifies only
 * for ones not seen before. The helpers drive Android's scheduling by hand under Robolectric:
 * runJob starts the pending job through SystemJobService and polls until the worker finishes, and
 * fireInboxAlarm fires the shadow alarm, drains the main looper, then joins the thread the check
 * runs on. The asserts read the shadow NotificationManager, JobScheduler and AlarmManager and the
 * "bb_inbox" preferences. JUnit builds a fresh instance, and so a fresh server, for each test, and
 * stop closes it afterwards.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.widget.WidgetHelper;

import inbox.InboxServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    final InboxServer server;

    public InboxTest() throws Exception {
        // The server is built with "t1", the token secret("t1") carries; the second test's
        // "revoked" token is answered with 401.
        server = new InboxServer("t1");
    }

    @After
    public void stop() {
        server.stop();
    }

    String secret(String token) throws Exception {
        // Returns the account secret as a JSON string, with the server's URL under "api", ready
        // for an account message or WidgetHelper.saveSecret.
        return new JSONObject().put("api", server.url()).put("token", token).toString();
    }

    static JSONObject item(String tag, String kind, String title) throws Exception {
        // The tag becomes the notification tag, and its hashCode the id, which is how the asserts
        // find each notification; the kind picks the channel, so "results" lands on "results" and
        // an empty kind on "updates".
        return new JSONObject().put("tag", tag).put("kind", kind).put("title", title).put("url", "/#inbox");
    }

    /** Starts the unique work's job as JobScheduler would, and waits for its worker. */
    static void runJob(Context c) throws Exception {
        // The pending job is found by the hashCode of "bb-inbox"; if nothing is scheduled under
        // that id, job is null and the next lines fail the test with an exception.
        JobInfo job = c.getSystemService(JobScheduler.class).getPendingJob("bb-inbox".hashCode());
        SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
        // The JobParameters carry only the pending job's id and extras; every other argument is
        // null or false, and onStartJob must answer true because the worker goes on running after
        // it returns.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        // Polls for up to 1000 × 10 ms, about ten seconds, because the worker runs off the test
        // thread; the assert after it fails if it never finished.
        for (int i = 0; i < 1000 && !shadowOf(service).getIsJobFinished(); i++) Thread.sleep(10);
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    static ScheduledAlarm inboxAlarm(Context c) {
        // Returns the first scheduled alarm whose PendingIntent holds the INBOX_ALARM action, or
        // null when none is armed, which the sign-out check relies on.
        for (ScheduledAlarm alarm : shadowOf(c.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if ("com.dalrelor.backbench.INBOX_ALARM".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) return alarm;
        return null;
    }

    /** Fires the armed inbox alarm and waits for the check it starts. */
    static void fireInboxAlarm(Context c) throws Exception {
        ShadowAlarmManager alarms = shadowOf(c.getSystemService(AlarmManager.class));
        alarms.fireAlarm(inboxAlarm(c));
        // Idling the main looper runs the alarm receiver, which starts a thread named
        // "bb-inbox-alarm"; joining each live thread of that name waits for the check before the
        // asserts read its results, and does nothing if none is running.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("bb-inbox-alarm")) t.join();
    }

    @Test
    public void signInSchedulesTheSyncAndItsRunsShowEachNewItemOnce() throws Exception {
        BackbenchActivity a = AppRun.start();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        // This item is on the server before sign-in, so the first run records it as seen rather
        // than showing it.
        server.add(item("old", "results", "Read on the web already"));
        AppRun.post(a, new JSONObject().put("type", "account").put("secret", secret("t1")).toString());
        // Both the job interval and the first alarm are 900_000 ms, 15 minutes; the alarm is set
        // from elapsedRealtime at sign-in, and the shadow clock has not moved since.
        assertEquals(900_000L, a.getSystemService(JobScheduler.class).getPendingJob("bb-inbox".hashCode()).getIntervalMillis());
        assertEquals(SystemClock.elapsedRealtime() + 900_000L, inboxAlarm(a).triggerAtTime);

        runJob(a); // a fresh sign-in records what is there and shows nothing
        assertEquals(0, shadowOf(nm).size());

        server.add(item("r1", "results", "Grade card is out"));
        server.add(item("n1", "", "Room changed"));
        runJob(a);
        assertEquals(2, shadowOf(nm).size());
        assertEquals("results", shadowOf(nm).getNotification("r1", "r1".hashCode()).getChannelId());
        assertEquals("updates", shadowOf(nm).getNotification("n1", "n1".hashCode()).getChannelId());

        nm.cancelAll();
        // After cancelAll the tray is empty, so any notification now would be a repost of r1 or
        // n1.
        runJob(a); // the server answers them again (the 5-minute overlap): nothing is shown twice
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void alarmCheckKeepsTheCursorOnANonJsonAnswerAndSignsOutOn401() throws Exception {
        BackbenchApp app = AppRun.boot();
        // Saving the secret and sending BOOT_COMPLETED arms the inbox alarm with no activity
        // running.
        WidgetHelper.saveSecret(app, secret("t1"));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences inbox = app.getSharedPreferences("bb_inbox", 0);

        // The server answers 200 with a body that is not JSON: lastCode keeps the HTTP status,
        // lastErr the exception's simple class name, and since stays 0 so the next check asks from
        // the same point.
        server.body = "<html>502 Bad Gateway</html>";
        fireInboxAlarm(app);
        assertEquals(200, inbox.getInt("lastCode", 0));
        assertEquals("JSONException", inbox.getString("lastErr", null));
        assertEquals(0L, inbox.getLong("since", 0L));
        assertNotNull(inboxAlarm(app)); // the next check is armed

        server.body = null;
        // With this token the server answers 401, which drops the stored secret and cancels the
        // job.
        WidgetHelper.saveSecret(app, secret("revoked"));
        fireInboxAlarm(app);
        assertEquals(401, inbox.getInt("lastCode", 0));
        assertNull(WidgetHelper.loadSecret(app));
        assertNull(app.getSystemService(JobScheduler.class).getPendingJob("bb-inbox".hashCode()));
        // With the secret gone, lastCode stays at 401 and no alarm is armed again.
        fireInboxAlarm(app); // signed out: the check neither syncs nor arms another
        assertEquals(401, inbox.getInt("lastCode", 0));
        assertNull(inboxAlarm(app));
    }
}
