/* Stand-in for a no-op AndroidX Work Data check (role unclear) (plain declaration: no runtime effect). */
package u5;

import androidx.work.Data;

public class b_2 {
    public static void A(Data data) {
    }
}
