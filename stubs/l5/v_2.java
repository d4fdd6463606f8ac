/* Stand-in for kotlinx.coroutines' CoroutineStart (plain declaration: only library-internal code uses it). */
package l5;

public enum v_2 {
}
