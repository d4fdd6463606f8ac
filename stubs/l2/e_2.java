/* Stand-in for Firebase datatransport's LogSourceMetrics (plain declaration: only library-internal code uses it). */
package l2;

import java.util.List;

public class e_2 {
    public static int c;

    public e_2(String logSource, List logEventDropped) {
    }
}
