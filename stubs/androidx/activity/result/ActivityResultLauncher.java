/* Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity.result.ActivityResultLauncher): one launcher registered on androidx.activity.ComponentActivity. */
package androidx.activity.result;

import android.app.Activity;

import androidx.activity.result.contract.ActivityResultContract;

public final class ActivityResultLauncher {
    public final Activity activity;
    public final int requestCode;
    public final ActivityResultCallback callback;
    public final ActivityResultContract contract;

    public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultCallback callback, ActivityResultContract contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    /** The answer comes back through onRequestPermissionsResult or onActivityResult of androidx.activity.ComponentActivity. */
    public void launch(Object input) {
        // Launches at once with no registration check, while AndroidX throws IllegalStateException
        // for a launcher that is not registered.
        if (contract.kind == 1) {
            activity.requestPermissions(new String[]{(String) input}, requestCode);
        } else {
            activity.startActivityForResult(contract.createIntent(input), requestCode);
        }
    }
}
