/* Stand-in for Firebase datatransport's StorageMetrics (plain declaration: only library-internal code uses it). */
package l2;

public class f_2 {
    public f_2(long currentCacheSizeBytes, long maxCacheSizeBytes) {
    }
}
