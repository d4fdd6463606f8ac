/*
 * Acts on the page's answer to a back press, which arrives JSON-quoted. "t" leaves everything as
 * it is. "x", or a WebView with no history, sends the task to the background. Anything else steps
 * the WebView back.
 */
package app.widget;

import android.webkit.ValueCallback;

import com.dalrelor.backbench.BackbenchActivity;

public final class BackPressCallback implements ValueCallback {

	public final BackbenchActivity activity;

	public BackPressCallback(final BackbenchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveValue(final Object raw) {
		final BackbenchActivity activity = this.activity;
		final String result = (String) raw;
		if ("\"t\"".equals(result)) return;
		if ("\"x\"".equals(result) || !activity.webView.canGoBack()) {
			activity.moveTaskToBack(true);
			return;
		}
		activity.webView.goBack();
	}
}
