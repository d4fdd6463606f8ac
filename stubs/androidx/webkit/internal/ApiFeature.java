/* Stand-in for AndroidX WebKit's ApiFeature (androidx.webkit.internal.ApiFeature): one WebView feature. */
package androidx.webkit.internal;

import android.os.Build;

public final class ApiFeature {
    public final String name;
    /** The SDK whose framework has the feature; 0 when only the provider can have it. */
    public final int frameworkSdk;
    public final boolean provider;

    public ApiFeature(String name, int frameworkSdk, boolean provider) {
        this.name = name;
        this.frameworkSdk = frameworkSdk;
        this.provider = provider;
    }

    public boolean isSupportedByFramework() {
        return frameworkSdk > 0 && Build.VERSION.SDK_INT >= frameworkSdk;
    }

    /** The provider is WebViewProviderAdapter. */
    public boolean isSupportedByWebView() {
        return provider;
    }
}
