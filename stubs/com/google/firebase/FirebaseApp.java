/* Stand-in for Firebase's FirebaseApp (com.google.firebase.FirebaseApp): the default app, set up at app start by FirebaseInitProvider as the real one is; getApps() is empty until then. */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final String name;
    public final Context context;

    private FirebaseApp(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /** initializeApp(Context): called by FirebaseInitProvider.onCreate at each app start. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp("[DEFAULT]", context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized List getApps() {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) apps.add(defaultApp);
        return apps;
    }

    /** The default app. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public void checkNotDeleted() {
    }
}
