/* Stand-in for Firebase datatransport's SynchronizationGuard.CriticalSection (plain declaration: only library-internal code uses it). */
package q2;

public interface b_2 {
    // execute()
    Object a();
}
