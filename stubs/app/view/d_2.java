/* Stand-in for AndroidX Core SplashScreen's API 31 implementation (SplashScreen.Impl31): the system splash (Activity.getSplashScreen) stays until the first frame, which the pre-draw hold keeps back. */
package app.view;

import android.app.Activity;

public class d_2 extends a2.l_2 {
    public d_2(Activity activity) {
        super(activity);
    }

    @Override
    public void l(DrawGate condition) {
        c = condition;
        hold(1);
    }
}
