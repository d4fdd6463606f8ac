/* Stand-in for AndroidX Activity's ActivityResult (androidx.activity.result.ActivityResult): result code and data. */
package e;

import android.content.Intent;

public final class b_2 {
    public final int b;
    public final Intent c;

    public b_2(int resultCode, Intent data) {
        this.b = resultCode;
        this.c = data;
    }
}
