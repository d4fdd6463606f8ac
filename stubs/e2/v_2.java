/* Stand-in for AndroidX WebKit's framework path of WebSettingsCompat (androidx.webkit.internal.ApiHelperForO). */
package e2;

import android.webkit.WebSettings;

public final class v_2 {
    public static void x(WebSettings settings) {
        settings.setSafeBrowsingEnabled(true);
    }
}
