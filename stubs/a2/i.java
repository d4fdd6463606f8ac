/* Stand-in for a merged library holder (back-callback listener holder and client-metrics builder) (plain declaration: only library-internal code uses it). */
package a2;

public class i {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
