/* Stand-in for Firebase datatransport's PriorityMapping (plain declaration: only library-internal code uses it). */
package s2;

public class a_2 {
    // toInt(Priority)
    public static int a(f2.d_2 priority) {
        return 0;
    }
}
