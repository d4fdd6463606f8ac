/* Stand-in for a merged library class (o4.c_2): a document-start script handle (field c: its ScriptHandlerBoundaryInterface); kind 5, BackbenchActivity's service-worker request handler; and the FCM token store (field c: SharedPreferences, r: key; library-internal, plain). */
package o4;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dalrelor.backbench.BackbenchActivity;

public final class c_2 {
    public final int kind;
    public final Object target;
    public Object c;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 5: the CDN copy wins, else the app asset; null from both lets the request go to the network. */
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        BackbenchActivity activity = (BackbenchActivity) target;
        WebResourceResponse response = BackbenchActivity.cdnResponse(activity, request);
        return response != null ? response : BackbenchActivity.appAssetResponse(activity, request);
    }

    public static String r(String subtype, String senderId) {
        return null;
    }
}
