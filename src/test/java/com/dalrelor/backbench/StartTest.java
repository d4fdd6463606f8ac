package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity the manifest names, as Android would after BackbenchApp.onCreate. */
    static BackbenchActivity start() throws Exception {
        BackbenchApp app = (BackbenchApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends BackbenchActivity> cls = Class.forName(target).asSubclass(BackbenchActivity.class);
        ActivityController<? extends BackbenchActivity> controller = Robolectric.buildActivity(cls, launch);
        return controller.create().start().resume().get();
    }

    @Test
    public void startsOnTheAppPageWithSixChannels() throws Exception {
        BackbenchActivity activity = start();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : activity.getSystemService(NotificationManager.class).getNotificationChannels())
            channels.add(channel.getId());
        System.out.println("WebView loads: " + url);
        System.out.println("Notification channels: " + String.join(", ", channels));
        assertEquals("https://classroom.example/app?source=android", url);
        assertEquals(Set.of("results", "updates", "attendance", "reminders", "nudges", "files"),
                new HashSet<>(channels));
    }
}
