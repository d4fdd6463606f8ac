/* Stand-in for AndroidX WebKit's WebViewCompat (androidx.webkit.WebViewCompat): document-start scripts and the provider adapter of a WebView, kept per WebView. */
package androidx.webkit;

import android.webkit.WebView;

import androidx.webkit.internal.WebViewProviderAdapter;

import java.util.Set;
import java.util.WeakHashMap;

public final class WebViewCompat {
    /** The provider adapter of each WebView. */
    private static final WeakHashMap<WebView, WebViewProviderAdapter> providers = new WeakHashMap<>();

    /** The handle's field c removes the script again. */
    public static o4.c_2 addDocumentStartJavaScript(WebView view, String script, Set origins) {
        return getProvider(view).addScript(script, origins);
    }

    public static WebViewProviderAdapter getProvider(WebView view) {
        synchronized (providers) {
            WebViewProviderAdapter provider = providers.get(view);
            if (provider == null) providers.put(view, provider = new WebViewProviderAdapter(view));
            return provider;
        }
    }
}
