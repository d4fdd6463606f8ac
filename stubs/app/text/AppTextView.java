/* Stand-in for AndroidX AppCompat's AppCompatTextView (plain declaration: only library-internal code uses it). */
package app.text;

import android.content.Context;
import android.widget.TextView;

public class AppTextView extends TextView {
    public AppTextView(Context context) {
        super(context);
    }
}
