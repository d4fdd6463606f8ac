/* Stand-in for AndroidX Browser's CustomTabsIntent (androidx.browser.customtabs.CustomTabsIntent): the intent and its start bundle, and the Builder that makes the ACTION_VIEW intent with the Custom Tabs extras. */
package androidx.browser.customtabs;

import android.content.Intent;
import android.os.Bundle;

public final class CustomTabsIntent {
    public final Object intent;
    public final Object startAnimationBundle;

    public CustomTabsIntent(Object intent, Object startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    public static final class Builder {
        public boolean instantAppsEnabled;
        /** The ACTION_VIEW intent. */
        public Object intent;
        /** Colour-scheme params (inert). */
        public Object colorSchemeParams;
        /** Default colour-scheme extras. */
        public Bundle defaultColorSchemeBundle;

        /** A null session binder marks the intent as a Custom Tab without a bound session. */
        public CustomTabsIntent build() {
            Intent tabIntent = (Intent) intent;
            Bundle session = new Bundle();
            session.putBinder("android.support.customtabs.extra.SESSION", null);
            tabIntent.putExtras(session);
            tabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", instantAppsEnabled);
            if (defaultColorSchemeBundle != null) tabIntent.putExtras(defaultColorSchemeBundle);
            return new CustomTabsIntent(tabIntent, null);
        }
    }
}
