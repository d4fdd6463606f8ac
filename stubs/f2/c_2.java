/* Stand-in for Firebase datatransport's Encoding (plain declaration: only library-internal code uses it). */
package f2;

public class c_2 {
    public String a;

    public c_2(String name) {
        this.a = name;
    }
}
