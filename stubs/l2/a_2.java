/* Stand-in for Firebase datatransport's ClientMetrics (plain declaration: only library-internal code uses it). */
package l2;

import java.util.List;

public class a_2 {
    public a_2(g_2 window, List logSourceMetrics, b_2 globalMetrics, String appNamespace) {
    }
}
