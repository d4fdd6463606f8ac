/* Stand-in for Kotlin's suspend-lambda base (kotlin.coroutines.jvm.internal.SuspendLambda) (plain declaration: only library-internal code uses it). */
package kotlin.coroutines.jvm.internal;

public abstract class SuspendLambda {
}
