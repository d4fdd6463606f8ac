/* Stand-in for AndroidX Core's ContextCompat.checkSelfPermission (androidx.core.content.ContextCompat). */
package compat;

import android.content.Context;

public class PermissionCompat {
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
