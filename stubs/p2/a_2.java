/* Stand-in for Firebase datatransport's EventStoreConfig (plain declaration: only library-internal code uses it). */
package p2;

public class a_2 {
    // DEFAULT
    public static a_2 f;
    // maxStorageSizeInBytes
    public long a;
    // maxBlobByteSizePerRow
    public int e;
}
