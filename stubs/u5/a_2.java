/* Stand-in for AndroidX WebKit's boundary wrapper of a WebMessageListener (the InvocationHandler that BoundaryInterfaceReflectionUtil makes): forwards the provider's calls to q1.i. */
package u5;

import android.net.Uri;
import android.webkit.WebView;

import app.notification.PermissionRequest2;

public final class a_2 {
    public final q1.i delegate;

    public a_2(q1.i delegate) {
        this.delegate = delegate;
    }

    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, PermissionRequest2 replyProxy) {
        delegate.onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
    }
}
