/* Stand-in for AndroidX Browser's CustomTabsIntent (androidx.browser.customtabs.CustomTabsIntent): the intent and its start bundle, and the Builder that makes the ACTION_VIEW intent with the Custom Tabs extras. */
package androidx.browser.customtabs;

import android.content.Intent;
import android.os.Bundle;

public final class CustomTabsIntent {
    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public static final class Builder {
        public boolean instantAppsEnabled;
        /** The ACTION_VIEW intent. */
        public Intent intent;
        /** Colour-scheme params (inert). */
        public Object colorSchemeParams;
        /** Default colour-scheme extras. */
        public Bundle defaultColorSchemeBundle;

        /** A null session binder marks the intent as a Custom Tab without a bound session. */
        public CustomTabsIntent build() {
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(session);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", instantAppsEnabled);
            if (defaultColorSchemeBundle != null) intent.putExtras(defaultColorSchemeBundle);
            return new CustomTabsIntent(intent, null);
        }
    }
}
