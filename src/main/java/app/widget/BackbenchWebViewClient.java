/*
 * Serves the activity's main WebView and hands almost every decision back to the activity.
 * Requests are answered by cdnResponse first, then appAssetResponse, and navigation goes through
 * shouldOverrideUrl. Failed main-frame loads of app URLs are reloaded once, guarded by the
 * activity's waitingForNetwork flag, which only ever goes from false to true here. A dead renderer
 * for the main WebView tears that view down and posts ActionRunnable action 8.
 */
package app.widget;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrelor.backbench.BackbenchActivity;

public final class BackbenchWebViewClient extends WebViewClient {
    public final BackbenchActivity activity;

    public BackbenchWebViewClient(BackbenchActivity a) { activity = a; }

    @Override public WebResourceResponse shouldInterceptRequest(
            WebView webView, WebResourceRequest request) {
        WebResourceResponse response = BackbenchActivity.cdnResponse(activity, request);
        // If both return null, WebView fetches the request from the network as usual.
        return response != null ? response : BackbenchActivity.appAssetResponse(activity, request);
    }

    @Override public boolean shouldOverrideUrlLoading(
            WebView webView, WebResourceRequest req) {
        Uri url = req.getUrl();
        // Returning true cancels the WebView's own load of url.
        return activity.shouldOverrideUrl(url, req.isForMainFrame());
    }

    @Override public void onPageFinished(WebView view, String url) {
        // Not ready yet: schedule a follow-up shortly after the page loads.
        if (!activity.nativeListenerReady) {
            // Runs e0_2 action 3 with this client 120 ms later on the activity's main handler.
            activity.mainHandler.postDelayed(new androidx.lifecycle.e0_2(3, this), 120);
        }
    }

    // A failed main app page is reloaded once.
    @Override public void onReceivedError(
            WebView webView, WebResourceRequest request,
            android.webkit.WebResourceError error) {
        // Sub-frame errors and non-app URLs are ignored. While waitingForNetwork is already true,
        // no further reload is started.
        if (request.isForMainFrame() && !activity.waitingForNetwork
                && BackbenchActivity.isAppUrl(request.getUrl())) {
            activity.waitingForNetwork = true;
            webView.loadUrl(request.getUrl().toString());
        }
    }

    // A server error (5xx) on the main app page is also reloaded once.
    @Override public void onReceivedHttpError(
            WebView webView, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        if (!request.isForMainFrame() || !BackbenchActivity.isAppUrl(request.getUrl())) return;
        // For example a 503 reloads the page, while a 404 is left as it is.
        if (errorResponse.getStatusCode() >= 500 && !activity.waitingForNetwork) {
            activity.waitingForNetwork = true;
            webView.loadUrl(request.getUrl().toString());
        }
    }

    @Override public boolean onRenderProcessGone(
            WebView webView, android.webkit.RenderProcessGoneDetail detail) {
        // Only the current main WebView is handled: its dead instance is removed,
        // destroyed and cleared before the follow-up action runs.
        BackbenchActivity a = activity;
        // Returning true for a WebView that is not the current main one, such as a popup, still
        // tells the framework the crash was handled, so the app process is kept.
        if (webView != a.webView) return true;
        a.rootLayout.removeView(a.webView);
        a.webView.destroy();
        a.webView = null;
        // Posted rather than run here, so action 8 runs after this callback returns and the dead
        // view is gone.
        a.mainHandler.post(new ActionRunnable(a, 8));
        return true;
    }
}
