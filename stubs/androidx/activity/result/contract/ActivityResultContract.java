/* Stand-in for AndroidX Activity's ActivityResultContract (androidx.activity.result.contract.ActivityResultContract), one kind for each contract the app uses: kind 1 RequestPermission (String -> Boolean), kind 2 StartActivityForResult (Intent -> androidx.activity.result.ActivityResult), kind 3 TakePicture (Uri -> Boolean). */
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResult;

public final class ActivityResultContract {
    public final int kind;

    public ActivityResultContract(int kind) {
        this.kind = kind;
    }

    /** Kinds 2 and 3; the grant flags let the camera app write the output Uri. */
    public Intent createIntent(Object input) {
        if (kind != 3) return (Intent) input;
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** Kinds 2 and 3. */
    public Object parseResult(int resultCode, Intent data) {
        if (kind == 2) return new ActivityResult(resultCode, data);
        return resultCode == Activity.RESULT_OK;
    }
}
