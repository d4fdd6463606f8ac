/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.Completer (plain declaration: only library-internal code uses it). */
package app.future;

public class FutureCompleter {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
