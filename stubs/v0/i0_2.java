/* Stand-in for AndroidX Fragment's FragmentManager (plain declaration: only library-internal code uses it). */
package v0;

public class i0_2 {
    // isLoggingEnabled(int level)
    public static boolean L(int level) {
        return false;
    }

    // handleOnBackCancelled()
    public void d() {
    }
}
