/* Stand-in for Firebase datatransport's TimeWindow (plain declaration: only library-internal code uses it). */
package l2;

public class g_2 {
    public g_2(long startMs, long endMs) {
    }
}
