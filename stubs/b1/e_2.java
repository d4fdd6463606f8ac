/* Stand-in for an AndroidX enabled-change listener (role unclear) (plain declaration: only library-internal code uses it). */
package b1;

public interface e_2 {
    void b();
}
