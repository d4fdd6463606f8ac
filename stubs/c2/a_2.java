/* Stand-in for Play services' main-thread Executor (com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD's type). */
package c2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class a_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
