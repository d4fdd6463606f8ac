/* Stand-in for AndroidX Fragment's FragmentManager (plain declaration: only library-internal code uses it). */
package androidx.fragment.app;

public class FragmentManager {
    public static boolean isLoggingEnabled(int level) {
        return false;
    }

    // handleOnBackCancelled()
    public void d() {
    }
}
