/*
 * Tests the self-update against UpdateServer. Each test publishes an android.json manifest giving
 * code, version, size, sha256 and file. It starts the app, then drives a scheduled job through
 * WorkManager's SystemJobService until the job finishes, and reads the outcome from the "st" and
 * "err" preference keys. Setup loads the server's PKCS#12 store and the bb-14.apk fixture from the
 * update.dir directory, and teardown stops the server. The cases are: a check that finds nothing
 * newer, a daily download followed by an install session and every installer status answer, and
 * the download's refusals.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.widget.NotificationHelper;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowJobService;

import updates.UpdateServer;

/** The self-update against the update server stand-in, reached at https://updates.example (see pom.xml). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Read once when the class loads; the keystore and the apk fixture are both resolved against
     * it.
     */
    static final String DIR = System.getProperty("update.dir");
    UpdateServer server;
    byte[] apk;

    @Before
    public void serve() throws Exception {
        // A new server for every test, paired with stop() after it, so manifests published in one
        // test never reach another.
        server = new UpdateServer(DIR + "/server.p12", "backbench");
        apk = Files.readAllBytes(new File(DIR, "bb-14.apk").toPath());
        server.put("/files/bb-14.apk", apk);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Replaces the manifest; version and size are fixed to "0.7.0" and the fixture's length, so
     * cases differ only in code, hash and file path. For example, publish(13, "", "") advertises
     * code 13 with no file at all.
     */
    void publish(int code, String sha, String file) throws Exception {
        server.put("/files/android.json", new JSONObject().put("code", code).put("version", "0.7.0")
                .put("size", apk.length).put("sha256", sha).put("file", file).toString().getBytes());
    }

    static String sha(byte[] bytes) throws Exception {
        // Hex goes through the app's own hexDigest so both sides use one format; the daily test
        // upper-cases it and still reaches "ready", so the comparison accepts either case.
        return NotificationHelper.hexDigest(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    /** Runs the unique work's job as JobScheduler would, through SystemJobService, to its end. */
    static void runJob(Context c, String name) throws Exception {
        // Looks the job up by the hashCode of the name; when nothing is pending, getPendingJob
        // gives null and job.getId() throws.
        JobInfo job = c.getSystemService(JobScheduler.class).getPendingJob(name.hashCode());
        SystemJobService service = Robolectric.setupService(SystemJobService.class);
        // The parameters carry only the pending job's ID and extras, with everything else null or
        // false; onStartJob returning true means the work goes on off this thread.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        ShadowJobService shadow = shadowOf(service);
        // Polls every 10 ms for up to 3000 rounds, about 30 seconds, because the work finishes on
        // another thread.
        for (int i = 0; i < 3000 && !shadow.getIsJobFinished(); i++) Thread.sleep(10);
        assertTrue(name + " finished", shadow.getIsJobFinished());
    }

    static void assertState(Context c, String st, String err) {
        SharedPreferences sp = NotificationHelper.preferences(c);
        // State and error are joined into one string so a failed assertion shows both, and a
        // missing key reads as "null".
        assertEquals(st + ": " + err, sp.getString("st", null) + ": " + sp.getString("err", null));
    }

    @Test
    public void resumeCheckFindingNothingNewerLeavesTheStateIdle() throws Exception {
        // Seeds a stale failed state and error, so the test can see the check clear them.
        NotificationHelper.preferences(RuntimeEnvironment.getApplication()).edit()
                .putString("st", "failed").putString("err", "x").apply();
        // A code-13 manifest with no hash or file, which the test expects to count as nothing
        // newer.
        publish(13, "", "");
        BackbenchActivity a = AppRun.start();
        runJob(a, "bb-update-check");
        AppRun.settle(a);
        assertState(a, "idle", "");
        // Besides resetting the state, the check stores a nonzero "checked" time and passes the
        // idle state to the page through evaluated JavaScript.
        assertTrue(NotificationHelper.preferences(a).getLong("checked", 0) > 0);
        assertTrue(shadowOf(a.webView).getLastEvaluatedJavascript().contains("\"st\":\"idle\""));
    }

    @Test
    public void dailyRunDownloadsAVerifiedUpdateAndTheInstallerAnswersReachTheState() throws Exception {
        // Only the application is booted here, so that permission, network and archive info are in
        // place before the activity is built.
        BackbenchApp app = AppRun.boot();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), new NetworkCapabilities.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build());
        // Robolectric cannot collect an apk's certificates (StrictJarFile and IncrementalManager have
        // no natives there), so the real parse of the same apk without them stands for the download.
        File download = new File(app.getFilesDir(), "updates/bb-14.apk");
        PackageManager pm = app.getPackageManager();
        // Registers, for the download's path, the package info parsed from the fixture, so the
        // app's own parse of its download returns it.
        shadowOf(pm).setPackageArchiveInfo(download.getPath(), pm.getPackageArchiveInfo(DIR + "/bb-14.apk", 0));
        publish(14, sha(apk).toUpperCase(), "/files/bb-14.apk");
        ActivityController<BackbenchActivity> run = Robolectric.buildActivity(BackbenchActivity.class).setup();
        BackbenchActivity a = run.get();

        // The daily run leaves the state "ready" with files/updates/bb-14.apk byte for byte, and
        // notice 375390 on the appupdate channel titled with the manifest version.
        runJob(a, "bb-update-daily");
        assertState(a, "ready", "");
        assertEquals(download, NotificationHelper.apkFile(a));
        assertArrayEquals(apk, Files.readAllBytes(download.toPath()));
        Notification notice = shadowOf(a.getSystemService(NotificationManager.class)).getNotification(375390);
        assertEquals("appupdate", notice.getChannelId());
        assertEquals("Backbench 0.7.0 is ready", notice.extras.getString(Notification.EXTRA_TITLE));

        // In the background the ready update installs itself; back in front that work is cancelled.
        run.pause().stop();
        // Once the activity is stopped, a bb-update-install job must be pending.
        JobScheduler jobs = a.getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob("bb-update-install".hashCode()));
        shadowOf(pm).setCanRequestPackageInstalls(true);
        // With installs allowed, the job opens exactly one installer session and sets the state to
        // "installing".
        runJob(a, "bb-update-install");
        assertEquals(1, pm.getPackageInstaller().getAllSessions().size());
        assertState(a, "installing", "");
        // Robolectric's installer answers the commit itself, with no status: read as a plain failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertState(a, "ready", "The install did not finish. Try again.");

        // FLAG_NO_CREATE fetches the result PendingIntent the app made with request code 375391
        // instead of creating one; without it there would be nothing to send to.
        PendingIntent result = PendingIntent.getBroadcast(a, 375391, new Intent(a, UpdateResult.class)
                .setAction("com.dalrelor.backbench.UPDATE_RESULT"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        Intent confirm = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Rows are status, confirm intent, expected state and expected error. Aborted, storage and
        // plain failure keep "ready" for a retry, while conflict and incompatible end in "failed".
        // Only the plain failure quotes the "x" status message, and success returns to "idle". A
        // pending action without an intent is an error.
        Object[][] answers = {
            {PackageInstaller.STATUS_PENDING_USER_ACTION, confirm, "ready", ""},
            {PackageInstaller.STATUS_PENDING_USER_ACTION, null, "ready", "Android did not show the install sheet. Try again."},
            {PackageInstaller.STATUS_FAILURE_ABORTED, null, "ready", "Not installed — you can install it whenever you like."},
            {PackageInstaller.STATUS_FAILURE_CONFLICT, null, "failed", "This phone cannot install that version. Download it from updates.example/android."},
            {PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, null, "failed", "This phone cannot install that version. Download it from updates.example/android."},
            {PackageInstaller.STATUS_FAILURE_STORAGE, null, "ready", "Not enough space on the phone. Free a little and try again."},
            {PackageInstaller.STATUS_FAILURE, null, "ready", "The install did not finish (x). Try again."},
            {PackageInstaller.STATUS_SUCCESS, null, "idle", ""},
        };
        for (Object[] answer : answers) {
            result.send(a, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, (int) answer[0])
                    .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "x").putExtra(Intent.EXTRA_INTENT, (Intent) answer[1]));
            // Draining the main looper lets the app's receiver run before the state is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertState(a, (String) answer[2], (String) answer[3]);
        }
        // The confirm sheet in the background comes as a notice; in front it opens at once.
        assertEquals("Finish updating Backbench", shadowOf(a.getSystemService(NotificationManager.class))
                .getNotification(375390).extras.getString(Notification.EXTRA_TITLE));
        // Back in front, the install job is gone, and a pending-user-action answer starts the
        // confirm activity at once and sets "installing".
        run.restart().resume();
        assertNull(jobs.getPendingJob("bb-update-install".hashCode()));
        result.send(a, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirm));
        shadowOf(Looper.getMainLooper()).idle();
        assertState(a, "installing", "");
        assertEquals(confirm.getAction(), shadowOf(a.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void downloadRefusesAWrongHashAMoveToAnotherHostOrToPlainHttpAndALinkOutsideFiles() throws Exception {
        BackbenchActivity a = AppRun.start();
        // AppRun.post hands the page's download request to the app, and each runJob below drives
        // the bb-update-now work.
        AppRun.post(a, "{\"type\":\"update\",\"mode\":\"download\"}");
        // A hash of other bytes gets the file thrown away, leaving the updates folder empty.
        publish(14, sha("other".getBytes()), "/files/bb-14.apk");
        runJob(a, "bb-update-now");
        assertState(a, "failed", "The download did not match the published file, so it was thrown away.");
        assertEquals(0, new File(a.getFilesDir(), "updates").list().length);

        publish(14, sha(apk), "/files/bb-14.apk");
        // A redirect to another host and one to plain http on the same host are each refused, with
        // separate errors.
        server.redirect("/files/bb-14.apk", "https://mirror.example/files/bb-14.apk");
        runJob(a, "bb-update-now");
        assertState(a, "failed", "The update moved somewhere else, so it was not followed.");
        server.redirect("/files/bb-14.apk", "http://updates.example/files/bb-14.apk");
        runJob(a, "bb-update-now");
        assertState(a, "failed", "Updates only come over a secure connection.");

        // A file path that climbs out of /files is refused before anything is downloaded, and no
        // apk is recorded.
        publish(14, sha(apk), "/files/../bb-14.apk");
        runJob(a, "bb-update-now");
        assertState(a, "failed", "The update link looks wrong, so it was not used.");
        assertNull(NotificationHelper.apkFile(a));
    }
}
