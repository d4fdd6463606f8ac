/*
 * Receives a file from the page in pieces keyed by id. begin opens a cache file and records it in
 * the activity's pendingMessages map, and chunk appends base64-decoded bytes. abort closes and
 * deletes the file, and end closes it and hands it on according to its mode. All map access locks
 * on the map itself. Any exception answers the page with ok false and a generic error.
 */
package app.widget;

import android.util.Base64;

import com.dalrelor.backbench.BackbenchActivity;

import androidx.webkit.JavaScriptReplyProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class FileTransferTask implements Runnable {

	public final BackbenchActivity activity;

	public final String action;

	public final JSONObject params;

	public final JavaScriptReplyProxy reply;

	public final String id;

	public final String data;

	public FileTransferTask(
			final BackbenchActivity activity,
			final String action,
			final JSONObject params,
			final JavaScriptReplyProxy reply,
			final String id,
			final String data
	) {
		this.activity = activity;
		this.action = action;
		this.params = params;
		this.reply = reply;
		this.id = id;
		this.data = data;
	}

	@Override
	public final void run() {
		final BackbenchActivity activity = this.activity;
		final String action = this.action;
		final JSONObject params = this.params;
		final JavaScriptReplyProxy reply = this.reply;
		final String id = this.id;
		final String data = this.data;
		try {
			if (action.equals("begin")) {
				// 200L << 20 is 209,715,200 bytes (200 MiB); a missing size reads as 0 and passes.
				if (params.optLong("size") > 200L << 20) {
					activity.postWebMessage(reply, BackbenchActivity.jsonOf(
							"id", id, "ok", false, "error", "That file is too big."
					));
					return;
				}
				final LogFile entry = new LogFile();
				entry.header = BackbenchActivity.sanitizeFileName(params.optString("name"), params.optString("mime"));
				entry.footer = params.optString("mime", "application/octet-stream");
				entry.body = params.optString("mode", "save");
				entry.subject = params.optString("text");
				final File cacheDir = new File(activity.getCacheDir(), "x");
				if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) throw new IOException("no cache");
				// A millisecond timestamp prefix keeps two uploads with the same name apart,
				// giving names such as <millis>-report.pdf.
				entry.file = new File(cacheDir, System.currentTimeMillis() + "-" + entry.header);
				entry.stream = new FileOutputStream(entry.file);
				synchronized (activity.pendingMessages) {
					activity.pendingMessages.put(id, entry);
				}
			} else if (action.equals("chunk")) {
				LogFile entry;
				synchronized (activity.pendingMessages) {
					entry = activity.pendingMessages.get(id);
				}
				// Chunks for an unknown or already finished id are dropped silently.
				if (entry != null) entry.stream.write(Base64.decode(data, Base64.DEFAULT));
			} else if (action.equals("abort")) {
				LogFile entry;
				synchronized (activity.pendingMessages) {
					entry = activity.pendingMessages.remove(id);
				}
				if (entry != null) {
					try {
						entry.stream.close();
					} catch (final IOException closeFailed) {
					}
					entry.file.delete();
				}
			} else if (action.equals("end")) {
				LogFile entry;
				synchronized (activity.pendingMessages) {
					entry = activity.pendingMessages.remove(id);
				}
				// An end for an unknown id returns without any reply.
				if (entry == null) return;
				entry.stream.close();
				if (entry.body.equals("share")) {
					activity.mainHandler.post(new FileOpenTask(activity, entry, 0));
					activity.postWebMessage(reply, BackbenchActivity.jsonOf("id", id, "ok", true));
				} else if (entry.body.equals("view")) {
					activity.mainHandler.post(new FileOpenTask(activity, entry, 1));
					activity.postWebMessage(reply, BackbenchActivity.jsonOf("id", id, "ok", true));
				} else {
					// Any other mode, including the default save, goes to DownloadSaveTask kind 0.
					// That task passes the reply proxy on instead of answering here.
					activity.mainHandler.post(new DownloadSaveTask(activity, entry, reply, id, 0));
				}
			}
		} catch (final Exception fileFailed) {
			// Also covers a failed cache directory or file open in begin, in which case no entry
			// was recorded.
			activity.postWebMessage(reply, BackbenchActivity.jsonOf(
					"id", id, "ok", false, "error", "That file could not be saved."
			));
		}
	}
}
