/* Stand-in for AndroidX Work's Scheduler (androidx.work.impl.Scheduler) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

public interface Scheduler {
    void cancel(String workSpecId);
}
