package app.widget;

import android.content.DialogInterface;
import android.webkit.WebView;

/** Stops and destroys a WebView once its dialog is dismissed. */
public final class WebViewDismissListener implements DialogInterface.OnDismissListener {

	public final WebView webView;

	public WebViewDismissListener(final WebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDismiss(final DialogInterface ignored) {
		webView.stopLoading();
		webView.destroy();
	}
}
