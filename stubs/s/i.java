/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (plain declaration: only library-internal code uses it). */
package s;

public class i {
    // future
    public h_2 c;
    public boolean set(Object value) {
        return false;
    }
    public boolean setException(Throwable throwable) {
        return false;
    }
}
