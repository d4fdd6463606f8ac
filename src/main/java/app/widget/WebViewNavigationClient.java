/*
 * Navigation client for a WebView shown inside a dialog. https, about, blob and data URLs load in
 * place, and a missing scheme counts as empty. Every other URL goes to the activity's
 * shouldOverrideUrl with true.
 */
package app.widget;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrelor.backbench.BackbenchActivity;

public final class WebViewNavigationClient extends WebViewClient {

	public final BackbenchActivity activity;

	public final Dialog dialog;

	public WebViewNavigationClient(final BackbenchActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
		// Returning true tells WebView the crash was handled, so the app process survives; the
		// dialog holding the dead view is closed.
		dialog.dismiss();
		return true;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
		final Uri destination = request.getUrl();
		final String scheme = destination.getScheme() == null ? "" : destination.getScheme();
		if (scheme.equals("https") || scheme.equals("about") || scheme.equals("blob") || scheme.equals("data")) {
			return false;
		}
		return activity.shouldOverrideUrl(destination, true);
	}
}
