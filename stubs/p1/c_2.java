/* Stand-in for AndroidX WebKit's WebViewCompat (androidx.webkit.WebViewCompat): document-start scripts and the provider adapter of a WebView, kept per WebView. */
package p1;

import android.webkit.WebView;

import java.util.Set;
import java.util.WeakHashMap;

public final class c_2 {
    /** The provider adapter (q1.p) of each WebView. */
    public static final WeakHashMap<WebView, q1.p> a = new WeakHashMap<>();

    /** addDocumentStartJavaScript: the handle's field c removes the script again. */
    public static o4.c_2 a(WebView view, String script, Set origins) {
        return c(view).addScript(script, origins);
    }

    /** getProvider. */
    public static q1.p c(WebView view) {
        synchronized (a) {
            q1.p provider = a.get(view);
            if (provider == null) a.put(view, provider = new q1.p(view));
            return provider;
        }
    }
}
