/* Stand-in for AndroidX Core's ContextCompat.getMainExecutor (androidx.core.content.ContextCompat). */
package b2;

import android.content.Context;

import java.util.concurrent.Executor;

public class a_2 {
    public static Executor e(Context context) {
        return context.getMainExecutor();
    }
}
