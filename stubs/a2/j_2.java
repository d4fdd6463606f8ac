/* Stand-in for AndroidX Work's WorkGenerationalId (androidx.work.impl.model.WorkGenerationalId, minified) (plain declaration: only library-internal code uses it). */
package a2;

public class j_2 {
    // workSpecId
    public String a;
}
