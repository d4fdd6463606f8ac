/* Stand-in for Kotlin's Unit (kotlin.Unit) (plain declaration: only library-internal code uses it). */
package kotlin;

public enum Unit {
    INSTANCE
}
