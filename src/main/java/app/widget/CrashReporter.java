/*
 * Records an uncaught exception in the "bb_crash" preferences and then chains to the handler that
 * was in place before. It stores the message line, a trimmed stack trace, a source string with the
 * platform version and device, and the time in milliseconds.
 */
package app.widget;

import android.os.Build;

import com.dalrelor.backbench.BackbenchApp;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final BackbenchApp app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(BackbenchApp app, Thread.UncaughtExceptionHandler defaultHandler) {
        this.app = app;
        this.defaultHandler = defaultHandler;
    }

    // Stores the crash in shared preferences, then hands it to the previous handler.
    @Override public void uncaughtException(Thread t, Throwable e) {
        try {
            java.io.StringWriter sw = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(sw));
            String stack = sw.toString();
            // Caps the trace at 3000 characters; a 4500-character trace keeps its first 3000.
            if (stack.length() > 3000) stack = stack.substring(0, 3000);
            // commit writes synchronously, so the values are on disk before the previous handler
            // runs.
            app.getSharedPreferences("bb_crash", 0).edit()
               .putString("msg", "Android app crash: " + e.getClass().getSimpleName()
                       + (e.getMessage() != null ? ": " + e.getMessage() : ""))
               .putString("stack", stack)
               .putString("src", "android 0.6.0 · Android "
                       + Build.VERSION.RELEASE + " · " + Build.MANUFACTURER + " " + Build.MODEL)
               .putLong("at", System.currentTimeMillis()).commit();
        } catch (Throwable ignored) {} // best effort: recording must not get in the way
        // With no previous handler the exception goes no further.
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
}
