/* Stand-in for Kotlin's Function2 (kotlin.jvm.functions.Function2) (plain declaration: only library-internal code uses it). */
package kotlin.jvm.functions;

public interface Function2 {
}
