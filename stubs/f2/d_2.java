/* Stand-in for Firebase datatransport's Priority (plain declaration: only library-internal code uses it). */
package f2;

public enum d_2 {
}
