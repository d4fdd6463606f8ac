/*
 * Opens a finished upload in another app through a FileProvider URI, with read permission granted.
 * Kind 0 offers a share chooser; any other kind asks for a viewer.
 */
package app.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.dalrelor.backbench.BackbenchActivity;

public final class FileOpenTask implements Runnable {

	public final int kind;

	public final BackbenchActivity activity;

	public final LogFile upload;

	public FileOpenTask(final BackbenchActivity activity, final LogFile upload, final int kind) {
		this.kind = kind;
		this.activity = activity;
		this.upload = upload;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 -> {
				final Context context = activity;
				final LogFile entry = upload;
				final Intent intent = new Intent(Intent.ACTION_SEND)
						.setType(entry.footer)
						.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, entry.file))
						.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Optional text from the page goes along with the shared file; an empty string
				// adds nothing.
				if (entry.subject != null && !entry.subject.isEmpty()) {
					intent.putExtra(Intent.EXTRA_TEXT, entry.subject);
				}
				context.startActivity(Intent.createChooser(intent, "Share"));
			}
			default -> {
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW)
							.setDataAndType(FileProvider.getUriForFile(activity, upload.file), upload.footer)
							.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
				} catch (final ActivityNotFoundException noViewer) {
					activity.showToast("No app on this phone can open this file — saving it to Downloads instead.");
					activity.downloadFile(upload, null, null);
				}
			}
		}
	}
}
