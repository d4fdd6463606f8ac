/* Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging.RemoteMessage): the message bundle, its data map (filled by the reader) and the notification part. */
package m4;

import android.os.Bundle;

import java.util.Map;

public final class x_2 {
    public final Bundle b;
    public Map<String, String> c;

    public x_2(Bundle bundle) {
        this.b = bundle;
    }

    /** getNotification: null when the message carries no notification title or body. */
    public Notification a() {
        String title = param("title");
        String body = param("body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    private String param(String key) {
        String value = b.getString("gcm.n." + key);
        return value != null ? value : b.getString("gcm.notification." + key);
    }

    public static final class Notification {
        public final String a;
        public final String b;

        Notification(String title, String body) {
            this.a = title;
            this.b = body;
        }
    }
}
