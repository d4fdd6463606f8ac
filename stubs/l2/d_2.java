/* Stand-in for Firebase datatransport's LogEventDropped (plain declaration: only library-internal code uses it). */
package l2;

public class d_2 {
    public d_2(long eventsDroppedCount, c_2 reason) {
    }
}
