/* Stand-in for AndroidX Work's ExecutionListener (androidx.work.impl.ExecutionListener) (plain declaration: only library-internal code uses it). */
package app.workimpl;

import app.workmodel.WorkGenerationalId;

public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
