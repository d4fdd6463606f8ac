/* Stand-in for Firebase datatransport's EventStore (plain declaration: only library-internal code uses it). */
package p2;

public interface d_2 {
}
