/* Stand-in for Firebase Messaging's new-token intent dispatcher (role unclear) (plain declaration: only library-internal code uses it). */
package m4;

import android.content.Context;
import android.content.Intent;

public class k_2 {
    public k_2(Context context) {
    }

    public void b(Intent intent) {
    }
}
