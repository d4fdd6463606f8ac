/* Stand-in for AndroidX WebKit's WebSettingsCompat provider adapter (androidx.webkit.internal.WebSettingsAdapter) (plain: the provider, androidx.webkit.internal.WebViewProviderAdapter, has neither safe browsing nor web authentication, so nothing reaches it). */
package p1;

import android.webkit.WebSettings;

public final class b_2 {
    public static b_2 a(WebSettings settings) {
        return new b_2();
    }

    public void u() {
    }

    public void v() {
    }
}
