/* Stand-in for AndroidX Browser's CustomTabsIntent.Builder (androidx.browser.customtabs.CustomTabsIntent.Builder): builds the ACTION_VIEW intent with the Custom Tabs extras. */
package h0;

import android.content.Intent;
import android.os.Bundle;

public final class m_2 {
    /** Instant apps enabled. */
    public boolean a;
    /** The ACTION_VIEW intent. */
    public Object b;
    /** Colour-scheme params (inert). */
    public Object c;
    /** Default colour-scheme extras. */
    public Bundle e;

    public m_2() {
    }

    /** build: a null session binder marks the intent as a Custom Tab without a bound session. */
    public a2.e_2 a() {
        Intent intent = (Intent) b;
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", a);
        if (e != null) intent.putExtras(e);
        return new a2.e_2(intent, null);
    }
}
