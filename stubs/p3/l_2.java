/* Stand-in for Play services Tasks' OnCompleteListener entry (com.google.android.gms.tasks.zzj): runs the listener on its executor once the task completes. */
package p3;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

public final class l_2 {
    public final Executor executor;
    public final OnCompleteListener listener;

    public l_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(p task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
