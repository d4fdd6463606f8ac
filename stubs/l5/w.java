/* Stand-in for kotlinx.coroutines' coroutine builders (CoroutineScopeKt, BuildersKt) (plain declaration: only library-internal code uses it). */
package l5;

public class w {
    // CoroutineScope(CoroutineContext)
    public static Object a(t4.h_2 context) {
        return null;
    }

    // launch$default(scope, context, start, block, mask)
    public static Object j(Object scope, t4.h_2 context, v_2 start, c5.p block, int mask) {
        return null;
    }
}
