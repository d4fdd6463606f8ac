/* Stand-in for AndroidX Work's ExecutionListener (androidx.work.impl.ExecutionListener) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
