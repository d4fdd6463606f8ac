/* Stand-in for kotlinx.coroutines' Job (plain declaration: only library-internal code uses it). */
package kotlinx.coroutines;

public interface Job {
}
