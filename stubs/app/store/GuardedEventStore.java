/* Stand-in for Firebase datatransport's SQLiteEventStore seen as the SynchronizationGuard (plain declaration: only library-internal code uses it). */
package app.store;

import app.sync.SynchronizationGuard;

public class GuardedEventStore implements SynchronizationGuard {
    public Object runCriticalSection(q2.b_2 criticalSection) {
        return null;
    }
}
