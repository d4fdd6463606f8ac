/* Stand-in for AndroidX Work's Scheduler (androidx.work.impl.Scheduler) (plain declaration: only library-internal code uses it). */
package s1;

public interface g_2 {
    // cancel(String workSpecId)
    void b(String workSpecId);
}
