/* Stand-in for Firebase datatransport's Uploader (plain declaration: only library-internal code uses it). */
package h2;

public class s_2 {
    // eventStore
    public p2.d_2 c;
    // clock
    public Object g;
}
