/* Stand-in for Kotlin's Function0 (kotlin.jvm.functions.Function0) (plain declaration: only library-internal code uses it). */
package kotlin.jvm.functions;

public interface Function0 {
    Object invoke();
}
