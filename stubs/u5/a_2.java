/* Stand-in for AndroidX WebKit's boundary wrapper of a WebMessageListener (the InvocationHandler that BoundaryInterfaceReflectionUtil makes): forwards the provider's calls to androidx.webkit.internal.WebMessageListenerAdapter. */
package u5;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.internal.WebMessageListenerAdapter;

public final class a_2 {
    public final WebMessageListenerAdapter delegate;

    public a_2(WebMessageListenerAdapter delegate) {
        this.delegate = delegate;
    }

    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        delegate.onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
    }
}
