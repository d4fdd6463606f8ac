/* Stand-in for kotlinx.coroutines' coroutine builders (CoroutineScopeKt, BuildersKt) (plain declaration: only library-internal code uses it). */
package l5;

import kotlinx.coroutines.CoroutineStart;

public class w {
    // CoroutineScope(CoroutineContext)
    public static Object a(kotlin.coroutines.CoroutineContext context) {
        return null;
    }

    // launch$default(scope, context, start, block, mask)
    public static Object j(Object scope, kotlin.coroutines.CoroutineContext context, CoroutineStart start, kotlin.jvm.functions.Function2 block, int mask) {
        return null;
    }
}
