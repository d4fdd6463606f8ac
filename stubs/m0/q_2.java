/* Stand-in for the library suspend lambda that completes a future from a coroutine block (plain declaration: only library-internal code uses it). */
package m0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class q_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public q_2(kotlin.jvm.functions.Function2 block, CallbackToFutureAdapter.Completer completer, Object continuation) {
    }
}
