/* Stand-in for AndroidX Work's Schedulers (androidx.work.impl.Schedulers) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

public class Schedulers {
    public static void schedule(Object configuration, WorkDatabase workDatabase, Object schedulers) {
    }
}
