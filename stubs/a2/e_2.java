/* Stand-in for AndroidX Browser's CustomTabsIntent (androidx.browser.customtabs.CustomTabsIntent): the intent and its start bundle. */
package a2;

public final class e_2 {
    public final Object c;
    public final Object d;

    public e_2(Object intent, Object startBundle) {
        this.c = intent;
        this.d = startBundle;
    }
}
