/* Stand-in for AndroidX Work's RunnableScheduler (androidx.work.RunnableScheduler), as held by WorkTimer (plain declaration: only library-internal code uses it). */
package androidx.work;

public class RunnableScheduler {
}
