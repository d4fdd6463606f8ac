/* Stand-in for AndroidX Core's ViewCompat.setOnApplyWindowInsetsListener (androidx.core.view.ViewCompat). */
package h0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public class g0_2 {
    public static void c(View view, OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.onApplyWindowInsets(v, new WindowInsetsCompat(insets)).toWindowInsets());
    }
}
