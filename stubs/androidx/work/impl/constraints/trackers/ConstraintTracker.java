/* Stand-in for AndroidX Work's ConstraintTracker (androidx.work.impl.constraints.trackers.ConstraintTracker) (plain declaration: only library-internal code uses it). */
package androidx.work.impl.constraints.trackers;

import java.util.Set;

import androidx.work.impl.constraints.ConstraintListener;

public class ConstraintTracker {
    public final Object lock = new Object();
    public Set<ConstraintListener> listeners;
    public Object currentState;

    public void stopTracking() {
    }
}
