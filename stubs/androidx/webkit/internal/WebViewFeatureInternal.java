/* Stand-in for AndroidX WebKit's WebViewFeatureInternal (androidx.webkit.internal.WebViewFeatureInternal): the features the app checks, with the SDK that brings each into the framework and whether the provider (WebViewProviderAdapter) has it. */
package androidx.webkit.internal;

public final class WebViewFeatureInternal {
    public static final ApiFeature SAFE_BROWSING_ENABLE = new ApiFeature("SAFE_BROWSING_ENABLE", 26, false);
    public static final ApiFeature WEB_MESSAGE_LISTENER = new ApiFeature("WEB_MESSAGE_LISTENER", 0, true);
    public static final ApiFeature WEB_AUTHENTICATION = new ApiFeature("WEB_AUTHENTICATION", 0, false);
    public static final ApiFeature POST_WEB_MESSAGE = new ApiFeature("POST_WEB_MESSAGE", 23, true);
    public static final ApiFeature[] ALL = {SAFE_BROWSING_ENABLE, WEB_MESSAGE_LISTENER, WEB_AUTHENTICATION, POST_WEB_MESSAGE,
            new ApiFeature("DOCUMENT_START_SCRIPT", 0, true), new ApiFeature("SERVICE_WORKER_BASIC_USAGE", 24, false)};

    public static RuntimeException getUnsupportedOperationException() {
        return new UnsupportedOperationException(
                "This method is not supported by the current version of the framework and the current WebView APK");
    }
}
