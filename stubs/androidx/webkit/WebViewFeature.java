/* Stand-in for AndroidX WebKit's WebViewFeature (androidx.webkit.WebViewFeature). */
package androidx.webkit;

import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

public final class WebViewFeature {
    /** A feature is supported when the framework or the WebView provider (WebViewProviderAdapter) supports it. */
    public static boolean isFeatureSupported(String feature) {
        for (ApiFeature known : WebViewFeatureInternal.ALL) {
            if (known.name.equals(feature)) return known.isSupportedByFramework() || known.isSupportedByWebView();
        }
        return false;
    }
}
