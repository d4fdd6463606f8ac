/* Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl35 (API 35+): the Impl30 behaviour. */
package h0;

import android.view.Window;

public class s1_2 extends r1_2 {
    public s1_2(Window window) {
        super(window);
    }
}
