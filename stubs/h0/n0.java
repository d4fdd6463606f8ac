/* Stand-in for AndroidX Core's ViewCompat (androidx.core.view.ViewCompat): its static view-state map. */
package h0;

import java.util.WeakHashMap;

public class n0 {
    public static final WeakHashMap a = new WeakHashMap();
}
