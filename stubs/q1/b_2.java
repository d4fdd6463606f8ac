/* Stand-in for AndroidX WebKit's ApiFeature (androidx.webkit.internal.ApiFeature): one WebView feature. */
package q1;

import android.os.Build;

public final class b_2 {
    public final String name;
    /** The SDK whose framework has the feature; 0 when only the provider can have it. */
    public final int frameworkSdk;
    public final boolean provider;

    public b_2(String name, int frameworkSdk, boolean provider) {
        this.name = name;
        this.frameworkSdk = frameworkSdk;
        this.provider = provider;
    }

    /** isSupportedByFramework. */
    public boolean a() {
        return frameworkSdk > 0 && Build.VERSION.SDK_INT >= frameworkSdk;
    }

    /** isSupportedByWebView: the provider is q1.p. */
    public boolean b() {
        return provider;
    }
}
