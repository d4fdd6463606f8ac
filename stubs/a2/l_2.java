/* Stand-in for AndroidX Core SplashScreen (androidx.core.splashscreen.SplashScreen): installSplashScreen and setKeepOnScreenCondition, holding frames back through a pre-draw listener on the content view. */
package a2;

import android.app.Activity;
import android.view.View;

import app.view.DrawGate;
import app.view.PreDrawListener;

public class l_2 {
    public final Activity a;
    /** The keep-on-screen condition, a DrawGate. */
    public Object c;

    public l_2(Activity activity) {
        this.a = activity;
    }

    /** install: the app's theme needs no post-splash swap, so nothing is applied. */
    public void f() {
    }

    public void l(DrawGate condition) {
        c = condition;
        hold(0);
    }

    /** Frames stay back while the condition's canDraw() is true; the listener removes itself after. */
    public final void hold(int kind) {
        View content = a.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, content, kind));
    }
}
