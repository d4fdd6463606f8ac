/* Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): the default app, set up at app start by FirebaseInitProvider as the real one is; getApps() is empty until then. */
package r3;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    private static f_2 defaultApp;

    /** The app name. */
    public final String b;
    public final Context context;

    private f_2(String name, Context context) {
        this.b = name;
        this.context = context;
    }

    /** initializeApp(Context): called by FirebaseInitProvider.onCreate at each app start. */
    public static synchronized f_2 initializeApp(Context context) {
        defaultApp = new f_2("[DEFAULT]", context.getApplicationContext());
        return defaultApp;
    }

    /** getApps. */
    public static synchronized List b() {
        List<f_2> apps = new ArrayList<>();
        if (defaultApp != null) apps.add(defaultApp);
        return apps;
    }

    /** getInstance: the default app. */
    public static synchronized f_2 c() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public void a() {
    }
}
