/* Stand-in for a Firebase datatransport SQLiteEventStore step (role unclear) (plain declaration: only library-internal code uses it). */
package p2;

public class f_2 implements g_2 {
    public f_2(long timestamp, i2.j_2 transportContext) {
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}
