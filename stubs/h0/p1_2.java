/* Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl23 (below API 26): light status bar through the decor's system UI flags. */
package h0;

import android.view.View;
import android.view.Window;

import u5.b_2;

public class p1_2 extends b_2 {
    protected final View decor;

    public p1_2(Window window) {
        decor = window.getDecorView();
    }

    protected final void setFlag(int flag, boolean on) {
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void y(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    // no light navigation bar before API 26
    @Override
    public void x(boolean light) {
    }
}
