/* Stand-in for kotlinx.coroutines' Job (plain declaration: only library-internal code uses it). */
package l5;

public interface s0_2 {
}
