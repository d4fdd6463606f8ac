/* Stand-in for AndroidX Work's Schedulers (androidx.work.impl.Schedulers) (plain declaration: only library-internal code uses it). */
package app.workimpl;

import androidx.work.impl.WorkDatabase;

public class Schedulers {
    public static void schedule(Object configuration, WorkDatabase workDatabase, Object schedulers) {
    }
}
