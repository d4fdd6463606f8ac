/* Stand-in for AndroidX WebKit's JavaScriptReplyProxy (androidx.webkit.JavaScriptReplyProxy): the reply port of one page message; proxy.postMessage sends a message back to that page (see q1.p.reply). */
package app.notification;

public final class PermissionRequest2 {
    public final Port proxy;

    public PermissionRequest2(Port proxy) {
        this.proxy = proxy;
    }

    /** The provider side of the port (JsReplyProxyBoundaryInterface). */
    public interface Port {
        void postMessage(String message);
    }
}
