/* Stand-in for Kotlin's Function marker (kotlin.Function) (plain declaration: only library-internal code uses it). */
package kotlin;

public interface Function {
}
