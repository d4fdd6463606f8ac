/* Stand-in for Firebase datatransport's SynchronizationGuard (plain declaration: only library-internal code uses it). */
package app.sync;

public interface SynchronizationGuard {
}
