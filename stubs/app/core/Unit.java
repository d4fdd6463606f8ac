/* Stand-in for Kotlin's Unit (kotlin.Unit) (plain declaration: only library-internal code uses it). */
package app.core;

public enum Unit {
    INSTANCE
}
