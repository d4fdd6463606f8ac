/* Stand-in for AndroidX WebKit's WebViewFeatureInternal (androidx.webkit.internal.WebViewFeatureInternal): the features the app checks, with the SDK that brings each into the framework and whether the provider (q1.p) has it. */
package app.notification;

import q1.b_2;

public final class m_2 {
    public static final b_2 a = new b_2("SAFE_BROWSING_ENABLE", 26, false);
    public static final b_2 e = new b_2("WEB_MESSAGE_LISTENER", 0, true);
    public static final b_2 g = new b_2("WEB_AUTHENTICATION", 0, false);
    public static final b_2 POST_MESSAGE = new b_2("POST_WEB_MESSAGE", 23, true);
    public static final b_2[] ALL = {a, e, g, POST_MESSAGE,
            new b_2("DOCUMENT_START_SCRIPT", 0, true), new b_2("SERVICE_WORKER_BASIC_USAGE", 24, false)};

    public static RuntimeException a() {
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }
}
