/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (plain declaration: only library-internal code uses it). */
package s;

public class i {
    // future
    public h_2 c;
}
