/* Stand-in for AndroidX Activity's OnBackPressedCallback entry (plain declaration: only library-internal code uses it). */
package c;

public class p {
    // isEnabled
    public boolean b;
    // enabledChangedCallback holder
    public a2.i c;
    // wanted enabled state
    public boolean e;
}
