/* Stand-in for AndroidX WebKit's WebMessageListenerAdapter (androidx.webkit.internal.WebMessageListenerAdapter): hands each page message and its reply port to the app's listener (ActivityCallback kind 5). */
package q1;

import android.net.Uri;
import android.webkit.WebView;

import app.ActivityCallback;
import app.notification.PermissionRequest2;

public final class i {
    public final int kind;
    public final ActivityCallback listener;

    public i(int kind, ActivityCallback listener) {
        this.kind = kind;
        this.listener = listener;
    }

    public void onPostMessage(WebView view, String message, Uri sourceOrigin, boolean isMainFrame, PermissionRequest2 replyProxy) {
        listener.onPostMessage(view, message, sourceOrigin, isMainFrame, replyProxy);
    }
}
