/* Stand-in for AndroidX Activity's ActivityResultLauncher (androidx.activity.result.ActivityResultLauncher): one launcher registered on v0.v_2. */
package e;

import android.app.Activity;

public final class h_2 {
    public final Activity activity;
    public final int requestCode;
    public final c_2 callback;
    public final f.a_2 contract;

    public h_2(Activity activity, int requestCode, c_2 callback, f.a_2 contract) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.callback = callback;
        this.contract = contract;
    }

    /** launch: the answer comes back through onRequestPermissionsResult or onActivityResult of v0.v_2. */
    public void E(Object input) {
        if (contract.kind == 1) {
            activity.requestPermissions(new String[]{(String) input}, requestCode);
        } else {
            activity.startActivityForResult(contract.a(input), requestCode);
        }
    }
}
