/* Stand-in for Kotlin's Intrinsics (kotlin.jvm.internal.Intrinsics) (plain declaration: only library-internal code uses it). */
package kotlin.jvm.internal;

public class Intrinsics {
    public static void checkNotNullExpressionValue(Object value, String expression) {
    }

    public static void checkNotNullParameter(Object value, String name) {
    }
}
