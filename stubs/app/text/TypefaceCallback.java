/* Stand-in for AndroidX Core's font callback (ResourcesCompat.FontCallback role) (plain declaration: only library-internal code uses it). */
package app.text;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceLoaded(Typeface typeface);
}
