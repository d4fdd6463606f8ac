/*
 * Fetches new inbox items from the signed-in server with a bearer token and posts a notification
 * for each tag not seen before, keeping the cursor, the seen-tag list and last-run diagnostics in
 * the "bb_inbox" preferences. The worker delegates to syncInbox, which holds a static lock for its
 * whole run so two runs never interleave on that state. scheduleInboxSync enqueues the unique
 * periodic job plus the InboxAlarm check, and cancelInboxSync removes both; syncInbox calls it
 * itself on a 401.
 */
package com.dalrelor.backbench;

import androidx.work.impl.model.WorkSpec;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.impl.utils.NetworkRequestCompat;

import androidx.work.WorkRequest;

import app.widget.WidgetHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.work.PeriodicWorkRequest;
import androidx.work.Constraints;
import androidx.work.Logger;

import kotlin.collections.CollectionsKt;

import androidx.work.impl.WorkManagerImpl;

/** Syncs the inbox from /api/notif/inbox and shows every item not shown
 *  before (deduped by tag). Runs periodically (~15 min). */
public class InboxWorker extends Worker {

    /** Serializes syncs, so overlapping runs can't interleave their
     *  read→modify→write of "since"/"shown" and show duplicates. */
    public static final Object lock = new Object();

    public InboxWorker(Context ctx, WorkerParameters p) { super(ctx, p); }

    /**
     * Always reports success: a failed sync is recorded as lastErr by syncInbox and waits for the
     * next period, and widgets are refreshed whatever the outcome.
     */
    @Override
    public final Result doWork() {
        Context ctx = getApplicationContext();
        syncInbox(ctx, "job");
        // Refresh the widgets after every sync
        WidgetHelper.refreshWidgets(ctx);
        return Result.success();
    }

    /** Pull the inbox once and show anything not shown before. */
    public static void syncInbox(Context ctx, String by) {
        synchronized (lock) {
            SharedPreferences p = ctx.getSharedPreferences("bb_inbox", Context.MODE_PRIVATE);
            // The editor starts with the attempt time and caller, and every exit below adds
            // lastErr or the results and applies it, so each attempt is recorded even when it
            // fails.
            SharedPreferences.Editor ed = p.edit().putLong("lastTry", System.currentTimeMillis()).putString("lastBy", by);
            String sec = WidgetHelper.loadSecret(ctx);
            if (sec == null) { ed.putString("lastErr", "Not signed in on this phone").apply(); return; }
            HttpURLConnection c = null;
            try {
                JSONObject s = new JSONObject(sec);
                String api = s.optString("api"), tok = s.optString("token");
                if (api.isEmpty() || tok.isEmpty()) { ed.putString("lastErr", "Not signed in on this phone").apply(); return; }
                // When fresh is set, this run records the current tags without posting anything,
                // and a successful run clears the flag.
                boolean fresh = p.getBoolean("fresh", false);
                long since = p.getLong("since", 0);
                JSONArray shownArr = new JSONArray(p.getString("shown", "[]"));
                ArrayList<String> shown = new ArrayList<>();
                for (int i = 0; i < shownArr.length(); i++) shown.add(shownArr.optString(i));
                // The query rewinds the cursor by five minutes so items from just before the last
                // sync come back and are filtered by tag; since=1,000,000 asks for 700,000, and
                // since=0 stays 0 through Math.max.
                URL u = new URL(api + "/api/notif/inbox?since=" + Math.max(0, since - 5 * 60000L));
                c = (HttpURLConnection) u.openConnection();
                c.setConnectTimeout(12000); c.setReadTimeout(12000);
                c.setRequestProperty("Authorization", "Bearer " + tok);
                c.setRequestProperty("Accept", "application/json");
                c.setRequestProperty("User-Agent", "BackbenchAndroid/0.6.0");
                int st = c.getResponseCode();
                ed.putInt("lastCode", st);
                // A 401 also clears the stored secret and cancels all inbox scheduling, so later
                // runs stop at the not-signed-in check.
                if (st == 401) { ed.putString("lastErr", "Signed out — open Backbench and sign in again").apply(); WidgetHelper.saveSecret(ctx, null); cancelInboxSync(ctx); return; }
                if (st != 200) { ed.putString("lastErr", "The server answered " + st).apply(); return; }
                JSONObject res = new JSONObject(readStream(c.getInputStream()));
                JSONArray items = res.optJSONArray("items");
                // A positive server time becomes the next cursor; when it is absent or 0, the
                // cursor becomes the later of the old cursor and the device clock, so it never
                // moves backwards in that case.
                long now = res.optLong("now", 0);
                if (items == null) items = new JSONArray();
                int shownNow = 0;
                for (int i = items.length() - 1; i >= 0; i--) { // last item first
                    JSONObject it = items.optJSONObject(i);
                    if (it == null) continue;
                    String tag = it.optString("tag");
                    // Items without a tag are never shown, and a known tag is skipped, which is
                    // how repeats from the rewound window are dropped.
                    if (tag.isEmpty() || shown.contains(tag)) continue;
                    // The tag is recorded even in fresh mode; after the loop the list is trimmed
                    // from the front to 200 entries, so the oldest tags go first.
                    shown.add(tag);
                    if (fresh) continue; // fresh: remember the tag, show nothing
                    String title = it.optString("title"), body = it.optString("body"), url = it.optString("url", "/");
                    String ch = BackbenchApp.channelFor(it.optString("kind"));
                    BackbenchApp.showNotification(ctx, title, body, url, tag, ch, null);
                    shownNow++;
                }
                while (shown.size() > 200) shown.remove(0);
                // Advance the cursor from server time when the server sent one
                ed.putLong("since", now > 0 ? now : Math.max(since, System.currentTimeMillis()))
                    .putBoolean("fresh", false).putString("shown", new JSONArray(shown).toString())
                    .putLong("lastOk", System.currentTimeMillis()).putString("lastErr", "").putInt("lastShown", shownNow).apply();
            } catch (UnknownHostException | SocketTimeoutException e) {
                // Offline at that moment
                ed.putString("lastErr", "No internet at that moment").apply();
            } catch (Exception e) {
                // Other failures, such as malformed JSON, are recorded only by exception class
                // name; the cursor and the shown list stay as they were, so the next run retries
                // the same window.
                ed.putString("lastErr", e.getClass().getSimpleName()).apply();
            } finally { if (c != null) c.disconnect(); }
        }
    }

    /**
     * Reads the stream as UTF-8 and closes it; reading stops at end of stream or once 512 KiB is
     * buffered, and since the size is checked before each write, the result can exceed that by up
     * to one 8192-byte chunk.
     */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192]; int n;
        while ((n = in.read(b)) > 0 && bo.size() < 512 * 1024) bo.write(b, 0, n);
        in.close();
        return new String(bo.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Every 15 min (raised to the 15-min minimum if shorter), kept if already
     *  enqueued, plus the InboxAlarm check. */
    public static void scheduleInboxSync(Context ctx) {
        // Fifteen minutes is 900000 ms, exactly the minimum, so the clamp below leaves it as is
        // and both interval and flex are 900000.
        TimeUnit unit = TimeUnit.MINUTES;
        WorkRequest.Builder builder = new PeriodicWorkRequest.Builder(InboxWorker.class);
        WorkSpec spec = builder.workSpec;
        long interval = unit.toMillis(15L);
        if (interval < 900000L) {
            Logger.get().debug(WorkSpec.TAG, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        spec.setPeriodic(interval < 900000L ? 900000L : interval, interval < 900000L ? 900000L : interval);
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggerSet = CollectionsKt.toSet(triggers);
        Constraints constraints = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggerSet);
        builder.workSpec.constraints = constraints;
        PeriodicWorkRequest request = (PeriodicWorkRequest) builder.build();
        // The unique name "bb-inbox" makes repeated calls, such as from the boot receiver, target
        // one job; cancelInboxSync cancels the same name.
        WorkManagerImpl.getInstance(ctx).enqueueUniquePeriodicWork("bb-inbox", 2, request);
        InboxAlarm.scheduleInboxCheck(ctx);
    }

    /** Stop background syncing (on sign-out). Also cancels "bb-inbox-now" and
     *  the inbox alarm. */
    public static void cancelInboxSync(Context ctx) {
        WorkManagerImpl.getInstance(ctx).cancelUniqueWork("bb-inbox");
        WorkManagerImpl.getInstance(ctx).cancelUniqueWork("bb-inbox-now");
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // cancel only finds an alarm whose PendingIntent has request code 6922 and an intent
            // equal in action, component and package; extras are not compared.
            am.cancel(PendingIntent.getBroadcast(ctx, 6922,
                    new Intent(ctx, InboxAlarm.class).setAction("com.dalrelor.backbench.INBOX_ALARM")
                            .setPackage(ctx.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
