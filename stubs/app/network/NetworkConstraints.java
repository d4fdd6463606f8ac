/* Stand-in for AndroidX Work's network constraint class, used as a log-tag holder (plain declaration: only library-internal code uses it). */
package app.network;

import androidx.work.Logger;

public class NetworkConstraints {
    public static final String TAG = Logger.tagWithPrefix("NetworkConstraint");
}
