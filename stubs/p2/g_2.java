/* Stand-in for Firebase datatransport's SQLiteEventStore.Function (plain declaration: only library-internal code uses it). */
package p2;

public interface g_2 {
    Object apply(Object input);
}
