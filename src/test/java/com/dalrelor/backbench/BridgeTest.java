/*
 * Robolectric tests that play the page's side of the bridge. AppRun starts the app as Android
 * would, posts JSON messages through BBAndroidPort, drains the main looper and the executors, and
 * returns the replies. Each test then checks both those replies and the side effects the handlers
 * leave: MediaStore rows, started intents, preferences, alarms, scheduled jobs and widget views.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.TextView;

import androidx.webkit.WebViewCompat;

import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Builds one chunk message. NO_WRAP keeps the Base64 text free of line breaks, so it stays a
     * valid JSON string.
     */
    static String chunk(String id, String text) {
        return "{\"type\":\"file\",\"id\":\"" + id + "\",\"action\":\"chunk\",\"data\":\""
                + Base64.encodeToString(text.getBytes(), Base64.NO_WRAP) + "\"}";
    }

    @Test
    public void fileFromThreeChunksIsSavedToDownloadsBackbench() throws Exception {
        BackbenchActivity a = AppRun.start();
        // begin and chunk messages expect no reply; only end answers. The announced size of 9
        // matches the three three-byte chunks.
        assertTrue(AppRun.post(a, "{\"type\":\"file\",\"id\":\"f1\",\"action\":\"begin\",\"size\":9,"
                + "\"name\":\"notes.txt\",\"mime\":\"text/plain\",\"mode\":\"save\"}").isEmpty());
        for (String part : new String[]{"abc", "def", "ghi"}) assertTrue(AppRun.post(a, chunk("f1", part)).isEmpty());
        JSONObject reply = AppRun.only(AppRun.post(a, "{\"type\":\"file\",\"id\":\"f1\",\"action\":\"end\"}"));

        assertEquals("f1", reply.getString("id"));
        assertTrue(reply.getBoolean("ok"));
        // The saved file should be the first Downloads row, under Download/Backbench, with the
        // chunks joined in order.
        try (Cursor row = a.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Download/Backbench", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)));
            assertEquals("notes.txt", row.getString(row.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)));
            Uri file = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    row.getLong(row.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
            try (InputStream in = a.getContentResolver().openInputStream(file)) {
                assertEquals("abcdefghi", new String(in.readAllBytes()));
            }
        }
    }

    @Test
    public void sharedAndViewedFilesStartTheirIntentsAndTooBigIsRefused() throws Exception {
        BackbenchActivity a = AppRun.start();
        ShadowActivity shadow = shadowOf(a);
        // Share mode with a text should end in a chooser wrapping an ACTION_SEND whose stream is a
        // content URI.
        AppRun.post(a, "{\"type\":\"file\",\"id\":\"s\",\"action\":\"begin\",\"size\":2,\"name\":\"a.pdf\","
                + "\"mime\":\"application/pdf\",\"mode\":\"share\",\"text\":\"see this\"}");
        AppRun.post(a, chunk("s", "hi"));
        assertTrue(AppRun.only(AppRun.post(a, "{\"type\":\"file\",\"id\":\"s\",\"action\":\"end\"}")).getBoolean("ok"));
        Intent chooser = shadow.getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("see this", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class).getScheme());

        AppRun.post(a, "{\"type\":\"file\",\"id\":\"v\",\"action\":\"begin\",\"size\":2,\"name\":\"b.pdf\","
                + "\"mime\":\"application/pdf\",\"mode\":\"view\"}");
        assertTrue(AppRun.only(AppRun.post(a, "{\"type\":\"file\",\"id\":\"v\",\"action\":\"end\"}")).getBoolean("ok"));
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // 201L << 20 is 201 MiB, or 210,763,776 bytes. begin answers at once with an error, and
        // pendingMessages is left empty.
        JSONObject big = AppRun.only(AppRun.post(a, "{\"type\":\"file\",\"id\":\"g\",\"action\":\"begin\","
                + "\"size\":" + (201L << 20) + ",\"name\":\"huge.zip\"}"));
        assertFalse(big.getBoolean("ok"));
        assertEquals("That file is too big.", big.getString("error"));
        assertTrue(a.pendingMessages.isEmpty());
    }

    @Test
    public void lockTurnsOnAndOffBehindThePromptAndStaysWhenRefused() throws Exception {
        BackbenchActivity a = AppRun.start();
        KeyguardManager keyguard = a.getSystemService(KeyguardManager.class);
        // With a secure device the prompt counts as confirmed in this test. Later the device is
        // made insecure to reach the refusal path.
        shadowOf(keyguard).setIsDeviceSecure(true);
        JSONObject on = AppRun.only(AppRun.post(a, "{\"type\":\"lock\",\"id\":\"l1\",\"on\":true}"));
        assertTrue(on.getBoolean("ok") && on.getBoolean("on"));
        assertTrue(a.getSharedPreferences("bb", 0).getBoolean("lock", false));
        JSONObject off = AppRun.only(AppRun.post(a, "{\"type\":\"lock\",\"id\":\"l2\",\"on\":false}"));
        assertTrue(off.getBoolean("ok") && !off.getBoolean("on"));

        shadowOf(keyguard).setIsDeviceSecure(false);
        // The refused attempt must leave the stored lock off, as the earlier off request set it.
        JSONObject refused = AppRun.only(AppRun.post(a, "{\"type\":\"lock\",\"id\":\"l3\",\"on\":true}"));
        assertFalse(refused.getBoolean("ok"));
        assertEquals("Not confirmed — the lock is unchanged.", refused.getString("error"));
        assertFalse(a.getSharedPreferences("bb", 0).getBoolean("lock", false));
    }

    @Test
    public void diagnosticsRemindersAccountAndSnapshotReachTheirTasks() throws Exception {
        BackbenchActivity a = AppRun.start();
        JSONObject report = AppRun.only(AppRun.post(a, "{\"type\":\"diagnostics\",\"id\":\"d\"}"));
        assertEquals(35, report.getJSONObject("r").getInt("sdk"));
        assertFalse(report.getJSONObject("r").getBoolean("signedIn"));

        long at = System.currentTimeMillis() + 3_600_000L;
        // One reminder is an hour ahead and one is at epoch millisecond 1; only the future one
        // becomes an alarm.
        AppRun.post(a, "{\"type\":\"reminders\",\"list\":[{\"at\":" + at + ",\"title\":\"Exam\"},{\"at\":1,\"title\":\"Old\"}]}");
        assertEquals(1, shadowOf(a.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        JobScheduler jobs = a.getSystemService(JobScheduler.class);
        // A secret schedules the job whose id is the hash of bb-inbox, and an empty secret removes
        // it again.
        AppRun.post(a, "{\"type\":\"account\",\"secret\":{\"api\":\"https://classroom.example\",\"token\":\"t1\"}}");
        assertNotNull(jobs.getPendingJob("bb-inbox".hashCode()));
        AppRun.post(a, "{\"type\":\"account\",\"secret\":\"\"}");
        assertNull(jobs.getPendingJob("bb-inbox".hashCode()));

        // A new widget first shows its signed-out title. A snapshot with ok true and no classes
        // switches it to the empty-timetable title.
        int widget = shadowOf(AppWidgetManager.getInstance(a)).createWidget(Widget.class, R.layout.widget_today);
        TextView title = shadowOf(AppWidgetManager.getInstance(a)).getViewFor(widget).findViewById(R.id.wg_title);
        assertEquals("Open Backbench", title.getText().toString());
        AppRun.post(a, "{\"type\":\"widget\",\"snap\":{\"ok\":true}}");
        title = shadowOf(AppWidgetManager.getInstance(a)).getViewFor(widget).findViewById(R.id.wg_title);
        assertEquals("Add your classes", title.getText().toString());
    }

    @Test
    public void notificationPermissionIsAskedAndAnsweredThenThePushTokenReturned() throws Exception {
        BackbenchActivity a = AppRun.start();
        // The request is parked instead of answered, so the post returns nothing until the dialog
        // is answered.
        assertTrue(AppRun.post(a, "{\"type\":\"notifPermission\",\"id\":\"n1\"}").isEmpty());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        List<String> replies = WebViewCompat.getProvider(a.webView).replies;
        AppRun.answerPermission(a, true);
        // The reply comes from kind 3 of ActivityCallback, not from a post, so it is read from the
        // end of the whole reply list.
        AppRun.settle(a);
        JSONObject answer = new JSONObject(replies.get(replies.size() - 1));
        assertEquals("n1", answer.getString("id"));
        assertEquals("granted", answer.getString("state"));

        // With the permission granted the state is no longer default, so pushToken fetches at once
        // and a single reply carries a token.
        JSONObject token = AppRun.only(AppRun.post(a, "{\"type\":\"pushToken\",\"id\":\"p1\"}"));
        assertEquals("granted", token.getString("state"));
        assertFalse(token.getString("token").isEmpty());
    }

    @Test
    public void malformedAndUnknownMessagesGetNoReply() throws Exception {
        BackbenchActivity a = AppRun.start();
        // Unreadable JSON and an unknown type are both dropped without a reply, and neither one
        // touches the lock flag.
        assertTrue(AppRun.post(a, "{not json").isEmpty());
        assertTrue(AppRun.post(a, "{\"type\":\"launchRockets\",\"id\":\"x\"}").isEmpty());
        assertFalse(a.getSharedPreferences("bb", Context.MODE_PRIVATE).getBoolean("lock", false));
    }
}
