/*
 * Tests BackbenchActivity's WebView screen under Robolectric: where launch intents and in-page
 * links load or are handed to other apps, offline interception and error reloads, downloads and
 * saved files, file choosing, the lock overlay, back handling, popups and a renderer crash, the
 * splash hold, first-run prompts, insets and the icon switch. The helpers stand in for the WebView
 * and the system: request builds the WebResourceRequest the clients receive, navigate calls the
 * activity's WebViewClient as a main-frame load would, chooser builds a page's file input,
 * installHandler makes one exact intent resolvable, and idle moves the main looper's clock so
 * delayed tasks run. Results are read from the shadow WebView's last loaded URL and last evaluated
 * script, started activities, toasts and SharedPreferences.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.widget.BackbenchWebViewClient;
import app.widget.LogFile;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    /** A request as the WebView hands it to its clients. */
    static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; every request is a GET with a gesture, no
        // headers and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static boolean navigate(BackbenchActivity a, String url) {
        // Returns the client's answer: false lets the WebView load the URL itself, true means the
        // activity took it elsewhere or refused it.
        return shadowOf(a.webView).getWebViewClient().shouldOverrideUrlLoading(a.webView, request(url, true));
    }

    static void idle(Duration time) {
        // idleFor moves Robolectric's clock ahead by the given time and runs every main-looper
        // task that falls due, in order.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** An app that opens exactly this intent (action, data, categories). */
    static void installHandler(Intent intent) {
        // The package manager resolves only an intent equal to this one, so a test can make one
        // link openable while others still have no app.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void notificationTapsAppLinksExternalLinksAndNewIntents() throws Exception {
        // A relative "url" extra is joined to the app's address with "source=android" added and
        // its fragment kept, so "/#att" becomes ".../app?source=android#att".
        BackbenchActivity tap = AppRun.start(new Intent().putExtra("url", "/#att"));
        assertEquals("https://classroom.example/app?source=android#att", shadowOf(tap.webView).getLastLoadedUrl());

        BackbenchActivity link = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://classroom.example/notes/7")));
        assertEquals("https://classroom.example/notes/7", shadowOf(link.webView).getLastLoadedUrl());

        // A "url" extra on another host loads the app's start page; the link itself goes out to
        // another app only after a delay, so nothing has started yet and it appears after 400 ms.
        BackbenchActivity external = AppRun.start(new Intent().putExtra("url", "https://news.example/a"));
        assertEquals("https://classroom.example/app?source=android", shadowOf(external.webView).getLastLoadedUrl());
        assertNull(shadowOf(external).getNextStartedActivity());
        idle(Duration.ofMillis(400));
        assertEquals(Uri.parse("https://news.example/a"), shadowOf(external).getNextStartedActivity().getData());

        // A new intent loads its "url" at once, and its "update" flag runs a script containing
        // "bb-update-open" once 1800 ms have passed.
        external.onNewIntent(new Intent().putExtra("url", "/timetable").putExtra("update", true));
        assertEquals("https://classroom.example/timetable", shadowOf(external.webView).getLastLoadedUrl());
        idle(Duration.ofMillis(1800));
        assertTrue(shadowOf(external.webView).getLastEvaluatedJavascript().contains("bb-update-open"));
    }

    @Test
    public void navigationKeepsAppPagesAndHandsOtherLinksOut() throws Exception {
        BackbenchActivity a = AppRun.start();
        ShadowActivity screen = shadowOf(a);
        // Turning on activity checking makes startActivity fail when nothing resolves the intent,
        // so the app's "no app" toasts can be seen.
        shadowOf(a.getApplication()).checkActivities(true); // an intent that nothing resolves throws
        // A link inside the app's pages is left to the WebView and starts no other activity.
        assertFalse(navigate(a, "https://classroom.example/app#plan"));
        assertNull(screen.getNextStartedActivity());

        // No native app takes the link, a browser does: a Custom Tab in the page's accent colour.
        assertTrue(AppRun.post(a, "{\"type\":\"theme\",\"bg\":\"#101014\",\"dark\":true,\"accent\":\"#3366ff\"}").isEmpty());
        // The theme message answers with no replies; its "bg" colours the root, "dark" leaves the
        // light-status-bar flag clear, and its accent is kept for the Custom Tab below.
        assertEquals(0xff101014, ((android.graphics.drawable.ColorDrawable) a.rootLayout.getBackground()).getColor());
        assertEquals(0, a.getWindow().getInsetsController().getSystemBarsAppearance()
                & android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/x")));
        assertTrue(navigate(a, "https://docs.example/x"));
        Intent tab = screen.getNextStartedActivity();
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // The Custom Tab's toolbar colour is the page's accent with full alpha, so "#3366ff"
        // arrives as 0xff3366ff.
        assertEquals(0xff3366ff, tab.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
        assertEquals(Uri.parse("https://docs.example/x"), tab.getData());

        // intent: with a fallback on the app's site loads it here; a malformed one only toasts.
        assertTrue(navigate(a, "intent://scan/#Intent;scheme=zxing;package=com.example.scan;"
                + "S.browser_fallback_url=https%3A%2F%2Fclassroom.example%2Fscan;end"));
        // The intent link's fallback is on the app's own host, so it is percent-decoded and loaded
        // in the WebView instead of being opened outside.
        assertEquals("https://classroom.example/scan", shadowOf(a.webView).getLastLoadedUrl());
        // Without a fallback and with no app for the package, only a toast is shown.
        assertTrue(navigate(a, "intent://scan/#Intent;package=com.example.scan;end"));
        assertEquals("No app on this phone can open that.", ShadowToast.getTextOfLatestToast());
        // Once the store's details page for the package can be opened, the same link sends the
        // user there.
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.scan")));
        assertTrue(navigate(a, "intent://scan/#Intent;package=com.example.scan;end"));
        assertEquals(Uri.parse("market://details?id=com.example.scan"), screen.getNextStartedActivity().getData());
        // The "i." extra needs an integer and "many" is not one, so the link cannot be turned into
        // an intent.
        assertTrue(navigate(a, "intent:#Intent;i.n=many;end"));
        assertEquals("That link could not be opened.", ShadowToast.getTextOfLatestToast());

        // upi: goes through launchUpi; with no UPI app it says so.
        assertTrue(navigate(a, "upi://pay?pa=class@bank&am=10"));
        // A upi: link goes through launchUpi, which leaves externalIntentPending false when no UPI
        // app is found.
        assertFalse(a.externalIntentPending);
        assertEquals("No UPI app found on this phone. Install GPay, PhonePe or Paytm, or pay by card.",
                ShadowToast.getTextOfLatestToast());

        // tel: goes to the app that handles it; without one, a toast.
        assertTrue(navigate(a, "tel:+911234"));
        assertEquals("No app on this phone can open that.", ShadowToast.getTextOfLatestToast());
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+911234")));
        assertTrue(navigate(a, "tel:+911234"));
        assertEquals(Uri.parse("tel:+911234"), screen.getNextStartedActivity().getData());
    }

    @Test
    public void offlinePagesAndCdnCopiesAreServedAndErrorsReloadOnce() throws Exception {
        BackbenchActivity a = AppRun.start();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        WebResourceResponse css = client.shouldInterceptRequest(a.webView,
                request("https://cdn.jsdelivr.net/npm/bb-offline@1/bb.css", false));
        // The bundled bb-offline stylesheet on jsdelivr is served from the app as text/css; other
        // CDN paths get null, so the WebView fetches them itself.
        assertEquals("text/css", css.getMimeType());
        assertTrue(new String(css.getData().readAllBytes()).contains("{"));
        assertNull(client.shouldInterceptRequest(a.webView, request("https://cdn.jsdelivr.net/npm/other.js", false)));

        // While waiting for the network, a main-frame request to the app's host is answered with
        // an offline HTML page; a path holding ".." gets null instead.
        a.waitingForNetwork = true;
        WebResourceResponse page = client.shouldInterceptRequest(a.webView, request("https://classroom.example/", true));
        assertEquals("text/html", page.getMimeType());
        assertNull(client.shouldInterceptRequest(a.webView, request("https://classroom.example/a/../app", true)));
        // The service-worker client answers the same way.
        WebResourceResponse fromWorker = ((p1.a_2.Controller) p1.a_2.a.b).client.shouldInterceptRequest(
                request("https://cdn.jsdelivr.net/npm/bb-offline@1/bb.css", false));
        // The service-worker client serves the same bundled stylesheet.
        assertEquals("text/css", fromWorker.getMimeType());

        a.waitingForNetwork = false;
        // A main-frame error while not already waiting sets waitingForNetwork and reloads the
        // failing URL.
        client.onReceivedError(a.webView, request("https://classroom.example/app", true), null);
        assertTrue(a.waitingForNetwork);
        assertEquals("https://classroom.example/app", shadowOf(a.webView).getLastLoadedUrl());
        a.webView.loadUrl("about:blank");
        // A second error while still waiting loads nothing, so about:blank stays: the reload
        // happens once.
        client.onReceivedError(a.webView, request("https://classroom.example/app", true), null);
        assertEquals("about:blank", shadowOf(a.webView).getLastLoadedUrl());
        a.waitingForNetwork = false;
        // A 404 is not retried, while the 503 below reloads the page.
        client.onReceivedHttpError(a.webView, request("https://classroom.example/app", true),
                new WebResourceResponse("text/html", "UTF-8", 404, "Not Found", Map.of(), null));
        assertEquals("about:blank", shadowOf(a.webView).getLastLoadedUrl());
        client.onReceivedHttpError(a.webView, request("https://classroom.example/app", true),
                new WebResourceResponse("text/html", "UTF-8", 503, "Unavailable", Map.of(), null));
        assertEquals("https://classroom.example/app", shadowOf(a.webView).getLastLoadedUrl());
    }

    @Test
    public void downloadsGoToDownloadManagerAndApkLinksToABrowser() throws Exception {
        BackbenchActivity a = AppRun.start();
        // An https download is handed to DownloadManager and toasted.
        a.downloadListener.onDownloadStart("https://classroom.example/files/notes.pdf", "UA",
                "attachment; filename=notes.pdf", "application/pdf", 100);
        assertEquals(1, shadowOf(a.getSystemService(DownloadManager.class)).getRequestCount());
        assertEquals("Downloading…", ShadowToast.getTextOfLatestToast());
        // The same file over plain http is not queued, so the request count stays at 1.
        a.downloadListener.onDownloadStart("http://classroom.example/files/notes.pdf", "UA", null, "application/pdf", 100);
        assertEquals(1, shadowOf(a.getSystemService(DownloadManager.class)).getRequestCount());

        // An APK link is not downloaded here but opened in a browser with a BROWSABLE VIEW intent.
        a.downloadListener.onDownloadStart("https://updates.example/files/bb-14.apk", "UA", null,
                "application/vnd.android.package-archive", 100);
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("https://updates.example/files/bb-14.apk"), browser.getData());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("Opening the download…", ShadowToast.getTextOfLatestToast());
    }

    /** The page's file input, as the WebView describes it. */
    static WebChromeClient.FileChooserParams chooser(boolean capture, int mode, String... accept) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return mode; }
            public String[] getAcceptTypes() { return accept; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            // Every stub asks for any content type; the activity builds its own intents from the
            // accept types and capture flag.
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
        };
    }

    @Test
    public void pickedFilesCameraShotsAndRefusalsReachThePage() throws Exception {
        BackbenchActivity a = AppRun.start();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        // A one-slot array lets the callback lambda store what the page receives.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> page = value -> got[0] = value;

        // Mode 1 is MODE_OPEN_MULTIPLE, so every ClipData item in the result reaches the page, in
        // order.
        assertTrue(chrome.onShowFileChooser(a.webView, page, chooser(false, 1, ".pdf")));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        Intent several = new Intent();
        several.setClipData(ClipData.newRawUri("", Uri.parse("content://docs/1")));
        several.getClipData().addItem(new ClipData.Item(Uri.parse("content://docs/2")));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, several);
        assertArrayEquals(new Uri[]{Uri.parse("content://docs/1"), Uri.parse("content://docs/2")}, got[0]);

        // Images without capture open a chooser that also offers other intents, under
        // EXTRA_INITIAL_INTENTS; cancelling gives the page null.
        assertTrue(chrome.onShowFileChooser(a.webView, page, chooser(false, 0, "image/*")));
        picker = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(picker.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);

        // With capture on, the camera is launched directly; an OK result with no data gives the
        // page the activity's own cameraUri, and the stored callback is cleared.
        assertTrue(chrome.onShowFileChooser(a.webView, page, chooser(true, 0, "image/*")));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{a.cameraUri}, got[0]);
        assertNull(a.fileChooserCallback);
    }

    @Test
    public void beforeAndroid10TheSaveWaitsForTheStorageGrant() throws Exception {
        BackbenchActivity a = AppRun.start();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28, before Android 10, and restored in the finally block so later
        // tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            LogFile upload = new LogFile();
            upload.header = "plan.txt";
            upload.footer = "text/plain";
            upload.file = new File(a.getCacheDir(), "plan.txt");
            try (FileOutputStream out = new FileOutputStream(upload.file)) { out.write("week".getBytes()); }
            // At this level saving needs WRITE_EXTERNAL_STORAGE, so downloadFile stores a pending
            // request and asks for the grant instead of writing.
            a.downloadFile(upload, null, null);
            assertNotNull(a.pendingPermissionRequest);
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
            // Refusing clears the pending request and explains in a toast; nothing is saved.
            AppRun.answerPermission(a, false);
            assertNull(a.pendingPermissionRequest);
            assertEquals("Backbench needs storage access to save files on this phone.", ShadowToast.getTextOfLatestToast());

            a.downloadFile(upload, null, null);
            // Granting runs the stored save, which puts the file under Downloads/Backbench once
            // the activity settles.
            AppRun.answerPermission(a, true);
            AppRun.settle(a);
            File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(
                    android.os.Environment.DIRECTORY_DOWNLOADS), "Backbench/plan.txt");
            assertTrue(saved.isFile());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void lockOverlayShowsAtStartAndAfterThirtySecondsAwayAndUnlocksThroughThePrompt() throws Exception {
        // The lock preference is set before the activity starts, so the overlay covers the very
        // first screen.
        AppRun.boot().getSharedPreferences("bb", 0).edit().putBoolean("lock", true).apply();
        KeyguardManager keyguard = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);
        // With no secure lock on the device, the overlay stays up after 350 ms.
        shadowOf(keyguard).setIsDeviceSecure(false);
        BackbenchActivity a = AppRun.start();
        assertEquals(View.VISIBLE, a.lockOverlay.getVisibility());
        idle(Duration.ofMillis(350));
        assertEquals(View.VISIBLE, a.lockOverlay.getVisibility());

        shadowOf(keyguard).setIsDeviceSecure(true);
        ((android.view.ViewGroup) a.lockOverlay).getChildAt(2).performClick();
        // With the device secure, tapping the overlay's third child goes through the prompt, and
        // settling lets it finish and hide the overlay.
        AppRun.settle(a);
        assertEquals(View.GONE, a.lockOverlay.getVisibility());

        a.onPause();
        a.onStop();
        // Stopped for 31 seconds, past thirty, the activity shows the overlay again on start, and
        // with the device secure it clears within 350 ms.
        idle(Duration.ofSeconds(31));
        a.onStart();
        assertEquals(View.VISIBLE, a.lockOverlay.getVisibility());
        idle(Duration.ofMillis(350));
        assertEquals(View.GONE, a.lockOverlay.getVisibility());
    }

    @Test
    public void backAsksThePageAndActsOnItsAnswer() throws Exception {
        BackbenchActivity a = AppRun.start();
        a.webView.loadUrl("https://classroom.example/app#plan");
        shadowOf(a.webView).setCanGoBack(true);
        // Back first asks the page through BBNative.back and decides from its answer.
        a.onBackPressed();
        assertEquals("(window.BBNative&&BBNative.back)?BBNative.back():''", shadowOf(a.webView).getLastEvaluatedJavascript());
        ValueCallback<String> answer = shadowOf(a.webView).getLastEvaluatedJavascriptCallback();
        // The answer arrives as a JSON string: "t" means the page handled it, so nothing loads,
        // moves back or leaves.
        answer.onReceiveValue("\"t\"");
        assertEquals("https://classroom.example/app#plan", shadowOf(a.webView).getLastLoadedUrl());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        assertEquals(0, shadowOf(a.webView).getGoBackInvocations());
        // An empty answer steps the WebView back one page, and another answer, here "x", moves the
        // task to the back.
        answer.onReceiveValue("\"\"");
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        answer.onReceiveValue("\"x\"");
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    @Test
    public void popupsOpenInADialogAndARendererCrashRecreates() throws Exception {
        BackbenchActivity a = AppRun.start();
        WebView.WebViewTransport transport = a.webView.new WebViewTransport();
        Message created = Message.obtain(new android.os.Handler(Looper.getMainLooper()), 0, transport);
        // Answering true to onCreateWindow puts a new WebView into the transport, shown in a
        // dialog whose first child is the Close button.
        assertTrue(shadowOf(a.webView).getWebChromeClient().onCreateWindow(a.webView, false, true, created));
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(transport.getWebView());
        android.view.ViewGroup chrome = (android.view.ViewGroup) transport.getWebView().getParent();
        assertEquals("Close", chrome.getChildAt(0).getContentDescription());
        chrome.getChildAt(0).performClick();
        assertFalse(popup.isShowing());

        BackbenchWebViewClient client = (BackbenchWebViewClient) shadowOf(a.webView).getWebViewClient();
        WebView dead = a.webView;
        // After the renderer is gone the client answers true and the activity drops its WebView.
        assertTrue(client.onRenderProcessGone(dead, null));
        assertNull(a.webView);
        // Back with no WebView sends no script to the dead one, and once the looper runs the
        // activity is destroyed.
        a.onBackPressed();
        assertFalse(shadowOf(dead).getLastEvaluatedJavascript().contains("BBNative.back"));
        idle(Duration.ZERO);
        assertTrue(a.isDestroyed());
    }

    @Test
    public void splashHoldResumeChecksInsetsAndTheIconSwitch() throws Exception {
        BackbenchActivity a = AppRun.start();
        android.view.ViewTreeObserver frames = a.findViewById(android.R.id.content).getViewTreeObserver();
        // Returning true from pre-draw holds the frame back; after six seconds the hold is
        // released.
        assertTrue(frames.dispatchOnPreDraw()); // the splash holds the first frames back
        idle(Duration.ofSeconds(6));
        assertFalse(frames.dispatchOnPreDraw());

        // The resume check asks for notifications once (the result launcher, not the camera).
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Once notifications are granted, after 900 ms the battery-optimisation request is started
        // and "askedBattery" is recorded.
        AppRun.answerPermission(a, true);
        idle(Duration.ofMillis(900));
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(a.getSharedPreferences("bb", 0).getBoolean("askedBattery", false));

        View root = a.rootLayout;
        // System bars of 24 at the top and 48 at the bottom become the root's padding.
        root.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());

        // The icon message answers one reply whose "r" holds the wanted set and the current one;
        // the switch itself waits until the activity is stopped.
        org.json.JSONObject icon = AppRun.only(AppRun.post(a, "{\"type\":\"icon\",\"id\":\"i\",\"set\":\"dark\"}"))
                .getJSONObject("r");
        assertEquals("dark", icon.getString("want"));
        assertEquals("default", icon.getString("current"));
        a.onPause();
        a.onStop();
        // After 2500 ms stopped, the IconDark alias is enabled, IconDefault disabled, and "dark"
        // is stored under "changed".
        idle(Duration.ofMillis(2500));
        PackageManager pm = a.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(a, "com.dalrelor.backbench.IconDark")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(a, "com.dalrelor.backbench.IconDefault")));
        assertEquals("dark", a.getSharedPreferences("bb_icon", 0).getString("changed", null));
    }

    @Test
    public void endingAViewTransitionLetsTheRemovedViewGo() {
        android.widget.FrameLayout group = new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        View child = new View(group.getContext());
        group.addView(child);
        // While a transition on it runs, the child keeps its parent even after removeView.
        group.startViewTransition(child);
        group.removeView(child);
        assertNotNull(child.getParent()); // kept while the transition runs
        // Running SwitchRunnable ends the transition, and the removed child is detached.
        new app.work.SwitchRunnable(15, group, child).run();
        assertNull(child.getParent());
    }
}
