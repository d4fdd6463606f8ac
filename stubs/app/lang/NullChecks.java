/* Stand-in for Kotlin's Intrinsics (kotlin.jvm.internal.Intrinsics) (plain declaration: only library-internal code uses it). */
package app.lang;

public class NullChecks {
    public static void checkExpressionValue(Object value, String expression) {
    }

    public static void checkParameter(Object value, String name) {
    }
}
