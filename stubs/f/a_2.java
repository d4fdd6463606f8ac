/* Stand-in for AndroidX Activity's ActivityResultContracts (androidx.activity.result.contract): kind 1 RequestPermission (String -> Boolean), kind 2 StartActivityForResult (Intent -> e.b_2), kind 3 TakePicture (Uri -> Boolean). */
package f;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** createIntent for kinds 2 and 3; the grant flags let the camera app write the output Uri. */
    public Intent a(Object input) {
        if (kind != 3) return (Intent) input;
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, (Uri) input)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }

    /** parseResult for kinds 2 and 3. */
    public Object b(int resultCode, Intent data) {
        if (kind == 2) return new e.b_2(resultCode, data);
        return resultCode == Activity.RESULT_OK;
    }
}
