/* Stand-in for AndroidX Core's WindowCompat edge-to-edge helpers (androidx.core.view.WindowCompat, API 30 and API 35 impls). */
package c0;

import android.view.Window;

public class a_2 {
    // setDecorFitsSystemWindows(window, false), API 30-34
    public static void e(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    // the same, API 35+
    public static void f(Window window) {
        window.setDecorFitsSystemWindows(false);
    }
}
