/* Stand-in for Firebase datatransport's GlobalMetrics (plain declaration: only library-internal code uses it). */
package l2;

public class b_2 {
    public b_2(f_2 storageMetrics) {
    }
}
