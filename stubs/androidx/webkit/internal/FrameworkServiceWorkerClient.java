/* Stand-in for AndroidX WebKit's FrameworkServiceWorkerClient (androidx.webkit.internal.FrameworkServiceWorkerClient): service-worker requests go to the wrapped o4.c_2. */
package androidx.webkit.internal;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class FrameworkServiceWorkerClient extends ServiceWorkerClient {
    public final o4.c_2 client;

    public FrameworkServiceWorkerClient(o4.c_2 client) {
        this.client = client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return client.shouldInterceptRequest(request);
    }
}
