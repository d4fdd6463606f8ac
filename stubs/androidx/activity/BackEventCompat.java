/* Stand-in for AndroidX Activity's BackEventCompat (plain declaration: only library-internal code uses it). */
package androidx.activity;

public class BackEventCompat {
}
