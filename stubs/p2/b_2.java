/* Stand-in for Firebase datatransport's PersistedEvent (plain declaration: only library-internal code uses it). */
package p2;

public class b_2 {
    public b_2(long id, i2.j_2 transportContext, i2.i event) {
    }
}
