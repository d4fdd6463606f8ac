/* Stand-in for a library future holder (role unclear) (plain declaration: only library-internal code uses it). */
package app.lifecycle;

public class FutureBox {
    public Object future;
}
