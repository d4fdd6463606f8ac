/* Stand-in for AndroidX Work's DirectExecutor (androidx.work.DirectExecutor) (plain declaration: only library-internal code uses it). */
package androidx.work;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
