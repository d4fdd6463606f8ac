/* Stand-in for Firebase datatransport's TransportContext (plain declaration: only library-internal code uses it). */
package i2;

public class j_2 {
    // backendName
    public String a;
    // extras
    public byte[] b;
    // priority
    public f2.d_2 c;
}
