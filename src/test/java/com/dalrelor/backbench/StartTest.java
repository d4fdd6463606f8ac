/*
 * Starts the app through AppRun.start under Robolectric, then prints and checks two things: the
 * URL its WebView last loaded, and the IDs of every notification channel registered with the
 * NotificationManager.
 */
package com.dalrelor.backbench;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsOnTheAppPageWithSixChannels() throws Exception {
        BackbenchActivity activity = AppRun.start();
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        List<String> channels = new ArrayList<>();
        // Only the IDs are kept, so the check below ignores channel names and importance.
        for (NotificationChannel channel : activity.getSystemService(NotificationManager.class).getNotificationChannels())
            channels.add(channel.getId());
        System.out.println("WebView loads: " + url);
        System.out.println("Notification channels: " + String.join(", ", channels));
        assertEquals("https://classroom.example/app?source=android", url);
        // Comparing as a set ignores the order the manager returns channels in, and a repeated ID
        // would collapse into one entry.
        assertEquals(Set.of("results", "updates", "attendance", "reminders", "nudges", "files"),
                new HashSet<>(channels));
    }
}
