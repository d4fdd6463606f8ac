/*
 * Hosts the web app in one WebView and connects it to native features: navigation routing, offline
 * copies of pages and CDN files, downloads, push permission, a biometric lock and update checks.
 * onCreate builds the layout, registers the result launchers, configures the WebView, adds the
 * message listener and document-start scripts, then restores saved state or loads the start URL
 * chosen by resolveStartUrl. The static cdnResponse and appAssetResponse take the activity and a
 * request and return a response or null, and null means the request goes to the network. The
 * lifecycle methods share the "bb" preferences and the stoppedAtMillis timestamp to decide when
 * the lock overlay appears. Calls that wait on another screen or on a permission park their state
 * in fields such as cameraUri, pendingPermissionRequest and pendingUrl until the callback or
 * delayed runnable picks it up.
 */
package com.dalrelor.backbench;


import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.ServiceWorkerController;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebMessageListenerAdapter;
import androidx.webkit.internal.WebViewProviderAdapter;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.NetworkRequestCompat;

import app.widget.ActionRunnable;
import app.ActivityCallback;
import app.widget.BackDispatcher;
import app.widget.BackbenchWebChromeClient;
import app.widget.BackbenchWebViewClient;
import app.widget.ConfirmCancelRunnables;
import app.widget.DialogButtonListener;
import app.widget.DownloadSaveTask;
import app.widget.DownloadStartListener;
import app.widget.LogFile;
import app.widget.NotificationHelper;
import app.widget.EventStoreTask;
import app.widget.UpdateConsumer;
import app.widget.WidgetHelper;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;



import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import o4.c_2;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONObject;

import p3.p;

import androidx.webkit.internal.FrameworkServiceWorkerClient;
import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.internal.WebViewFeatureInternal;


import com.google.firebase.FirebaseApp;

import app.work.SwitchRunnable;

import androidx.core.app.NotificationManagerCompat;

import u5.b_2;

import androidx.activity.ComponentActivity;

/**
 * Fields marked volatile are written and read without locks, so a read on another thread sees the
 * latest write; the rest are meant for the main thread.
 */
public class BackbenchActivity extends ComponentActivity {

    /** True only while the activity is started. */
    public static volatile boolean inForeground;
    /**
     * BASE_URI has no explicit port, so its getPort() is -1 and isAppUrl accepts only URLs that
     * also omit the port.
     */
    public static final Uri BASE_URI = Uri.parse("https://classroom.example");
    public static final String BASE_HOST = BASE_URI.getHost();
    /**
     * Keys read and written in this file: "lock", "askedNotif", "askedBattery" and "lastOpenDay".
     */
    private static final String PREFS_NAME = "bb";

    // The web app pages.
    public WebView webView;

    /**
     * Parent of the WebView and of the lock overlay; applySystemBars repaints it together with the
     * WebView.
     */
    public FrameLayout rootLayout;
    /**
     * Created on the first showLockScreen call and reused afterwards; stays null until the app is
     * locked once.
     */
    public LinearLayout lockOverlay;
    /** External http(s) link from an intent, opened once the start page is loading. */
    public String pendingUrl;
    /**
     * Maps a full request URL string, query included, to a file name under cdn/; it is assigned
     * only after the whole table has been built.
     */
    public volatile HashMap cdnIndex;   // offline CDN assets keyed by URL (built lazily)
    public ValueCallback fileChooserCallback;
    public Uri cameraUri;         // pending capture target for cameraLauncher
    public ActivityResultLauncher fileChooserLauncher;
    public ActivityResultLauncher intentLauncher;    // ACTION_VIEW — UPI apps
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher notificationPermissionLauncher;
    public ActivityResultLauncher permissionLauncher; // storage permission before Android 10
    public DownloadSaveTask pendingPermissionRequest; // save parked for the storage grant
    public String pendingFileName;
    public String pendingMimeType;
    public JavaScriptReplyProxy pendingDownloadCallback;
    public JavaScriptReplyProxy pendingMessageCallback;
    /**
     * injectBridgeScript removes the handle it replaces, so only one state script is registered at
     * any time.
     */
    public c_2 scriptHandle;          // live handle of the document-start state script
    /**
     * Set just before a launch through intentLauncher and cleared again when that launch throws.
     */
    public boolean externalIntentPending;
    /**
     * Set in onCreate when the WebView restores a saved state; in that case the start URL is not
     * loaded.
     */
    public volatile boolean restoredFromState = false;
    /**
     * True only when both the document-start script and the web message listener were set up in
     * onCreate.
     */
    public boolean nativeListenerReady = false;
    /** Elapsed-realtime instant the activity last stopped, for the re-lock grace period. */
    public long stoppedAtMillis = 0L;
    /**
     * While true, appAssetResponse keeps serving bundled pages even if the network is back;
     * onResume clears it once isOnline reports a validated connection.
     */
    public volatile boolean waitingForNetwork = false;

    /** Toolbar color for Custom Tabs; the light/dark background when null. */
    public String accentColorHex = null;
    /**
     * Single thread, so file saves run one at a time in the order they were submitted; onDestroy
     * shuts it down.
     */
    public final ExecutorService ioExecutor =
            Executors.newSingleThreadExecutor();
    /**
     * A second single-thread executor, so work queued here does not wait behind the saves on
     * ioExecutor.
     */
    public final ExecutorService downloadExecutor =
            Executors.newSingleThreadExecutor();
    /**
     * Posted 1200 ms after each onResume and removed in onPause, so it runs only if the activity
     * stays resumed that long.
     */
    public final ActionRunnable resumeCheck = new ActionRunnable(this, 2);
    public final HashMap<String, LogFile> pendingMessages = new HashMap<>();
    /**
     * All delayed work in this file (relock, external URL opening, replies to the page) is posted
     * here and runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted 2500 ms after onStop and removed in onStart, so coming back within that window
     * cancels it.
     */
    public final ActionRunnable relockRunnable = new ActionRunnable(this, 4);
    public final DownloadStartListener downloadListener = new DownloadStartListener(this);

    /**
     * All three checks must hold. Example: the BASE_HOST page with "https" and no port matches,
     * the same host with ":443" fails because 443 is not -1, and an "http" URL fails on scheme. A
     * URL without a host never matches.
     */
    public static boolean isAppUrl(Uri uri) {
        String host = uri.getHost();
        boolean scheme = BASE_URI.getScheme().equalsIgnoreCase(uri.getScheme());
        boolean port = uri.getPort() == BASE_URI.getPort();
        boolean known = host != null && (host.equalsIgnoreCase(BASE_HOST)
                || host.equalsIgnoreCase("www." + BASE_HOST));
        return scheme && port && known;
    }

    /** Strips path separators and control chars; keeps a usable extension. */
    public static String sanitizeFileName(String name, String mime) {
        String base = name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        if (base.isEmpty()) base = "Backbench-file";
        if (base.length() > 120) base = base.substring(0, 120);
        if (!base.contains(".")) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            if (ext != null) base += "." + ext;
        }
        return base;
    }

    // ---------------- Offline CDN cache ----------------

    /** Serves GET requests to the known CDN hosts from the bundled copies listed in
     *  cdn/index.json; anything not bundled goes to the network. */
    public static WebResourceResponse cdnResponse(BackbenchActivity activity, WebResourceRequest request) {
        // Other methods return null and go to the network unchanged.
        if (!"GET".equalsIgnoreCase(request.getMethod())) return null;
        Uri requestUri = request.getUrl();
        String host = requestUri.getHost();
        if (host == null) return null;
        // Exact host matches only; subdomains of these hosts are not served from the bundle.
        boolean cdnHost = host.equals("cdnjs.cloudflare.com") || host.equals("cdn.jsdelivr.net")
                || host.equals("fonts.googleapis.com") || host.equals("fonts.gstatic.com");
        if (!cdnHost) return null;
        try {
            // Double-checked build: the table is built once under the activity's lock. If
            // cdn/index.json is missing, readAssetText returns "" and the JSON parse throws, the
            // catch returns null, and cdnIndex stays null so the next request tries again.
            if (activity.cdnIndex == null) {
                synchronized (activity) {
                    if (activity.cdnIndex == null) {
                        HashMap built = new HashMap();
                        JSONObject json = new JSONObject(activity.readAssetText("cdn/index.json"));
                        for (Iterator it = json.keys(); it.hasNext(); ) {
                            String key = (String) it.next();
                            built.put(key, json.getString(key));
                        }
                        // Publish only a complete table; a failed build leaves it null
                        // so a later request retries.
                        activity.cdnIndex = built;
                    }
                }
            }
            // The lookup key is the complete URL, so the same file requested with a different
            // query string is a miss and goes to the network.
            String name = (String) activity.cdnIndex.get(requestUri.toString());
            if (name == null) return null;
            // An index entry whose file is not bundled makes open throw; the catch turns that into
            // a network fetch.
            InputStream body = activity.getAssets().open("cdn/" + name);
            String mime = mimeTypeOf(name);
            HashMap headers = new HashMap();
            // The wildcard origin header lets cross-origin fetches from the page accept the
            // bundled copy, and the year-long immutable cache header keeps the WebView from asking
            // for it again.
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Cache-Control", "public, max-age=31536000, immutable");
            // Only text/ types get a UTF-8 charset; since mimeTypeOf maps .js to
            // "text/javascript", scripts get it too, while JSON, wasm and font files get none.
            return new WebResourceResponse(mime, mime.startsWith("text/") ? "UTF-8" : null,
                    200, "OK", headers, body);
        } catch (Exception cacheMiss) {
            return null; // fall through to the network
        }
    }

    /** Serves the app's own pages from the bundled www/ assets while offline. */
    public static WebResourceResponse appAssetResponse(BackbenchActivity activity, WebResourceRequest request) {
        // Only GET requests for app URLs are served, and only while offline or while
        // waitingForNetwork is set; in every other case the result is null and the request goes to
        // the network.
        Uri uri = request.getUrl();
        if (!"GET".equalsIgnoreCase(request.getMethod())) return null;
        if (!isAppUrl(uri)) return null;
        if (!activity.waitingForNetwork && activity.isOnline()) return null;
        String path = uri.getPath();
        // Maps a page path to a bundled HTML file. Examples: "/" becomes "/app.html"; "/courses/"
        // loses its trailing slash and becomes "/courses.html"; "/css/site.css" is kept;
        // "/v1.2/page" has its last dot at index 3, before the last slash at index 5, so it
        // becomes "/v1.2/page.html".
        if (path == null || path.isEmpty() || path.equals("/")) path = "/app";
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.lastIndexOf('.') < path.lastIndexOf('/')) path += ".html";
        // A path containing ".." is refused after mapping and is left to the network.
        if (path.contains("..")) return null;
        try {
            // A page that is not bundled throws IOException, and the catch returns null.
            InputStream body = activity.getAssets().open("www" + path);
            String mime = mimeTypeOf(path);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Cache-Control", "no-cache");
            // Unlike cdnResponse, JSON and any javascript type also get UTF-8, and "no-cache"
            // makes the WebView check again on every load.
            return new WebResourceResponse(mime,
                    mime.startsWith("text/") || mime.contains("javascript") || mime.contains("json")
                            ? "UTF-8" : null,
                    200, "OK", headers, body);
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Takes the text after the last dot, lowercased. Example: "Logo.PNG" gives "png" and
     * "image/png". A name with no dot makes lastIndexOf return -1, so the whole name is used as
     * the extension and normally falls to "application/octet-stream".
     */
    public static String mimeTypeOf(String file) {
        String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "js": return "text/javascript";
            case "css": return "text/css";
            case "json": return "application/json";
            case "wasm": return "application/wasm";
            case "svg": return "image/svg+xml";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "woff": return "font/woff";
            case "woff2": return "font/woff2";
            case "webmanifest": return "application/json";
            case "html": return "text/html";
            default: return "application/octet-stream";
        }
    }

    /** JSON object from alternating keys and values; stops at the first value it can't put. */
    public static JSONObject jsonOf(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int index = 0; index + 1 < pairs.length; index += 2) {
                object.put(String.valueOf(pairs[index]), pairs[index + 1]);
            }
        } catch (Exception badValue) {}
        return object;
    }

    /** Matches the background and the system-bar icon style to the page. */
    public final void applySystemBars(int color, boolean darkIcons) {
        rootLayout.setBackgroundColor(color);
        webView.setBackgroundColor(color);
        Window window = getWindow();
        getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat.Impl controller;
        if (sdk >= 35) {
            controller = new WindowInsetsControllerCompat.Impl35(window);
        } else if (sdk >= 30) {
            controller = new WindowInsetsControllerCompat.Impl30(window);
        } else if (sdk >= 26) {
            controller = new WindowInsetsControllerCompat.Impl26(window);
        } else {
            controller = new WindowInsetsControllerCompat.Impl23(window);
        }
        controller.setAppearanceLightStatusBars(darkIcons); // dark icons on a light page, light on a dark one
        controller.setAppearanceLightNavigationBars(darkIcons);
    }

    /**
     * First tries the intent as given. If that throws and the intent named a package, it retries
     * through a chooser over the same data URI without the package. A toast is shown only when
     * both attempts fail or there was no package. externalIntentPending is reset after each failed
     * launch.
     */
    public final void launchUpi(Intent upi) {
        upi.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            externalIntentPending = true;
            intentLauncher.launch(upi);
        } catch (Exception others) {
            externalIntentPending = false;
            // The named app can't take it — offer any app that handles the link.
            if (upi.getPackage() != null) {
                Intent fallback = new Intent(Intent.ACTION_VIEW, upi.getData())
                        .addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    externalIntentPending = true;
                    intentLauncher.launch(Intent.createChooser(fallback, "Pay with"));
                    return;
                } catch (Exception none) { externalIntentPending = false; }
            }
            showToast("No UPI app found on this phone. Install GPay, PhonePe or Paytm, or pay by card.");
        }
    }

    /** OS notification permission: "granted", "denied", or "default" while not yet asked. */
    public final String notificationState() {
        // On 33 and later with the permission granted, the app-level toggle decides. Without the
        // grant, "denied" needs both the askedNotif preference and no rationale. Example: refused
        // once, rationale is true and the result is "default"; refused permanently, rationale is
        // false and it is "denied". Below 33 only the app-level toggle counts.
        boolean osEnabled = new NotificationManagerCompat(this).manager.areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= 33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                return osEnabled ? "granted" : "denied";
            else // "denied" only once the user has refused the dialog.
                return getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("askedNotif", false)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                        ? "denied" : "default";
        return osEnabled ? "granted" : "denied";
    }

    /** Push permission state reported to the page; "unavailable" when Firebase isn't set up. */
    public final String notificationPermissionState() {
        // Same rules as notificationState, but it first reports "unavailable" when the probe is
        // empty or throws. Catching Throwable also covers linkage errors.
        boolean live;
        try { live = !FirebaseApp.getApps().isEmpty(); }
        catch (Throwable fbAbsent) { live = false; }
        if (!live) return "unavailable";
        boolean osEnabled =
                new NotificationManagerCompat(this).manager.areNotificationsEnabled();
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                return getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("askedNotif", false)
                        && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                        ? "denied" : "default";
            }
            if (!osEnabled) return "denied";
        } else if (!osEnabled) {
            return "denied";
        }
        return "granted";
    }

    /** Replies to the requesting page with the FCM token, or with the permission state
     *  when push can't be used. */
    public final void fetchPushToken(String callbackId, JavaScriptReplyProxy port) {
        // If push isn't available or permission isn't granted, the page gets {id, state} with the
        // current state instead of a token. Otherwise the messaging instance is taken under the
        // class lock and EventStoreTask (mode 0) gets the port and callbackId, so its reply can be
        // matched to the request. Any Throwable during setup replies with state "unavailable".
        boolean live;
        try { live = !FirebaseApp.getApps().isEmpty(); }
        catch (Throwable fbAbsent) { live = false; }
        if (!live || !notificationPermissionState().equals("granted")) {
            postWebMessage(port, jsonOf("id", callbackId, "state", notificationPermissionState()));
            return;
        }
        try {
            c_2 messagingState = FirebaseMessaging.m;
            FirebaseMessaging messaging;
            synchronized (FirebaseMessaging.class) {
                messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
            }
            p tokenTask;
            if (messaging.d.i()) {
                tokenTask = Tasks.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
            } else {
                TaskCompletionSource completion = new TaskCompletionSource();
                messaging.g.execute(new m4.q_2(messaging, completion, 1));
                tokenTask = completion.task;
            }
            EventStoreTask listener = new EventStoreTask(this, port, callbackId, 0);
            c2.a_2 mainExecutor = TaskExecutors.MAIN_THREAD;
            p3.l_2 listenerEntry = new p3.l_2(mainExecutor, listener);
            tokenTask.b.a(listenerEntry);
            tokenTask.m();
        } catch (Throwable fbInit) {
            postWebMessage(port, jsonOf("id", callbackId, "state", "unavailable"));
        }
    }

    /** Publishes the native state (notification permission, lock) to the page: as a
     *  document-start script for later loads and directly into the current page. */
    public final void injectBridgeScript() {
        // Example script:
        // window.__bbNP="granted";window.__bbNPerm="granted";window.__bbLock=false; The old handle
        // is removed first so state scripts don't pile up. Because a document-start script only
        // reaches later page loads, the same text is also evaluated in the current page, followed
        // by a 'bb-native' event inside try so a failure can't break the page. onCreate and every
        // onResume call this, so permission changes made in system settings reach the page.
        if (webView == null || !WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) return;
        String d = "window.__bbNP=" + JSONObject.quote(notificationPermissionState())
                + ";window.__bbNPerm=" + JSONObject.quote(notificationState())
                + ";window.__bbLock=" + getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("lock", false) + ";";
        if (scriptHandle != null) {
            ((ScriptHandlerBoundaryInterface) scriptHandle.c).remove();
        }
        scriptHandle = WebViewCompat.addDocumentStartJavaScript(webView, d, Collections.singleton(
                "https://classroom.example"));
        webView.evaluateJavascript(d + "try{dispatchEvent(new Event('bb-native'))}catch(e){}", null);
    }

    /** Decides where a navigation goes: app URLs and Razorpay stay in the WebView,
     *  other links open in a Custom Tab or in the app that handles them. */
    public final boolean shouldOverrideUrl(Uri uri, boolean navigation) {
        String scheme = uri.getScheme() == null ? ""
                : uri.getScheme().toLowerCase(Locale.ROOT);
        if (isAppUrl(uri)) return false;        // the app's own pages stay inside the WebView
        if (scheme.equals("https")) {
            String host = uri.getHost();
            // Razorpay pages load in this WebView.
            if (host != null && (host.equals("razorpay.com") || host.endsWith(".razorpay.com"))) return false;
            // Other HTTPS links open in a Custom Tab, but only for user navigations.
            if (!navigation) return false;
            openCustomTab(uri);
            return true;
        }
        // These schemes carry in-page or generated content and load in the WebView unchanged.
        if (scheme.equals("about") || scheme.equals("blob") || scheme.equals("data")) return false;
        if (scheme.equals("http")) { openCustomTab(uri); return true; } // never cleartext inside the WebView
        if (scheme.equals("intent")) {
            String raw = uri.toString();
            try {
                // A malformed intent: URI throws here and ends in the outer catch with a toast.
                // Every path through this branch returns true, so the WebView never loads an
                // intent: URL itself.
                Intent intent = Intent.parseUri(raw, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Don't let the page pick an explicit component or selector.
                intent.setComponent(null);
                intent.setSelector(null);
                // UPI intents use launchUpi, which has its own chooser fallback.
                if ("upi".equalsIgnoreCase(intent.getScheme())) {
                    launchUpi(intent);
                } else try {
                    startActivity(intent);
                } catch (ActivityNotFoundException noTarget) {
                    // No app for it: use the intent's browser_fallback_url, else Play by package.
                    String fb = intent.getStringExtra("browser_fallback_url");
                    if (fb != null) {
                        Uri fallback = Uri.parse(fb);
                        // A fallback URL on the app's own site loads in the WebView; any other
                        // fallback opens in a Custom Tab.
                        if (isAppUrl(fallback)) webView.loadUrl(fb);
                        else openCustomTab(fallback);
                    } else if (intent.getPackage() != null)
                        try {
                            // With no fallback URL, the intent's package opens as a store listing
                            // through a market: URI, if any app can handle that.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + intent.getPackage())));
                        } catch (ActivityNotFoundException ignored) {
                            showToast("No app on this phone can open that.");
                        }
                    else
                        showToast("No app on this phone can open that.");
                }
            } catch (Exception malformed) { showToast("That link could not be opened."); }
            return true;
        }
        if (scheme.equals("upi")) { launchUpi(new Intent(Intent.ACTION_VIEW, uri)); return true; }
        // Any remaining scheme, such as tel: or mailto:, goes to whichever app handles ACTION_VIEW
        // for it.
        try { startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); }
        catch (ActivityNotFoundException noApp) {
            showToast(scheme.equals("upi")
                    ? "No UPI app found on this phone."
                    : "No app on this phone can open that.");
        }
        return true;
    }

    /** Saves a file on the I/O thread; before Android 10 the storage permission is
     *  requested first and the save is parked until the result arrives. */
    public final void downloadFile(LogFile bytes,
                                   JavaScriptReplyProxy saved, String mime) {
        if (Build.VERSION.SDK_INT < 29
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            pendingPermissionRequest = new DownloadSaveTask(this, bytes, saved, mime, 1);
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
        ioExecutor.execute(new DownloadSaveTask(this, bytes, saved, mime, 2));
    }

    /** Opaque overlay over the WebView while the app is locked. */
    public final void showLockScreen() {
        if (lockOverlay == null) {
            LinearLayout overlay = new LinearLayout(this);
            overlay.setOrientation(LinearLayout.VERTICAL);
            overlay.setGravity(Gravity.CENTER);
            int edge = isDarkMode() ? 0xFF07070C : 0xFFF7F4EC;  // dark / light background
            int ink = isDarkMode() ? 0xFFF3F1EC : 0xFF16161C;   // light / dark text
            overlay.setBackgroundColor(edge);
            overlay.setClickable(true);  // swallow taps so the page beneath can't get them
            ImageView mark = new ImageView(this);
            mark.setImageResource(R.mipmap.ic_launcher);
            int size = (int) (88 * getResources().getDisplayMetrics().density);
            overlay.addView(mark, new LinearLayout.LayoutParams(size, size));
            TextView state = new TextView(this);
            state.setText("Backbench is locked");
            state.setTextColor(ink);
            state.setTextSize(20);
            state.setGravity(Gravity.CENTER);
            state.setPadding(0, size / 3, 0, size / 6);
            overlay.addView(state);
            Button unlock = new Button(this);
            unlock.setText("Unlock");
            unlock.setAllCaps(false);
            unlock.setOnClickListener(new DialogButtonListener(1, this));
            overlay.addView(unlock);
            lockOverlay = overlay;
            rootLayout.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        }
        lockOverlay.setVisibility(View.VISIBLE);
        mainHandler.postDelayed(new ActionRunnable(this, 7), 350);
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Where the activity should start: the "url" extra (a path or an app URL) or app-link
     *  data. An external http(s) "url" is kept in pendingUrl and the fallback is returned. */
    public final String resolveStartUrl(Intent intent, String fallbackHost) {
        if (intent != null) {
            String extra = intent.getStringExtra("url");
            if (extra != null && !extra.isEmpty()) {
                if (extra.startsWith("/")) {                  // a path on the app's site
                    if (extra.equals("/") || extra.startsWith("/#"))
                        return "https://classroom.example/app?source=android" + (extra.length() > 1 ? extra.substring(1) : "");
                    return "https://classroom.example" + extra;
                }
                if (isAppUrl(Uri.parse(extra))) return extra;
                if (extra.startsWith("https://") || extra.startsWith("http://")) {
                    pendingUrl = extra;   // opened separately after the start page
                    // onNewIntent passes null as the fallback, so an external link there opens on
                    // its own without reloading the current page.
                    return fallbackHost;
                }
            }
            // Inbound app link.
            Uri data = intent.getData();
            if (data != null && isAppUrl(data)) return data.toString();
        }
        return fallbackHost;
    }

    /** Posts a JSON reply to the page through its message port, on the main thread. */
    public final void postWebMessage(JavaScriptReplyProxy port, JSONObject message) {
        // When the message listener feature is unavailable, the reply is dropped without notice.
        if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) return;
        mainHandler.post(new SwitchRunnable(4, port, message));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int sdk = Build.VERSION.SDK_INT;
        SplashScreen.Impl splash;
        if (sdk >= 31) {
            splash = new SplashScreen.Impl31(this);
        } else {
            splash = new SplashScreen.Impl(this);
        }
        splash.install();
        super.onCreate(bundle);
        splash.setKeepOnScreenCondition(new ActivityCallback(this, 6));
        mainHandler.postDelayed(new ActionRunnable(this, 6), 6000L);
        NotificationHelper.init(this);

        // Periodic background update check.
        TimeUnit unit = TimeUnit.HOURS;
        WorkRequest.Builder workBuilder = new PeriodicWorkRequest.Builder(UpdateWorker.class);
        workBuilder.workSpec.setPeriodic(unit.toMillis(12L), unit.toMillis(4L));
        LinkedHashSet contentTriggers = new LinkedHashSet<>();
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggerSet = CollectionsKt.toSet(contentTriggers);
        Constraints constraints = new Constraints(networkRequest, 2, false, false, false, false, -1L, -1L, triggerSet);
        workBuilder.workSpec.constraints = constraints;
        LinkedHashMap inputValues = new LinkedHashMap<>();
        inputValues.put("mode", "auto");
        Data inputData = new Data(inputValues);
        b_2.A(inputData);
        workBuilder.workSpec.input = inputData;
        PeriodicWorkRequest updateRequest = (PeriodicWorkRequest) ((PeriodicWorkRequest.Builder) workBuilder.setInitialDelay(1L, unit)).build();
        WorkManagerImpl.getInstance(this).enqueueUniquePeriodicWork("bb-update-daily", 3, updateRequest);
        NotificationHelper.listener = new UpdateConsumer(this);

        // Draw behind the system bars.
        Window window = getWindow();
        // Lays the window out behind the system bars. Below 30, flags are OR-ed into the decor
        // view's existing visibility bits so earlier flags are kept.
        if (sdk >= 35) {
            WindowCompat.Api35Impl.setDecorFitsSystemWindows(window, false);
        } else if (sdk >= 30) {
            WindowCompat.Api30Impl.setDecorFitsSystemWindows(window, false);
        } else {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x700);
        }
        rootLayout = new FrameLayout(this);
        // The same dark and light colors are used by showLockScreen and openCustomTab, so all
        // three match the theme.
        int background = isDarkMode() ? 0xFF07070C : 0xFFF7F4EC;
        rootLayout.setBackgroundColor(background);
        webView = new WebView(this);
        // Touches are discarded while another window covers the WebView.
        webView.setFilterTouchesWhenObscured(true);
        webView.setBackgroundColor(background);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(0);
        rootLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        setContentView(rootLayout);
        FrameLayout insetsTarget = rootLayout;
        androidx.core.view.OnApplyWindowInsetsListener insetsListener = new app.view.WidgetKindHandler(1);
        ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, insetsListener);
        applySystemBars(background, !isDarkMode());

        // All result launchers are registered here during onCreate; the integer in each
        // ActivityCallback selects which result handler runs.
        intentLauncher = registerForActivityResult(new ActivityCallback(this, 0), new ActivityResultContract(2));
        fileChooserLauncher = registerForActivityResult(new ActivityCallback(this, 1), new ActivityResultContract(2));
        cameraLauncher = registerForActivityResult(new ActivityCallback(this, 2), new ActivityResultContract(3));
        notificationPermissionLauncher = registerForActivityResult(new ActivityCallback(this, 3), new ActivityResultContract(1));
        permissionLauncher = registerForActivityResult(new ActivityCallback(this, 4), new ActivityResultContract(1));

        WebSettings settings = webView.getSettings();
        // JavaScript and storage are on for the web app; file and content URL access and
        // geolocation are off. Multiple windows are allowed so window.open calls reach the chrome
        // client.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setMixedContentMode(1);
        // The suffix appended to the default user agent lets the site recognise requests from this
        // app.
        settings.setUserAgentString(settings.getUserAgentString() + " BackbenchAndroid/0.6.0 BBStore/site");
        // Optional WebView features are switched on only when their named check passes.
        if (WebViewFeature.isFeatureSupported("SAFE_BROWSING_ENABLE")) {
            ApiFeature safeBrowsing = WebViewFeatureInternal.SAFE_BROWSING_ENABLE;
            if (safeBrowsing.isSupportedByFramework()) {
                e2.v_2.x(settings);
            } else {
                if (!safeBrowsing.isSupportedByWebView()) {
                    throw WebViewFeatureInternal.getUnsupportedOperationException();
                }
                p1.b_2.a(settings).u();
            }
        }
        if (WebViewFeature.isFeatureSupported("WEB_AUTHENTICATION")) {
            if (!WebViewFeatureInternal.WEB_AUTHENTICATION.isSupportedByWebView()) {
                throw WebViewFeatureInternal.getUnsupportedOperationException();
            }
            p1.b_2.a(settings).v();
        }
        // Cookies are accepted, including third-party ones for this WebView; onPause flushes them
        // so they persist after the process ends.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        WebView.setWebContentsDebuggingEnabled(false);
        webView.setWebViewClient(new BackbenchWebViewClient(this));
        webView.setWebChromeClient(new BackbenchWebChromeClient(1, this));
        webView.setDownloadListener(downloadListener);

        // Message port and bridge script, only for the app's own origin.
        Set allowedOrigins = Collections.singleton("https://classroom.example");
        if (WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            WebView view = webView;
            ActivityCallback messageListener = new ActivityCallback(this, 5);
            if (!WebViewFeatureInternal.WEB_MESSAGE_LISTENER.isSupportedByWebView()) {
                throw WebViewFeatureInternal.getUnsupportedOperationException();
            }
            WebViewProviderAdapter provider = WebViewCompat.getProvider(view);
            String[] originArray = (String[]) allowedOrigins.toArray(new String[0]);
            WebViewProviderBoundaryInterface boundary = provider.impl;
            WebMessageListenerAdapter listenerAdapter = new WebMessageListenerAdapter(0, messageListener);
            // The page reaches the native side through the object named "BBAndroidPort";
            // ActivityCallback 5 handles its messages.
            boundary.addWebMessageListener("BBAndroidPort", originArray, new u5.a_2(listenerAdapter));
        }
        if (WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
            // bridge.js is registered first and the state script after it. If the asset is
            // missing, readAssetText returns "" and an empty script is registered.
            WebViewCompat.addDocumentStartJavaScript(webView, readAssetText("bridge.js"), allowedOrigins);
            injectBridgeScript();
            nativeListenerReady = WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER");
        }
        // Requests from service workers bypass the WebView client, so they get their own client
        // built around this activity.
        if (WebViewFeature.isFeatureSupported("SERVICE_WORKER_BASIC_USAGE")) {
            a2.c_2 controllerHolder = p1.a_2.a;
            c_2 serviceWorkerClient = new c_2(5, this);
            if (controllerHolder.b == null) {
                controllerHolder.b = ServiceWorkerController.getInstance();
            }
            ((ServiceWorkerController) controllerHolder.b).setServiceWorkerClient(new FrameworkServiceWorkerClient(serviceWorkerClient));
        }
        getOnBackPressedDispatcher().addCallback(this, new BackDispatcher(this));
        // restoreState returns null when the bundle has no saved WebView state, and then the start
        // URL is loaded. On restore resolveStartUrl is not called, so pendingUrl stays null and no
        // external link is opened.
        if (bundle != null && webView.restoreState(bundle) != null) {
            restoredFromState = true;
        } else {
            webView.loadUrl(resolveStartUrl(getIntent(), "https://classroom.example/app?source=android"));
        }
        // pendingUrl is cleared before posting, so the external link opens only once, 400 ms
        // later.
        String externalUrl = pendingUrl;
        if (externalUrl != null) {
            Uri uri = Uri.parse(externalUrl);
            pendingUrl = null;
            mainHandler.postDelayed(new SwitchRunnable(3, this, uri), 400L);
        }
        // The inbox worker is scheduled only when a sign-in secret is stored.
        if (WidgetHelper.loadSecret(this) != null) {
            InboxWorker.scheduleInboxSync(this);
        }
        // Keep locked content out of the recents screenshot.
        if (sdk >= 33) {
            // On 33 and later the recents screenshot is turned off while the lock preference is
            // set.
            setRecentsScreenshotEnabled(!getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("lock", false));
        }
        // A locked app shows the overlay right away, before the first page is visible.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("lock", false)) {
            showLockScreen();
        }
    }

    @Override
    public final void onDestroy() {
        ioExecutor.shutdown();
        WebView view = webView;
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String startUrl = resolveStartUrl(intent, null);
        if (startUrl != null) {
            webView.loadUrl(startUrl);
        }
        String externalUrl = pendingUrl;
        Handler handler = this.mainHandler;
        if (externalUrl != null) {
            Uri uri = Uri.parse(externalUrl);
            pendingUrl = null;
            handler.postDelayed(new SwitchRunnable(3, this, uri), 400L);
        }
        if (intent.getBooleanExtra("update", false)) {
            handler.postDelayed(new ActionRunnable(this, 0), 1800L);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        mainHandler.removeCallbacks(resumeCheck);
        WebView view = webView;
        if (view != null) {
            view.onPause();
        }
        CookieManager.getInstance().flush();
    }

    @Override
    public final void onResume() {
        super.onResume();
        WebView view = webView;
        if (view == null) {
            return;
        }
        view.onResume();
        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("lastOpenDay", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).apply();
        if (waitingForNetwork && isOnline()) {
            waitingForNetwork = false;
        }
        injectBridgeScript();
        Handler updateHandler = NotificationHelper.handler;
        SharedPreferences updatePrefs = getSharedPreferences("bb_upd", 0);
        WorkManagerImpl.getInstance(this).cancelUniqueWork("bb-update-install");
        // Check for an update at most every 6 hours.
        if (System.currentTimeMillis() - updatePrefs.getLong("checked", 0L) > 21600000L) {
            NotificationHelper.check(this);
        }
        // Resume the install once the install-unknown-apps permission has been granted.
        if (updatePrefs.getBoolean("afterPerm", false)
                && (Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls())) {
            // The flag is cleared before installing, so the install runs once per grant even if it
            // fails.
            updatePrefs.edit().putBoolean("afterPerm", false).apply();
            if (NotificationHelper.apkFile(this) != null) {
                NotificationHelper.installApk(getApplicationContext(), NotificationHelper.apkFile(this), false);
            }
        }
        NotificationHelper.resume(this);
        // Removed before reposting, so repeated resumes leave only one pending resumeCheck.
        mainHandler.removeCallbacks(resumeCheck);
        mainHandler.postDelayed(resumeCheck, 1200L);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        WebView view = webView;
        if (view != null) {
            // The WebView's history goes into the same bundle that onCreate passes to
            // restoreState.
            view.saveState(bundle);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        inForeground = true;
        mainHandler.removeCallbacks(relockRunnable);
        // Re-lock after more than 30 seconds in the background.
        if (getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean("lock", false) && stoppedAtMillis > 0L
                && SystemClock.elapsedRealtime() - stoppedAtMillis > 30000L) {
            showLockScreen();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        inForeground = false;
        stoppedAtMillis = SystemClock.elapsedRealtime();
        NotificationHelper.pause(getApplicationContext());
        if (!isChangingConfigurations()) {
            mainHandler.postDelayed(relockRunnable, 2500L);
        }
    }

    /** Asks once for the battery-optimization exemption, after notifications are granted. */
    public final void maybeAskBatteryOptimization() {
        if (!isFinishing() && !isDestroyed() && inForeground) {
            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            if (!prefs.getBoolean("askedBattery", false) && "granted".equals(notificationState())) {
                PowerManager powerManager = (PowerManager) getSystemService("power");
                if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                    prefs.edit().putBoolean("askedBattery", true).apply();
                    NotificationHelper.prompt(this, "battery");
                }
            }
        }
    }

    /** Read a bundled asset as UTF-8 (offline cache index / bridge script). */
    public final String readAssetText(String name) {
        try (InputStream in = getAssets().open(name)) {
            byte[] buf = new byte[in.available()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n <= 0) break;
                off += n;
            }
            return new String(buf, 0, off, StandardCharsets.UTF_8);
        } catch (IOException missing) {
            return "";
        }
    }

    /** Biometric or device-credential prompt; onFailure runs if the prompt can't be shown. */
    public final void authenticateBiometric(String title, Runnable onSuccess, Runnable onFailure) {
        try {
            Executor executor;
            if (Build.VERSION.SDK_INT >= 28) {
                executor = ContextCompat.getMainExecutor(this);
            } else {
                Looper mainLooper = getMainLooper();
                Handler handler = new Handler(mainLooper);
                executor = new c0.d_2(handler, 0);
            }
            ConfirmCancelRunnables callback = new ConfirmCancelRunnables(onSuccess, onFailure);
            BiometricPrompt prompt = new BiometricPrompt(this, executor, callback);
            BiometricPrompt.PromptInfo.Builder promptInfo = new BiometricPrompt.PromptInfo.Builder();
            promptInfo.title = title;
            promptInfo.subtitle = "Fingerprint, face or your screen lock";
            promptInfo.allowedAuthenticators = Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL;
            prompt.authenticate(promptInfo.build());
        } catch (Exception unavailable) {
            if (onFailure != null) {
                onFailure.run();
            }
        }
    }

    /** New cache file for a camera capture, shared through the FileProvider. */
    public final Uri createCameraUri() throws IOException {
        File dir = new File(getCacheDir(), "camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("camera dir");
        }
        return FileProvider.getUriForFile(this, new File(dir, "scan-" + System.currentTimeMillis() + ".jpg"));
    }

    public final boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & 0x30) == 32;
    }

    /** True when the active network has validated internet access, or the state is unknown. */
    public final boolean isOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService("connectivity");
        if (connectivity == null) {
            return true;
        }
        Network activeNetwork = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities;
        if (activeNetwork == null) {
            capabilities = null;
        } else {
            capabilities = connectivity.getNetworkCapabilities(activeNetwork);
        }
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /** Opens an https download link in a real browser, preferring the default one, then Chrome. */
    public final void openDownloadInBrowser(Uri uri) {
        if (uri != null && "https".equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri)
                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = getPackageManager();
            Intent browserProbe = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"))
                    .addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo defaultBrowser = packageManager.resolveActivity(browserProbe, PackageManager.MATCH_DEFAULT_ONLY);
            ActivityInfo activityInfo;
            String packageName;
            if (defaultBrowser == null || (activityInfo = defaultBrowser.activityInfo) == null
                    || (packageName = activityInfo.packageName) == null || packageName.equals("android")
                    || packageName.equals(getPackageName()) || packageName.contains("resolver")) {
                // No usable default: take Chrome if present, else the first other browser.
                packageName = null;
                for (ResolveInfo candidate : packageManager.queryIntentActivities(browserProbe, 0)) {
                    ActivityInfo candidateInfo = candidate.activityInfo;
                    String candidatePackage;
                    if (candidateInfo == null) {
                        candidatePackage = null;
                    } else {
                        candidatePackage = candidateInfo.packageName;
                    }
                    if (candidatePackage != null && !candidatePackage.equals(getPackageName())) {
                        if (candidatePackage.equals("com.android.chrome")) {
                            packageName = candidatePackage;
                            break;
                        }
                        if (packageName == null) {
                            packageName = candidatePackage;
                        }
                    }
                }
            }
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            try {
                startActivity(intent);
                showToast("Opening the download\u2026");
            } catch (ActivityNotFoundException notFound) {
                intent.setPackage(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException noBrowser) {
                    showToast("No browser found to download the update.");
                }
            }
        }
    }

    /**
     * On 26 and later the app's notification settings page opens; older releases open the app
     * details page. A missing settings screen is ignored.
     */
    public final void openNotificationSettings() {
        Intent intent = Build.VERSION.SDK_INT >= 26
                ? new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .putExtra("android.provider.extra.APP_PACKAGE", getPackageName())
                : new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException noSettings) {}
    }

    /** Opens a link in a native app that handles it (Android 11+), else in a Custom Tab,
     *  else in any app that can view it. */
    public final void openCustomTab(Uri uri) {
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                // NEW_TASK | REQUIRE_NON_BROWSER: only a non-browser app may take it.
                startActivity(new Intent(Intent.ACTION_VIEW, uri)
                        .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER));
                return;
            } catch (ActivityNotFoundException noNativeApp) {}
        }
        try {
            String accent = accentColorHex;
            int color = accent != null ? Color.parseColor(accent) : isDarkMode() ? 0xFF07070C : 0xFFF7F4EC;
            CustomTabsIntent.Builder tabBuilder = new CustomTabsIntent.Builder();
            tabBuilder.intent = new Intent(Intent.ACTION_VIEW);
            tabBuilder.colorSchemeParams = new w2.g_2(10);
            tabBuilder.instantAppsEnabled = true;
            tabBuilder.intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            int opaqueColor = color | 0xff000000;
            Bundle colors = new Bundle();
            colors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", opaqueColor);
            colors.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", opaqueColor);
            tabBuilder.defaultColorSchemeBundle = colors;
            CustomTabsIntent customTab = tabBuilder.build();
            Intent tabIntent = customTab.intent;
            tabIntent.setData(uri);
            startActivity(tabIntent, customTab.startAnimationBundle);
        } catch (Exception tabFailed) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException noBrowser) {
                showToast("No browser found to open that.");
            }
        }
    }
}
