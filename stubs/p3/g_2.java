/* Stand-in for Play services' SuccessContinuation (plain declaration: only library-internal code uses it). */
package p3;

public interface g_2 {
    // then(Object)
    p d(Object result);
}
