/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter (androidx.concurrent.futures.CallbackToFutureAdapter): its Completer, SafeFuture and Resolver (plain declaration: only library-internal code uses it). */
package androidx.concurrent.futures;

import java.util.concurrent.Executor;

public final class CallbackToFutureAdapter {
    public static class Completer {
        public SafeFuture future;

        public boolean set(Object value) {
            return false;
        }

        public boolean setException(Throwable throwable) {
            return false;
        }
    }

    public static class SafeFuture {
        public void addListener(Runnable listener, Executor executor) {
        }
    }

    public interface Resolver {
        Object attachCompleter(Completer completer);
    }
}
