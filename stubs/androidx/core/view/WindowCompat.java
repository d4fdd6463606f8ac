/* Stand-in for AndroidX Core's WindowCompat (androidx.core.view.WindowCompat): its API 30 and API 35 edge-to-edge impls. */
package androidx.core.view;

import android.view.Window;

public class WindowCompat {
    public static class Api30Impl {
        public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
        }
    }

    public static class Api35Impl {
        public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
        }
    }
}
