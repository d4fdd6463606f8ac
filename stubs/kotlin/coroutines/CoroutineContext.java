/* Stand-in for Kotlin's CoroutineContext (kotlin.coroutines.CoroutineContext) (plain declaration: only library-internal code uses it). */
package kotlin.coroutines;

public interface CoroutineContext {
    Object get(Object key);
}
