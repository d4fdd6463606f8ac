/*
 * Sets a one-shot wake-up alarm 15 minutes ahead that broadcasts back to this receiver, then runs
 * the inbox work on a named background thread. Each schedule call sets one alarm, and a later call
 * with the same code and intent replaces it.
 */
package com.dalrelor.backbench;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.work.SwitchRunnable;

/** Alarm-driven inbox check; the work runs on a background thread while the
 * broadcast is kept alive. */
public class InboxAlarm extends BroadcastReceiver {
    public static final int NONE;

    static {
        NONE = 0;
    }

    static final String ACTION = "com.dalrelor.backbench.INBOX_ALARM";
    static final int CODE = 6922;

    public static void scheduleInboxCheck(Context c) {
        AlarmManager am = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // 15 * 60_000 = 900,000 ms on the elapsed clock, which fires even in idle mode; any
        // scheduling exception is ignored.
        try { am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 15 * 60_000L,
                PendingIntent.getBroadcast(c, CODE,
                    new Intent(c, InboxAlarm.class).setAction(ACTION).setPackage(c.getPackageName()),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)); }
        catch (Exception ignored) {}
    }

    @Override public final void onReceive(Context c, Intent in) {
        if (!ACTION.equals(in.getAction())) return;
        Context appContext = c.getApplicationContext();
        // goAsync keeps the broadcast open until the returned result's finish() is called, so the
        // result is handed to the thread.
        BroadcastReceiver.PendingResult result = goAsync();
        new Thread(new SwitchRunnable(5, appContext, result), "bb-inbox-alarm").start();
    }
}
