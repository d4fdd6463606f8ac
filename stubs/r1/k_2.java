/* Stand-in for AndroidX Work's DirectExecutor (androidx.work.DirectExecutor) (plain declaration: only library-internal code uses it). */
package r1;

import java.util.concurrent.Executor;

public enum k_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
