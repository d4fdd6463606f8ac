/* Stand-in for AndroidX Core's HandlerExecutor (androidx.core.os.HandlerExecutor): an Executor posting to a Handler. */
package c0;

import android.os.Handler;

import java.util.concurrent.Executor;

public class d_2 implements Executor {
    private final Handler handler;

    public d_2(Handler handler, int kind) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
