/* Stand-in for Firebase datatransport's SynchronizationGuard and its CriticalSection (plain declaration: only library-internal code uses it). */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection {
        Object execute();
    }
}
