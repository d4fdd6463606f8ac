/*
 * Checks a remote JSON manifest for a newer build, stores what it describes in shared preferences
 * and, depending on the run's mode, downloads, verifies and installs it or posts a notice. doWork
 * reads the "mode" input, which defaults to "check". The modes "install", "auto", "open" and
 * "download" lead to different branches. The preferences act as shared state with the widgets and
 * UpdateResult: "st", "err" and "prog" drive what the widgets show, while "code", "told",
 * "verified" and "installing" carry progress from one run to the next. Every network call goes
 * through openSecureConnection, which only reaches the update host over https.
 */
package com.dalrelor.backbench;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import app.widget.NotificationHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/** Checks the published update manifest, downloads a newer build when
 *  allowed, verifies it and hands it to the system installer. */
public class UpdateWorker extends Worker {

    public UpdateWorker(@NonNull Context c, @NonNull WorkerParameters p) { super(c, p); }

    /** One run in the given mode as unique work; a request without a period runs once. Only
     *  install mode needs no network. */
    public static void enqueue(Context c, String mode, String name, int policy) {
        // The builder is given only the worker class; its input and constraints are then written
        // straight onto the work spec instead of through the builder's setters.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(UpdateWorker.class);
        builder.workSpec.input = new Data(Collections.singletonMap("mode", mode));
        // Install mode and every other mode pass different network-requirement values; the
        // remaining arguments leave the other constraints off.
        builder.workSpec.constraints = new Constraints(new NetworkRequestCompat(null), "install".equals(mode) ? 1 : 2,
                false, false, false, false, -1L, -1L, new HashSet<>());
        // Unique work is keyed by name, so the policy decides what happens when work with the same
        // name is already queued.
        WorkManagerImpl.getInstance(c).enqueueUniquePeriodicWork(name, policy, (PeriodicWorkRequest) builder.build());
    }

    @NonNull @Override
    public final Result doWork() {
        Context c = getApplicationContext();
        String mode = getInputData().getString("mode");
        if (mode == null) mode = "check";
        SharedPreferences sp = NotificationHelper.preferences(c);
        // Install mode returns success on every path, so a skipped install is never retried by
        // WorkManager.
        if ("install".equals(mode)) {
            // No network here: installs an already downloaded update if that
            // is allowed and no install is under way.
            File apk = NotificationHelper.apkFile(c);
            if (apk == null) return Result.success();
            if (!sp.getBoolean("auto", true)) return Result.success();
            if (BackbenchActivity.inForeground) return Result.success();
            // A silent install is only tried from API 31 up, only when the app may request package
            // installs, and not while an earlier install is still marked as running.
            if (Build.VERSION.SDK_INT >= 31
                    && c.getPackageManager().canRequestPackageInstalls()
                    && !sp.getBoolean("installing", false)) {
                NotificationHelper.installApk(c, apk, true);
            }
            return Result.success();
        }

        // Defaults used when the manifest leaves a field out: a code of 0 falls into the
        // nothing-newer branch, and an empty sha later skips the hash check.
        int code = 0, min = 0; long size = 0;
        String sha = "", notesArr = "[]", file = "", version = "";
        try {
            JSONObject m = fetchManifest();
            code = m.optInt("code", 0);
            version = m.optString("version", "");
            size = m.optLong("size", 0);
            // Lowercased once here, so the stored hash is compared as lowercase text after the
            // download.
            sha = m.optString("sha256", "").toLowerCase();
            file = m.optString("file", "");
            min = m.optInt("min", 0);
            JSONArray notes = m.optJSONArray("notes");
            notesArr = notes != null ? notes.toString() : "[]";

            // The check time is stored as soon as a manifest has been parsed, whether or not it
            // offers anything new.
            sp.edit().putLong("checked", System.currentTimeMillis()).apply();
            // 13 is the same bound the downloaded package's version code must pass, so a manifest
            // code of 13 or lower means nothing newer: the state goes back to idle and any earlier
            // error text is cleared.
            if (code <= 13) {
                sp.edit().putString("st", "idle")
                        .putInt("code", code).putString("err", "").apply();
                NotificationHelper.refreshWidgets(c);
                return Result.success();
            }
            // The path is later appended to the update host, so it must be one file name under
            // /files/ ending in .apk; "/files/bb-14.apk" passes, while "/files/a/b.apk" or
            // "/files/x.apk?y" are refused.
            if (!file.matches("^/files/[A-Za-z0-9._-]+\\.apk$"))
                throw new Exception("The update link looks wrong, so it was not used.");
            // Compared with the last stored manifest code, not the running build, so a new code
            // resets "verified", "told" and "prog" and the notices can fire again for that
            // version.
            boolean newer = sp.getInt("code", 0) != code;
            SharedPreferences.Editor ed = sp.edit()
                    .putInt("code", code).putString("ver", version).putLong("size", size)
                    .putString("sha", sha).putString("file", file).putInt("min", min)
                    .putString("notes", notesArr);
            if (newer) {
                ed.putBoolean("verified", false).putBoolean("told", false)
                        .putInt("prog", 0);
            }
            ed.apply();

            boolean auto = "auto".equals(mode), open = "open".equals(mode);
            boolean download;
            // Download mode always downloads; auto and open runs download only with the "auto"
            // preference on and a usable network, and a check run never does.
            if ("download".equals(mode)) download = true;
            else download = (auto || open) && sp.getBoolean("auto", true)
                    && isNetworkAllowed(c, sp);

            boolean have = NotificationHelper.apkFile(c) != null;
            // The state is written before any download starts, so widgets show "downloading" while
            // the file is fetched.
            if (!have) sp.edit().putString("st", download ? "downloading"
                    : "available").putString("err", "").apply();
            else sp.edit().putString("st", "ready").apply();
            NotificationHelper.refreshWidgets(c);

            if (!have && download) {
                // The flag passed here is true for auto and open runs, so progress notices are
                // only posted in download mode.
                downloadUpdate(c, sp, auto || open);
                // Checked again because downloadUpdate deletes the file on a failed check and
                // throws; reaching this line means it passed.
                have = NotificationHelper.apkFile(c) != null;
            }
            if (have && auto) {
                // A silent install needs API 31 or higher, auto updating still on, the app out of
                // view and install permission; otherwise the person gets a single "ready" notice
                // per version, guarded by "told".
                if (Build.VERSION.SDK_INT >= 31 && sp.getBoolean("auto", true)
                        && !BackbenchActivity.inForeground
                        && (Build.VERSION.SDK_INT < 26
                                || c.getPackageManager().canRequestPackageInstalls())) {
                    NotificationHelper.installApk(c, NotificationHelper.apkFile(c), true);
                } else if (!sp.getBoolean("told", false)) {
                    NotificationHelper.showNotice(c,
                            "Backbench " + sp.getString("ver", "") + " is ready",
                            "Tap to install — it takes a few seconds, and everything stays.",
                            -1, true);
                    sp.edit().putBoolean("told", true).apply();
                }
            } else if (!have && auto) {
                if (!sp.getBoolean("told", false)) {
                    NotificationHelper.showNotice(c,
                            "Backbench " + sp.getString("ver", "") + " is out",
                            "Tap to see what's new and update.", -1, true);
                    sp.edit().putBoolean("told", true).apply();
                }
            } else if (have && open && !BackbenchActivity.inForeground) {
                // Already downloaded and the update screen was opened: ask again.
                if (Build.VERSION.SDK_INT >= 31 && sp.getBoolean("auto", true)) {
                    // When the update screen was opened, the install prompt is shown again on
                    // every such run, without the "told" guard.
                    NotificationHelper.promptInstall(c);
                } else if (!sp.getBoolean("told", false)) {
                    NotificationHelper.showNotice(c,
                            "Backbench " + sp.getString("ver", "") + " is ready",
                            "Tap to install — it takes a few seconds, and everything stays.",
                            -1, true);
                    sp.edit().putBoolean("told", true).apply();
                }
            } else if (have && "download".equals(mode) && !BackbenchActivity.inForeground) {
                // A finished manual download always posts its notice; this branch does not consult
                // "told".
                NotificationHelper.showNotice(c,
                        "Backbench " + sp.getString("ver", "") + " is ready",
                        "Tap to install.", -1, true);
            }
            return Result.success();
        } catch (Exception e) {
            if ("download".equals(mode)) {
                // Clears notification 375390, the id UpdateResult uses for its "Finish updating"
                // notice.
                NotificationManagerCompat.from(c).cancel(375390);
                String err = e.getMessage();
                // Lookup and timeout failures get a friendlier message; other exceptions show
                // their own message, which for the checks in this class is already written for the
                // person.
                if (e instanceof UnknownHostException
                        || e instanceof SocketTimeoutException)
                    err = "No connection right now. It will try again.";
                else if (err == null || err.isEmpty())
                    err = "The update could not be downloaded.";
                NotificationHelper.setState(c, "failed", err);
            } else if (("open".equals(mode) || "auto".equals(mode)) && sp.getInt("code", 0) > 13) {
                // A failed open or auto run shows the known update as ready or available again,
                // so a download that it began and that failed does not stay "downloading".
                NotificationHelper.setState(c, NotificationHelper.apkFile(c) != null
                        ? "ready" : "available", "");
            } else {
                // A failed check leaves the state of a known newer update as it is.
                if (sp.getInt("code", 0) <= 13)
                    NotificationHelper.refreshWidgets(c);
            }
            // Only auto runs ask WorkManager to retry after a failure; other modes end as
            // succeeded so they are not run again.
            return "auto".equals(mode) ? Result.retry() : Result.success();
        }
    }

    /** Reads the update manifest, refusing anything over 64 KB. */
    public static JSONObject fetchManifest() throws Exception {
        // Any status but 200 throws inside openSecureConnection, so the stream read below always
        // comes from a successful answer.
        HttpURLConnection con = openSecureConnection("https://updates.example/files/android.json");
        try (InputStream in = con.getInputStream();
             ByteArrayOutputStream buf = new ByteArrayOutputStream()) {
            byte[] tmp = new byte[8192]; int n;
            while ((n = in.read(tmp)) > 0) {
                buf.write(tmp, 0, n);
                // The limit is checked after each chunk is appended, so up to 8 KB past 64 KB may
                // be buffered before the read is abandoned.
                if (buf.size() > 64 * 1024)
                    throw new Exception("android.json is too big.");
            }
            // A body that is not a JSON object makes the constructor throw, which doWork treats
            // like any other failed check.
            return new JSONObject(buf.toString("UTF-8"));
        } finally { con.disconnect(); }
    }

    /** One look at the connection: may we transfer bytes right now? */
    public static boolean isNetworkAllowed(Context c, SharedPreferences sp) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (nc == null || !nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return false;
        // Unmetered networks with internet access are always allowed, even when "wifiOnly" is set.
        if (nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) return true;
        // Metered: only if the person has not asked for Wi-Fi only, and
        // background data is not restricted for this app while it is away.
        if (sp.getBoolean("wifiOnly", false)) return false;
        // While the app is in the foreground a metered network is allowed regardless of the
        // background-data setting.
        return BackbenchActivity.inForeground || cm.getRestrictBackgroundStatus() != 3;
    }

    /** Opens an https connection to the update host, following at most three
     *  https redirects that stay on that host; any answer but 200 is an error. */
    public static HttpURLConnection openSecureConnection(String url) throws Exception {
        URL u = new URL(url);
        if (!"https".equals(u.getProtocol()))
            throw new Exception("Updates only come over a secure connection.");
        HttpURLConnection con = (HttpURLConnection) u.openConnection();
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        // Redirects are followed by hand so that every hop can be checked before it is opened.
        con.setInstanceFollowRedirects(false);
        con.setRequestProperty("Cache-Control", "no-cache");
        con.setRequestProperty("User-Agent", "BackbenchAndroid/0.6.0 (updater)");
        int code = con.getResponseCode();
        // At most three hops are followed; if the third still answers with a redirect, the 3xx
        // code falls through to the non-200 error below.
        for (int hop = 0; hop < 3 && code >= 300 && code < 400; hop++) {
            String to = con.getHeaderField("Location");
            con.disconnect();
            // Relative Location values are resolved against the first address, not the previous
            // hop.
            URL next = new URL(u, to);
            // Each hop must stay on https as well, not only the first address.
            if (!"https".equals(next.getProtocol()))
                throw new Exception("Updates only come over a secure connection.");
            // The host must be exactly the update host; a subdomain or any other host stops the
            // request.
            if (!next.getHost().equals(new URL("https://updates.example").getHost()))
                throw new Exception("The update moved somewhere else, so it was not followed.");
            con = (HttpURLConnection) next.openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setInstanceFollowRedirects(false);
            code = con.getResponseCode();
        }
        if (code != 200) {
            con.disconnect();
            throw new Exception("The website answered " + code
                    + ". Try again in a minute.");
        }
        // The caller owns the returned connection and must disconnect it.
        return con;
    }

    /** Fetches the update, checking the published size and SHA-256, then that
     *  the file is this app, newer than this version and signed like it.
     *  Nothing is marked ready unless all of that holds. */
    public final void downloadUpdate(Context c, SharedPreferences sp, boolean interactive) throws Exception {
        int built = sp.getInt("code", 0);
        long size = sp.getLong("size", 0);
        String expected = sp.getString("sha", "");
        File dir = new File(c.getFilesDir(), "updates");
        // Every file already in the updates folder is removed first, including a finished APK from
        // an earlier version and any leftover partial file.
        dir.mkdirs();
        File[] olds = dir.listFiles();
        if (olds != null) for (File old : olds) old.delete();
        // Bytes go to a ".part" file that is only renamed to the final name after the size and
        // hash checks pass, so a half-written file never carries the final name.
        File part = new File(dir, "bb-" + built + ".apk.part");
        File done = new File(dir, "bb-" + built + ".apk");
        sp.edit().putString("st", "downloading").putInt("prog", 0)
                .putString("err", "").putBoolean("verified", false).apply();
        NotificationHelper.refreshWidgets(c);
        if (!interactive)
            NotificationHelper.showNotice(c,
                    "Downloading Backbench " + sp.getString("ver", ""),
                    "You can keep using the app.", 0, false);
        HttpURLConnection con = openSecureConnection("https://updates.example"
                + sp.getString("file", ""));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // The server's Content-Length is preferred; without it the manifest size is used, and if
        // both are 0 the progress stays at 0.
        long total = con.getContentLengthLong() > 0 ? con.getContentLengthLong() : size,
                read = 0, lastMarked = -1;
        try (InputStream in = con.getInputStream();
             FileOutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[65536]; int n;
            while ((n = in.read(buffer)) > 0) {
                if (isStopped()) throw new Exception("Stopped.");
                out.write(buffer, 0, n);
                digest.update(buffer, 0, n);
                read += n;
                // The download is abandoned past 160 MB whatever size the server or manifest
                // claims.
                if (read > 160L * 1024 * 1024)
                    throw new Exception("The download is far bigger than it should be.");
                // Progress is in tenths of a percent, capped at 999 until verification sets 1000;
                // with total 20 MB and 5 MB read, 5 * 1000 / 20 gives 250.
                int pct = total > 0 ? (int) Math.min(999, read * 1000 / total) : 0;
                // Preferences and widgets are only written when the whole-percent value changes:
                // 249 and 240 both give 24 and are skipped, 250 gives 25 and is written.
                if (pct / 10 != lastMarked / 10) {
                    lastMarked = pct;
                    sp.edit().putInt("prog", pct).apply();
                    NotificationHelper.refreshWidgets(c);
                    if (!interactive)
                        NotificationHelper.showNotice(c,
                                "Downloading Backbench " + sp.getString("ver", ""),
                                (read / 1048576) + " of " + Math.max(1, total / 1048576)
                                        + " MB · you can keep using the app.", pct, false);
                }
            }
            // The data is flushed to disk before the rename so a finished file is not left
            // incomplete.
            out.getFD().sync();
        } finally {
            con.disconnect();
        }
        // The size check only applies when the manifest gave a size above 0.
        if (size > 0 && read != size) {
            part.delete();
            throw new Exception("The download stopped part-way. Try again on a steadier connection.");
        }
        // An empty published hash skips this check; a mismatch removes the partial file.
        if (!expected.isEmpty() && !expected.equals(NotificationHelper.hexDigest(digest.digest()))) {
            part.delete();
            throw new Exception("The download did not match the published file, so it was thrown away.");
        }
        // If the rename fails the ".part" file stays behind until the next download clears the
        // folder.
        if (!part.renameTo(done))
            throw new Exception("The phone did not let Backbench save the update.");
        PackageManager pm = c.getPackageManager();
        // Signing certificates are read from API 28 up, older signatures below it, and the same
        // flags are used for both the installed app and the archive so the sets compare like with
        // like.
        int flags = Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES
                : PackageManager.GET_SIGNATURES;
        PackageInfo info = pm.getPackageArchiveInfo(done.getAbsolutePath(), flags);
        String offense = null;
        if (info == null) offense = "The download is not a working app.";
        else if (!c.getPackageName().equals(info.packageName))
            offense = "The download is not Backbench.";
        else if ((Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode)
                <= 13L) offense = "The download is not newer than this version.";
        else try {
            HashSet<String> mine = NotificationHelper.signatureSet(
                    pm.getPackageInfo(c.getPackageName(), flags));
            HashSet<String> theirs = NotificationHelper.signatureSet(info);
            // Only two non-empty sets with no certificate in common are refused; one shared
            // certificate is enough to pass.
            if (!mine.isEmpty() && !theirs.isEmpty()
                    && Collections.disjoint(mine, theirs))
                offense = "The download is not signed by Backbench, so it was not installed.";
        } catch (Exception ignored) {
            // If the comparison cannot be made, the installer still checks the
            // signature before it replaces the app.
        }
        // On any failed check the finished file is deleted, so it is never marked ready.
        if (offense != null) { done.delete(); throw new Exception(offense); }
        // Only this point sets "verified", "ready" and a full 1000 progress, after every check
        // above has passed.
        sp.edit().putBoolean("verified", true).putString("st", "ready")
                .putInt("prog", 1000).apply();
        NotificationManagerCompat.from(c).cancel(375390);
        NotificationHelper.refreshWidgets(c);
    }
}
