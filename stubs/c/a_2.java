/* Stand-in for AndroidX Activity's BackEventCompat (plain declaration: only library-internal code uses it). */
package c;

public class a_2 {
}
