/*
 * Decides what happens when the WebView starts a download. Package files go to the browser, and
 * other https links are queued with the system DownloadManager into Downloads/Backbench. A failed
 * hand-off falls back to a custom tab.
 */
package app.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.dalrelor.backbench.BackbenchActivity;

import java.util.Locale;

public final class DownloadStartListener implements DownloadListener {

	public final BackbenchActivity activity;

	public DownloadStartListener(final BackbenchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(
			final String url,
			final String agent,
			final String disposition,
			final String mime,
			final long size
	) {
		final BackbenchActivity activity = this.activity;
		final Uri uri = Uri.parse(url);
		// Lower-cased so the check below also catches paths such as /files/APP.APK.
		final String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
		if ("application/vnd.android.package-archive".equals(mime)
				|| path.endsWith(".apk")
				|| path.equals("/apk")) {
			activity.openDownloadInBrowser(uri);
			return;
		}
		// Any scheme other than https, including http, blob and data, is dropped without feedback.
		if (!"https".equals(uri.getScheme())) return;
		try {
			final DownloadManager.Request request = new DownloadManager.Request(uri)
					.setMimeType(mime)
					.setTitle(URLUtil.guessFileName(url, disposition, mime))
					.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
					.setDestinationInExternalPublicDir(
							Environment.DIRECTORY_DOWNLOADS,
							"Backbench/" + URLUtil.guessFileName(url, disposition, mime)
					);
			// The WebView's user agent and cookies are passed along so the download request
			// carries the same session as the page.
			request.addRequestHeader("User-Agent", agent);
			final String cookies = CookieManager.getInstance().getCookie(url);
			if (cookies != null) request.addRequestHeader("Cookie", cookies);
			((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
			activity.showToast("Downloading…");
		} catch (final Exception downloadHandoffFailed) {
			activity.openCustomTab(uri);
		}
	}
}
