/* Stand-in for Play services Tasks' Tasks (com.google.android.gms.tasks.Tasks): already-completed tasks. */
package com.google.android.gms.tasks;

import p3.p;

public final class Tasks {
    public static p forException(Exception exception) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setException(exception);
        return source.task;
    }

    public static p forResult(Object result) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(result);
        return source.task;
    }
}
