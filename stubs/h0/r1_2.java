/* Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl30 (API 30+): light bars through WindowInsetsController. */
package h0;

import android.view.Window;
import android.view.WindowInsetsController;

import u5.b_2;

public class r1_2 extends b_2 {
    private final WindowInsetsController controller;

    public r1_2(Window window) {
        controller = window.getInsetsController();
    }

    @Override
    public void y(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void x(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
