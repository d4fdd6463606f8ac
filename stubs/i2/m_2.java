/* Stand-in for Firebase datatransport's EncodedPayload (plain declaration: only library-internal code uses it). */
package i2;

public class m_2 {
    public f2.c_2 a;
    public byte[] b;

    public m_2(f2.c_2 encoding, byte[] bytes) {
        this.a = encoding;
        this.b = bytes;
    }
}
