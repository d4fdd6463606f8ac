/* Stand-in for Firebase datatransport's Clock (plain declaration: only library-internal code uses it). */
package r2;

public interface a_2 {
    // getTime()
    long c();
}
