/* Stand-in for Firebase datatransport's EventInternal (plain declaration: only library-internal code uses it). */
package i2;

import java.util.List;
import java.util.Map;

public class i {
    public String a;
    public Integer b;
    public m_2 c;
    public long d;
    public long e;
    public Map f;
    public Integer g;
    public String h;
    public byte[] i;
    public byte[] j;
    public List k;
    public String l;
}
