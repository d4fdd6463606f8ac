/* Stand-in for Kotlin's Lambda (kotlin.jvm.internal.Lambda) (plain declaration: only library-internal code uses it). */
package kotlin.jvm.internal;

public abstract class Lambda {
    public Lambda(int arity) {
    }
}
