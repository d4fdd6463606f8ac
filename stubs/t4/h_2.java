/* Stand-in for Kotlin's CoroutineContext (kotlin.coroutines.CoroutineContext) (plain declaration: only library-internal code uses it). */
package t4;

public interface h_2 {
    // get(Key)
    Object s(Object key);
}
