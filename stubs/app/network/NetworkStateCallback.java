/* Stand-in for AndroidX Work's NetworkRequestConstraintController network callback (plain declaration: only library-internal code uses it). */
package app.network;

import android.net.ConnectivityManager;

public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
}
