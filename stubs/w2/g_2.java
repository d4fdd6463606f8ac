/* Stand-in for an AndroidX Browser colour-scheme params holder (role unclear) (inert: nothing reads it). */
package w2;

public final class g_2 {
    public g_2(int value) {
    }
}
