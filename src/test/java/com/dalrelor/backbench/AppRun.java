package com.dalrelor.backbench;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebViewProviderAdapter;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: the app started as Android starts it, and the page's side of the bridge. */
final class AppRun {

    /** Installs the manifest's content providers, as Android does when it starts the app process. */
    static BackbenchApp boot() throws Exception {
        BackbenchApp app = (BackbenchApp) RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        return app;
    }

    /** Starts the launcher activity the manifest names, as Android would after BackbenchApp.onCreate. */
    static BackbenchActivity start() throws Exception {
        BackbenchApp app = boot();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends BackbenchActivity> cls = Class.forName(target).asSubclass(BackbenchActivity.class);
        return Robolectric.buildActivity(cls, launch).create().start().resume().get();
    }

    /** Starts the activity from the given intent, as a notification tap, a widget or a link would. */
    static BackbenchActivity start(Intent intent) throws Exception {
        boot();
        return Robolectric.buildActivity(BackbenchActivity.class, intent).create().start().resume().get();
    }

    /** Runs what the main thread and the two worker executors have queued, until all are quiet. */
    static void settle(BackbenchActivity activity) throws Exception {
        for (int round = 0; round < 4; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            activity.ioExecutor.submit(() -> {}).get();
            activity.downloadExecutor.submit(() -> {}).get();
            if (!FirebaseApp.getApps().isEmpty())
                ((ExecutorService) FirebaseMessaging.getInstance(FirebaseApp.getInstance()).g).submit(() -> {}).get();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a message as the page would, and returns the replies the page got for it. */
    static List<String> post(BackbenchActivity activity, String message) throws Exception {
        List<String> replies = WebViewCompat.getProvider(activity.webView).replies;
        int before = replies.size();
        if (!WebViewProviderAdapter.postFromPage(activity.webView, "BBAndroidPort", message)) throw new AssertionError("no listener");
        settle(activity);
        return replies.subList(before, replies.size());
    }

    /** The user answers the last permission dialog; Android then clears its pending-request flag. */
    static void answerPermission(BackbenchActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (granted) shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    static JSONObject only(List<String> replies) throws Exception {
        if (replies.size() != 1) throw new AssertionError("replies: " + replies);
        return new JSONObject(replies.get(0));
    }
}
