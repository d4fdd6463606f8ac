/* Stand-in for AndroidX Work's SequentialExecutor (androidx.work.impl.utils.SerialExecutorImpl) (plain declaration: only library-internal code uses it). */
package app.work;

public class SequentialExecutor {
    public void scheduleNext() {
    }
}
