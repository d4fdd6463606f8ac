/* Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl26 (API 26-29): adds the light navigation bar flag. */
package h0;

import android.view.View;
import android.view.Window;

public class q1_2 extends p1_2 {
    public q1_2(Window window) {
        super(window);
    }

    @Override
    public void x(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
