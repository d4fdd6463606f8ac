/* Stand-in for AndroidX Activity's ActivityResult (androidx.activity.result.ActivityResult): result code and data. */
package androidx.activity.result;

import android.content.Intent;

public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
