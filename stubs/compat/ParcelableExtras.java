/* Stand-in for AndroidX Core's IntentCompat.getParcelableExtra (androidx.core.content.IntentCompat), for Intent.EXTRA_INTENT. */
package compat;

import android.content.Intent;

public class ParcelableExtras {
    public static Intent getIntent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
