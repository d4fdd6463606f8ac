/* Stand-in for AndroidX Work's NetworkRequestConstraintController (plain declaration: only library-internal code uses it). */
package androidx.work.impl.constraints;

import android.net.ConnectivityManager;

public class NetworkRequestConstraintController {
    public ConnectivityManager connectivityManager;
}
