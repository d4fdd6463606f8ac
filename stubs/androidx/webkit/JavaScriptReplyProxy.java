/* Stand-in for AndroidX WebKit's JavaScriptReplyProxy (androidx.webkit.JavaScriptReplyProxy): the reply port of one page message; proxy.postMessage sends a message back to that page (see androidx.webkit.internal.WebViewProviderAdapter.reply). */
package androidx.webkit;

public final class JavaScriptReplyProxy {
    public final Port proxy;

    public JavaScriptReplyProxy(Port proxy) {
        this.proxy = proxy;
    }

    /** The provider side of the port (JsReplyProxyBoundaryInterface). */
    public interface Port {
        void postMessage(String message);
    }
}
