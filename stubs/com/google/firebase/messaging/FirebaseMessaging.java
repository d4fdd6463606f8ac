/* Stand-in for Firebase's FirebaseMessaging (com.google.firebase.messaging.FirebaseMessaging). No FCM server can be reached, so it issues its own registration token: random, made once per install and kept in its own preferences; a new token goes to the app's messaging service (onNewToken). The token-cache members (m, d(Context), e(), i, a) are library-internal and plain. */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FirebaseMessaging {
    public static o4.c_2 m;
    private static FirebaseMessaging instance;

    public final com.google.firebase.FirebaseApp a;
    public final Context b;
    /** d.i(): the auto-init/API-disabled check, never set here. */
    public final Flags d = new Flags();
    public final Flags i = d;
    /** The init executor that fetches the token. */
    public final Executor g = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Firebase-Messaging-Init");
        thread.setDaemon(true);
        return thread;
    });

    private FirebaseMessaging(com.google.firebase.FirebaseApp app) {
        this.a = app;
        this.b = app.context;
    }

    public static synchronized FirebaseMessaging getInstance(com.google.firebase.FirebaseApp app) {
        if (instance == null || instance.a != app) instance = new FirebaseMessaging(app);
        return instance;
    }

    /** The install's token; the first call makes it and hands it to the messaging service. */
    public synchronized String blockingGetToken() {
        SharedPreferences prefs = b.getSharedPreferences("com.google.firebase.messaging.token", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token != null) return token;
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        String fresh = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        prefs.edit().putString("token", fresh).commit();
        ResolveInfo service = b.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(b.getPackageName()), 0);
        if (service != null) {
            Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN")
                    .setClassName(b, service.serviceInfo.name).putExtra("token", fresh);
            new Handler(Looper.getMainLooper()).post(() -> b.startService(newToken));
        }
        return fresh;
    }

    public static o4.c_2 d(Context context) {
        return null;
    }

    public String e() {
        return null;
    }

    public static final class Flags {
        public boolean i() {
            return false;
        }

        public String a() {
            return null;
        }
    }
}
