/* Stand-in for AndroidX Work's cancel-work helper (androidx.work.impl.utils.CancelWorkRunnable) (plain declaration: only library-internal code uses it). */
package app.workops;

import androidx.work.impl.WorkManagerImpl;

public class WorkCanceller {
    public static void cancel(String workSpecId, WorkManagerImpl workManagerImpl) {
    }
}
