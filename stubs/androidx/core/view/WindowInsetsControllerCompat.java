/* Stand-in for AndroidX Core's WindowInsetsControllerCompat (androidx.core.view.WindowInsetsControllerCompat): one Impl per API band sets light status and navigation bars. */
package androidx.core.view;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public abstract static class Impl {
        public abstract void setAppearanceLightStatusBars(boolean light);

        public abstract void setAppearanceLightNavigationBars(boolean light);
    }

    /** Below API 26: light status bar through the decor's system UI flags. */
    public static class Impl23 extends Impl {
        protected final View decor;

        public Impl23(Window window) {
            decor = window.getDecorView();
        }

        protected final void setFlag(int flag, boolean on) {
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        }

        @Override
        public void setAppearanceLightStatusBars(boolean light) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }

        // no light navigation bar before API 26
        @Override
        public void setAppearanceLightNavigationBars(boolean light) {
        }
    }

    /** API 26-29: adds the light navigation bar flag. */
    public static class Impl26 extends Impl23 {
        public Impl26(Window window) {
            super(window);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean light) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    /** API 30+: light bars through WindowInsetsController. */
    public static class Impl30 extends Impl {
        private final WindowInsetsController controller;

        public Impl30(Window window) {
            controller = window.getInsetsController();
        }

        @Override
        public void setAppearanceLightStatusBars(boolean light) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
            controller.setSystemBarsAppearance(light ? flag : 0, flag);
        }

        @Override
        public void setAppearanceLightNavigationBars(boolean light) {
            int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            controller.setSystemBarsAppearance(light ? flag : 0, flag);
        }
    }

    /** API 35+: the Impl30 behaviour. */
    public static class Impl35 extends Impl30 {
        public Impl35(Window window) {
            super(window);
        }
    }
}
