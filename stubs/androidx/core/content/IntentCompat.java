/* Stand-in for AndroidX Core's IntentCompat (androidx.core.content.IntentCompat): typed parcelable extras (API 33+). */
package androidx.core.content;

import android.content.Intent;
import android.os.Parcelable;

public class IntentCompat {
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String name, Class<T> clazz) {
        return intent.getParcelableExtra(name, clazz);
    }
}
