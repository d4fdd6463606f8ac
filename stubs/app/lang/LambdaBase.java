/* Stand-in for Kotlin's Lambda (kotlin.jvm.internal.Lambda) (plain declaration: only library-internal code uses it). */
package app.lang;

public abstract class LambdaBase {
    public LambdaBase(int arity) {
    }
}
