/* Stand-in for Play services Tasks' OnCompleteListener entry (com.google.android.gms.tasks.zzj): runs the listener on its executor once the task completes. */
package p3;

import java.util.concurrent.Executor;

public final class l_2 {
    public final Executor executor;
    public final c_2 listener;

    public l_2(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(p task) {
        executor.execute(() -> listener.c(task));
    }
}
