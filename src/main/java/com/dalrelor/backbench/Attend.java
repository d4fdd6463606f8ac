/*
 * Records the user's answer to a class "were you there?" notification and lets them undo it.
 * Pending marks live as a JSON array in the "bb_att" preferences under "pending", and each entry's
 * "id" is the notification tag. onReceive first removes any entry with the incoming tag. For Undo
 * it saves just that removal; for a mark it appends a fresh entry, saves, refreshes widgets and
 * posts a short confirmation with an Undo button. The static helpers are synchronized on the
 * class, so their individual loads and saves don't interleave.
 */
package com.dalrelor.backbench;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.widget.WidgetHelper;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** "Were you there?" — handles the notification's Present/Bunked/Cancelled
 *  taps and their "Undo". A broadcast without a tag is ignored. */
public class Attend extends BroadcastReceiver {
    /**
     * A missing key reads as "[]" and any parse failure returns an empty array, so callers never
     * get null.
     */
    public static synchronized JSONArray loadPending(Context c) {
        try { return new JSONArray(c.getSharedPreferences("bb_att",
                Context.MODE_PRIVATE).getString("pending", "[]")); }
        catch (Exception e) { return new JSONArray(); }
    }
    /**
     * apply() writes to disk in the background, but later reads in this process already see the
     * new value.
     */
    public static synchronized void savePending(Context c, JSONArray a) {
        c.getSharedPreferences("bb_att", Context.MODE_PRIVATE)
         .edit().putString("pending", a.toString()).apply();
    }
    /**
     * Keeps every entry whose "id" is not in ids and drops entries that aren't objects, so pending
     * [a,b,c] with ids [b] becomes [a,c].
     */
    public static synchronized void removePendingByIds(Context c, JSONArray ids) {
        JSONArray cur = loadPending(c), keep = new JSONArray();
        HashSet<String> drop = new HashSet<>();
        for (int i = 0; i < ids.length(); i++) drop.add(ids.optString(i));
        for (int i = 0; i < cur.length(); i++) {
            JSONObject r = cur.optJSONObject(i);
            if (r != null && !drop.contains(r.optString("id"))) keep.put(r);
        }
        savePending(c, keep);
    }
    /** A PendingIntent that broadcasts a mark with the given status to Attend.
     *  The request code is made unique per (tag, status) so the button extras
     *  can't collide. */
    public static PendingIntent buildMarkIntent(Context c, JSONObject cls, String st, String tag, int code) {
        Intent in = new Intent(c, Attend.class).setAction("com.dalrelor.backbench.ATT_MARK")
            .putExtra("sub", cls.optString("sub")).putExtra("slot", cls.optString("slot"))
            .putExtra("date", cls.optString("date")).putExtra("name", cls.optString("name"))
            .putExtra("st", st).putExtra("tag", tag).putExtra("code", code);
        // Hashing "tag:st" gives each button its own request code ("t1:p" differs from "t1:a"), so
        // FLAG_UPDATE_CURRENT can't overwrite another button's extras.
        return PendingIntent.getBroadcast(c, (tag + ":" + st).hashCode(), in,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
    @Override public final void onReceive(Context c, Intent in) {
        final String tag = in.getStringExtra("tag");
        final String name = in.getStringExtra("name");
        final int code = in.getIntExtra("code", 0);
        // Without a tag there is no entry id to match or notification to replace.
        if (tag == null) return;
        // Dropping the earlier entry for this tag means a second tap replaces the first: Present
        // then Bunked leaves one entry with st "a".
        JSONArray cur = loadPending(c), keep = new JSONArray();
        for (int i = 0; i < cur.length(); i++) {
            JSONObject r = cur.optJSONObject(i);
            if (r != null && !tag.equals(r.optString("id"))) keep.put(r);
        }
        /* Undo: drop just this one tap, close its notification and refresh. */
        if ("com.dalrelor.backbench.ATT_UNDO".equals(in.getAction())) {
            savePending(c, keep);
            // Uses the same (tag, code) pair the confirmation was posted with, so it closes that
            // notification.
            new NotificationManagerCompat(c).manager.cancel(tag, code);
            WidgetHelper.refreshWidgets(c);
            return;
        }
        if (!"com.dalrelor.backbench.ATT_MARK".equals(in.getAction())) return;
        String st = in.getStringExtra("st");
        // If building the entry throws, the exception is swallowed and keep is saved without the
        // new mark.
        try { keep.put(new JSONObject().put("id", tag)
            .put("sub", in.getStringExtra("sub")).put("slot", in.getStringExtra("slot"))
            .put("date", in.getStringExtra("date"))
            .put("st", st).put("at", System.currentTimeMillis())); } catch (Exception e) {}
        savePending(c, keep);
        WidgetHelper.refreshWidgets(c);
        // "p" maps to Present and "a" to Bunked; any other value, null included, shows Cancelled.
        String status = "p".equals(st) ? "Present" : "a".equals(st) ? "Bunked" : "Cancelled";
        String subj = name == null || name.isEmpty() ? "Class" : name;
        // Undo only re-files the tap; nothing is recomputed here.
        PendingIntent undo = PendingIntent.getBroadcast(c, tag.concat(":undo").hashCode(),
            new Intent(c, Attend.class).setAction("com.dalrelor.backbench.ATT_UNDO")
                .putExtra("tag", tag).putExtra("code", code),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Short-lived confirmation that replaces the prompt.
        NotificationCompat.Builder b = new NotificationCompat.Builder(c, "attendance");
        b.notification.icon = R.drawable.ic_notification;
        b.color = -15329764;
        b.contentTitle = NotificationCompat.Builder.styled(subj + " · " + status);
        b.contentText = NotificationCompat.Builder.styled(
                "p".equals(st) ? "Counted. Look at you, showing up."
              : "a".equals(st) ? "Noted. The maths is updated — no judgement."
              : "Cancelled — it does not count against you.");
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        b.silent = true;
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.visibility = Notification.VISIBILITY_PRIVATE;
        // The confirmation removes itself after 8000 ms, i.e. 8 seconds.
        b.timeoutAfter = 8000L;
        b.addAction(0, undo, "Undo");
        // Checked only after the mark is saved, so the tap still counts when posting is blocked.
        if (!BackbenchApp.notificationsAllowed(c)) return;
        // Posting under the prompt's tag and code replaces the prompt with this confirmation.
        try { new NotificationManagerCompat(c).notify(tag, code, b.build()); }
        catch (SecurityException se) {}
    }
}
