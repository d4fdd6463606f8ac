/*
 * Holds per-work timeout runnables and listener entries in two maps keyed by generational id,
 * guarded by a single lock object, along with the scheduler it was given. stopTimer removes both
 * entries for an id together.
 */
package app.work;

import java.util.HashMap;

import androidx.work.RunnableScheduler;
import androidx.work.Logger;
import androidx.work.impl.model.WorkGenerationalId;

/**
 * Keeps the timeout timers of running work, keyed by the work's generational id.
 */
public final class WorkTimer {

    // sync on `mLock` before accessing the maps
    public static final String TAG = Logger.tagWithPrefix("WorkTimer");
    public final Object mLock;
    /**
     * Its keys are the same generational ids as in mTimeouts, as shown by stopTimer removing an
     * entry under the same id.
     */
    public final HashMap mListeners;
    public final HashMap<WorkGenerationalId, TimeoutRunnable> mTimeouts;
    public final RunnableScheduler mRunnableScheduler;

    public WorkTimer(RunnableScheduler runnableScheduler) {
        mRunnableScheduler = runnableScheduler;
        mTimeouts = new HashMap<>();
        mListeners = new HashMap<>();
        mLock = new Object();
    }

    /**
     * An id with no running timeout changes nothing and logs nothing. Its listener entry is
     * removed only when a timeout entry was actually found.
     */
    public void stopTimer(final WorkGenerationalId id) {
        synchronized (mLock) {
            TimeoutRunnable remove = mTimeouts.remove(id);
            if (remove != null) {
                Logger.get().debug(TAG, "Stopping timer for " + id);
                mListeners.remove(id);
            }
        }
    }
}
