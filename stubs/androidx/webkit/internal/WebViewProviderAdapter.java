/* Stand-in for AndroidX WebKit's WebViewProviderAdapter (androidx.webkit.internal.WebViewProviderAdapter). The host WebView has no support-library provider, so this is the provider of one WebView: it keeps its document-start scripts, its web message listeners and the replies posted back to the page, so that a run can post a message as the page would (postFromPage) and read what native answered (replies). */
package androidx.webkit.internal;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebViewCompat;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public final class WebViewProviderAdapter {
    public final WebViewProviderBoundaryInterface impl;
    public final WebView view;
    /** Document-start scripts in registration order, each {String script, Set origins}. */
    public final List<Object[]> scripts = new ArrayList<>();
    /** Web message listeners by JS object name, each {String[] origin rules, u5.a_2 listener}. */
    public final HashMap<String, Object[]> listeners = new HashMap<>();
    /** Messages native posted to the page through reply proxies, in order. */
    public final List<String> replies = new ArrayList<>();

    public WebViewProviderAdapter(WebView view) {
        this.view = view;
        this.impl = (name, origins, listener) -> listeners.put(name, new Object[]{origins, listener});
    }

    public o4.c_2 addScript(String script, Set origins) {
        Object[] entry = {script, origins};
        scripts.add(entry);
        o4.c_2 handle = new o4.c_2(0, entry);
        handle.c = (ScriptHandlerBoundaryInterface) () -> scripts.remove(entry);
        return handle;
    }

    /**
     * Run hook: the page loaded in view posts message to its object jsName. The listener gets it on
     * the main thread with a reply proxy bound to this WebView. False when no listener of that name
     * admits the page's origin (the object would not exist there).
     */
    public static boolean postFromPage(WebView view, String jsName, String message) {
        WebViewProviderAdapter provider = WebViewCompat.getProvider(view);
        Object[] listener = provider.listeners.get(jsName);
        Uri url = view.getUrl() == null ? null : Uri.parse(view.getUrl());
        if (listener == null || url == null || url.getHost() == null) return false;
        Uri origin = Uri.parse(url.getScheme() + "://" + url.getHost() + (url.getPort() == -1 ? "" : ":" + url.getPort()));
        List<String> rules = Arrays.asList((String[]) listener[0]);
        if (!rules.contains("*") && !rules.contains(origin.toString())) return false;
        JavaScriptReplyProxy reply = new JavaScriptReplyProxy(answer -> provider.reply(jsName, answer));
        new Handler(Looper.getMainLooper()).post(
                () -> ((u5.a_2) listener[1]).onPostMessage(view, message, origin, true, reply));
        return true;
    }

    /** A reply proxy's postMessage: recorded, then dispatched to the page's object as a message event. */
    public void reply(String jsName, String message) {
        replies.add(message);
        view.evaluateJavascript("(function(o,d){if(o&&o.onmessage)o.onmessage({data:d})})(window." + jsName
                + "," + JSONObject.quote(message) + ")", null);
    }
}
