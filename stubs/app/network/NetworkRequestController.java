/* Stand-in for AndroidX Work's NetworkRequestConstraintController (plain declaration: only library-internal code uses it). */
package app.network;

import android.net.ConnectivityManager;

public class NetworkRequestController {
    public ConnectivityManager connectivityManager;
}
