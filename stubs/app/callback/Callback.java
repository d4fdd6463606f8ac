/* Stand-in for a library callback (role unclear) (plain declaration: only library-internal code uses it). */
package app.callback;

public interface Callback {
}
