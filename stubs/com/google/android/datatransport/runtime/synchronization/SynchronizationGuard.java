/* Stand-in for Firebase datatransport's SynchronizationGuard (plain declaration: only library-internal code uses it). */
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
}
