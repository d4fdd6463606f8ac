/* Stand-in for AndroidX concurrent-futures' SettableFuture (plain declaration: only library-internal code uses it). */
package app.future;

public class SettableFuture {
    public boolean set(Object value) {
        return false;
    }

    public boolean setException(Throwable throwable) {
        return false;
    }
}
