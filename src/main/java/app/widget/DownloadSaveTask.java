/*
 * Kinds 0 and 1 hand a finished upload to the activity's downloadFile; any other kind copies the
 * cached file into the public Downloads/Backbench folder itself. On Android 10 and later the copy
 * goes through a MediaStore row that stays pending until the bytes are written. On older releases
 * the file is written directly under a free name and then media-scanned. Either way the cached
 * source is deleted and a BackgroundTask of kind 2 is posted with the new URI, while any failure
 * posts an ActionRunnable of kind 5 instead. A reply proxy, when present, gets the id and an ok
 * flag.
 */
package app.widget;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dalrelor.backbench.BackbenchActivity;

import androidx.webkit.JavaScriptReplyProxy;
import app.work.BackgroundTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DownloadSaveTask implements Runnable {

	public final int kind;

	public final BackbenchActivity activity;

	public final LogFile upload;

	public final JavaScriptReplyProxy reply;

	public final String id;

	public DownloadSaveTask(
			final BackbenchActivity activity,
			final LogFile upload,
			final JavaScriptReplyProxy reply,
			final String id,
			final int kind
	) {
		this.kind = kind;
		this.activity = activity;
		this.upload = upload;
		this.reply = reply;
		this.id = id;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {
		switch (kind) {
			case 0, 1 -> {
				final BackbenchActivity activity = this.activity;
				final LogFile upload = this.upload;
				final JavaScriptReplyProxy reply = this.reply;
				final String id = this.id;
				activity.downloadFile(upload, reply, id);
			}
			default -> {
				final BackbenchActivity activity = this.activity;
				final LogFile upload = this.upload;
				final JavaScriptReplyProxy reply = this.reply;
				final String id = this.id;
				final Handler mainHandler = activity.mainHandler;
				try {
					final Uri output;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						final ContentResolver resolver = activity.getContentResolver();
						final ContentValues values = new ContentValues();
						values.put(MediaStore.MediaColumns.DISPLAY_NAME, upload.header);
						values.put(MediaStore.MediaColumns.MIME_TYPE, upload.footer);
						values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/Backbench");
						// Keeps the row hidden from other apps while it is still being written;
						// the flag is cleared after the copy.
						values.put(MediaStore.MediaColumns.IS_PENDING, 1);
						// A null URI is turned into an IOException so the outer catch reports the
						// failure.
						output = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
						if (output == null) throw new IOException("insert");
						try (OutputStream out = resolver.openOutputStream(output); InputStream in = new FileInputStream(upload.file)) {
							final byte[] buffer = new byte[65536];
							int read;
							while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
						} catch (final Exception copyFailed) {
							// The pending row goes too, so no hidden partial entry stays in Downloads.
							resolver.delete(output, null, null);
							throw copyFailed;
						}
						// Cleared so the update changes only the pending flag and does not resend
						// the name, type and path.
						values.clear();
						values.put(MediaStore.MediaColumns.IS_PENDING, 0);
						resolver.update(output, values, null, null);
					} else {
						final File downloads = new File(
								Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
								"Backbench"
						);
						if (!downloads.isDirectory() && !downloads.mkdirs()) throw new IOException("mkdir");
						File target = new File(downloads, upload.header);
						int n = 1;
						while (target.exists()) target = new File(downloads, (n++) + "-" + upload.header);
						try (OutputStream out = new FileOutputStream(target); InputStream in = new FileInputStream(upload.file)) {
							final byte[] buffer = new byte[65536];
							int read;
							while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
						} catch (final Exception copyFailed) {
							// A partial copy is not left in Downloads either.
							target.delete();
							throw copyFailed;
						}
						// Registers the file with the media scanner, since no MediaStore row is
						// made on this path.
						MediaScannerConnection.scanFile(
								activity,
								new String[]{target.getAbsolutePath()},
								new String[]{upload.footer},
								null
						);
						output = FileProvider.getUriForFile(activity, target);
					}
					// The cache copy is removed only after a successful save; on failure it stays
					// in place.
					upload.file.delete();
					mainHandler.post(new BackgroundTask(activity, upload, output, 2));
					if (reply != null) {
						activity.postWebMessage(reply, BackbenchActivity.jsonOf("id", id, "ok", true));
					}
				} catch (final Exception saveFailed) {
					mainHandler.post(new ActionRunnable(activity, 5));
					if (reply != null) {
						activity.postWebMessage(reply, BackbenchActivity.jsonOf("id", id, "ok", false));
					}
				}
			}
		}
	}
}
