/* Stand-in for AndroidX concurrent-futures' CallbackToFutureAdapter.SafeFuture (plain declaration: only library-internal code uses it). */
package s;

import java.util.concurrent.Executor;

public class h_2 {
    // addListener(Runnable, Executor)
    public void a(Runnable listener, Executor executor) {
    }
}
