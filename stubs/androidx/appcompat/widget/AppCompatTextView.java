/* Stand-in for AndroidX AppCompat's AppCompatTextView (plain declaration: only library-internal code uses it). */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }
}
