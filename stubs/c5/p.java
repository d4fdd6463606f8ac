/* Stand-in for Kotlin's Function2 (kotlin.jvm.functions.Function2) (plain declaration: only library-internal code uses it). */
package c5;

public interface p {
}
