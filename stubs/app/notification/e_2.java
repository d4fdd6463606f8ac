/* Stand-in for AndroidX WebKit's FrameworkServiceWorkerClient (androidx.webkit.internal.FrameworkServiceWorkerClient): service-worker requests go to the wrapped o4.c_2. */
package app.notification;

import android.webkit.ServiceWorkerClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public final class e_2 extends ServiceWorkerClient {
    public final o4.c_2 client;

    public e_2(o4.c_2 client) {
        this.client = client;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return client.shouldInterceptRequest(request);
    }
}
