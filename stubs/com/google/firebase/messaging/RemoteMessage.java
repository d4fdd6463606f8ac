/* Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging.RemoteMessage): the message bundle, its data map (filled by the reader) and the notification part. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Null when the message carries no notification title or body. */
    public Notification getNotification() {
        String title = param("title");
        String body = param("body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    private String param(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }

    public static final class Notification {
        public final String title;
        public final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
