/* Stand-in for AndroidX Core's WindowInsetsControllerCompat.Impl (androidx.core.view.WindowInsetsControllerCompat), merged with a no-op Data check. */
package u5;

import androidx.work.Data;

public abstract class b_2 {
    // setAppearanceLightStatusBars
    public abstract void y(boolean light);

    // setAppearanceLightNavigationBars
    public abstract void x(boolean light);

    public static void A(Data data) {
    }
}
