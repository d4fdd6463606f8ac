/* Stand-in for AndroidX WebKit's WebMessageListenerAdapter (androidx.webkit.internal.WebMessageListenerAdapter): hands each page message and its reply port to the app's listener (ActivityCallback kind 5). */
package androidx.webkit.internal;

import android.net.Uri;
import android.webkit.WebView;

import app.ActivityCallback;
import androidx.webkit.JavaScriptReplyProxy;

public final class WebMessageListenerAdapter {
    public final int kind;
    public final ActivityCallback listener;

    public WebMessageListenerAdapter(int kind, ActivityCallback listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        listener.onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
    }
}
