/* Stand-in for Play services Tasks' TaskCompletionSource (com.google.android.gms.tasks.TaskCompletionSource): completing it completes its task. */
package com.google.android.gms.tasks;

import p3.p;

public final class TaskCompletionSource {
    public final p task = new p();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
