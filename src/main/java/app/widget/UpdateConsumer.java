/*
 * Pushes a JSON update into the page by splicing the object's text into a script. The script
 * stores it on window.__bbUpd and fires a bb-update event, swallowing any error inside the page.
 * Without a WebView it does nothing.
 */
package app.widget;

import android.webkit.WebView;

import com.dalrelor.backbench.BackbenchActivity;

import java.util.function.Consumer;

import org.json.JSONObject;

public final class UpdateConsumer implements Consumer {

	public final BackbenchActivity activity;

	public UpdateConsumer(final BackbenchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(final Object raw) {
		final JSONObject push = (JSONObject) raw;
		final BackbenchActivity activity = this.activity;
		final WebView webView = activity.webView;
		if (webView == null) return;
		webView.evaluateJavascript(
				"try{window.__bbUpd=" + push + ";dispatchEvent(new CustomEvent('bb-update',{detail:window.__bbUpd}))}catch(e){}",
				null
		);
	}
}
