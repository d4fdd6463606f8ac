package app.widget;

import android.content.Context;
import android.webkit.WebView;

import com.dalrelor.backbench.BackbenchActivity;
import com.dalrelor.backbench.Reminders;

import org.json.JSONArray;
import org.json.JSONObject;

/** Work posted from BackbenchActivity: replace the reminders, or run JavaScript in the web view. */
public final class SyncTask implements Runnable {

	public final int kind;             /* 0 = replaceReminders, else evaluateJavascript */
	public final BackbenchActivity activity;
	public final String payload;       /** Reminders JSON, or the JS source for evaluateJavascript. */

	public SyncTask(BackbenchActivity activity, String payload, int kind) {
		this.activity = activity;
		this.payload = payload;
		this.kind = kind;
	}

	@Override public final void run() {
		if (kind == 0) {
			Context ctx = activity.getApplicationContext();
			String json = payload;
			// Holding the Reminders class lock keeps two replacements from interleaving their
			// cancel, save and schedule steps.
			synchronized (Reminders.class) {

				/** Parse first: bad JSON returns before the existing reminders are cancelled. */
				JSONArray incoming;
				// A null payload parses as an empty list, which still cancels every existing
				// reminder.
				try { incoming = new JSONArray(json == null ? "[]" : json); } catch (Exception bad) { return; }
				Reminders.cancelReminders(ctx);

				/** Keep future, titled reminders, at most 150. */
				JSONArray kept = new JSONArray();
				long now = System.currentTimeMillis();
				// The limit of 150 counts kept entries, not scanned ones, so later valid items can
				// still fill it.
				for (int i = 0; i < incoming.length() && kept.length() < 150; i++) {
					JSONObject r = incoming.optJSONObject(i);
					if (r != null && r.optLong("at") > now && !r.optString("title").isEmpty()) kept.put(r);
				}
				ctx.getSharedPreferences("reminders", Context.MODE_PRIVATE).edit()
					.putString("list", kept.toString()).putInt("n", kept.length()).apply();
				Reminders.scheduleReminders(ctx, kept);
			}
			return;
		}

		WebView view = activity.webView;
		// When the web view is null, the script is dropped. Its result is not read.
		if (view != null) view.evaluateJavascript(payload, null);
	}
}
