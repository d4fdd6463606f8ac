/* Stand-in for AndroidX Work's WorkTimer.WorkTimerRunnable (the per-work timeout runnable) (plain declaration: only library-internal code uses it). */
package app.work;

public class TimeoutRunnable {
}
