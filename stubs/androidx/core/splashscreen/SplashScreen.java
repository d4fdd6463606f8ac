/* Stand-in for AndroidX Core SplashScreen (androidx.core.splashscreen.SplashScreen): installSplashScreen and setKeepOnScreenCondition, holding frames back through a pre-draw listener on the content view; from API 31 the system splash (Activity.getSplashScreen) stays until that first frame. */
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;

import app.view.DrawGate;
import app.view.PreDrawListener;

public final class SplashScreen {
    public static class Impl {
        public final Activity activity;
        public DrawGate keepOnScreenCondition;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        /** The app's theme needs no post-splash swap, so nothing is applied. */
        public void install() {
        }

        public void setKeepOnScreenCondition(DrawGate condition) {
            keepOnScreenCondition = condition;
            hold(0);
        }

        /** Frames stay back while the condition's canDraw() is true; the listener removes itself after. */
        public final void hold(int kind) {
            View content = activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, content, kind));
        }
    }

    public static class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }

        @Override
        public void setKeepOnScreenCondition(DrawGate condition) {
            keepOnScreenCondition = condition;
            hold(1);
        }
    }
}
