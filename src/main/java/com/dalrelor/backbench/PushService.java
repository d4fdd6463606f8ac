/*
 * Turns each incoming Firebase message into a notification, filling the message's data map from
 * its raw bundle when needed and choosing the channel from kind; new registration tokens are saved
 * under "fcm" in the "bb" preferences.
 */
package com.dalrelor.backbench;

import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import com.google.firebase.messaging.RemoteMessage;

import androidx.collection.ArrayMap;

/** Shows pushed (FCM) messages as notifications. */
public class PushService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage msg) {
        // Build the data map once from the message bundle, leaving out the
        // transport's own keys
        if (msg.data == null) {
            BaseBundle b = msg.bundle;
            ArrayMap data = new ArrayMap(0);
            for (String key : b.keySet()) {
                Object value = b.get(key);
                if (value instanceof String) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, (String) value);
                    }
                }
            }
            msg.data = data;
        }
        // Read from the data payload, falling back to the notification block
        Map<String, String> d = new HashMap<>(msg.data);
        String title = d.get("title");
        String body  = d.get("body");
        String url   = d.get("url");
        String tag   = d.get("tag");
        // The notification block is used only when the data payload has no title; its body then
        // replaces the data body even if one was set.
        if (title == null && msg.getNotification() != null) {
            title = msg.getNotification().title;
            body  = msg.getNotification().body;
        }
        // A missing title falls back to the app name and a missing body to empty; url and tag may
        // stay null.
        if (title == null) title = "Backbench";
        if (body  == null) body  = "";
        String kind = d.get("kind");
        // Without a kind, the part of the tag before the first colon is used: "exam:42" gives
        // "exam", while ":42" (colon at index 0) gives none.
        if (kind == null && tag != null && tag.indexOf(':') > 0) kind = tag.substring(0, tag.indexOf(':'));
        BackbenchApp.showNotification(this, title, body, url, tag, BackbenchApp.channelFor(kind), null);
    }

    @Override
    public final void onNewToken(String token) {
        // Keep the latest FCM token
        getSharedPreferences("bb", MODE_PRIVATE).edit().putString("fcm", token).apply();
    }
}
