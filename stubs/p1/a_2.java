/* Stand-in for AndroidX WebKit's ServiceWorkerControllerCompat holder (androidx.webkit.ServiceWorkerControllerCompat.LAZY_HOLDER). Where the framework has no WebView (ServiceWorkerController.getInstance() throws, as on the Robolectric host), the holder starts with the stand-in provider's own controller, which keeps the client so that a run can pass service-worker requests through it. */
package p1;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

public final class a_2 {
    public static final a2.c_2 a = new a2.c_2();

    static {
        try {
            a.b = ServiceWorkerController.getInstance();
        } catch (UnsupportedOperationException noFrameworkWebView) {
            a.b = new Controller();
        }
    }

    public static final class Controller extends ServiceWorkerController {
        public ServiceWorkerClient client;

        @Override
        public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
            return null;
        }

        @Override
        public void setServiceWorkerClient(ServiceWorkerClient client) {
            this.client = client;
        }
    }
}
