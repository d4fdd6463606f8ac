/* Stand-in for kotlinx.coroutines' CoroutineStart (plain declaration: only library-internal code uses it). */
package kotlinx.coroutines;

public enum CoroutineStart {
}
