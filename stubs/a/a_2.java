/* Stand-in for AndroidX WebKit's WebViewFeature.isFeatureSupported (androidx.webkit.WebViewFeature), merged with two datatransport log helpers (p, j: plain, library-internal). */
package a;

import q1.b_2;

public final class a_2 {
    /** A feature is supported when the framework or the WebView provider (app.notification.m_2) supports it. */
    public static boolean r(String feature) {
        for (b_2 known : app.notification.m_2.ALL) {
            if (known.name.equals(feature)) return known.a() || known.b();
        }
        return false;
    }

    public static String p(String tag) {
        return tag;
    }

    public static void j(String tag, String format, int value) {
    }
}
