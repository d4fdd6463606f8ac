/* Stand-in for AndroidX Work's WorkGenerationalId (androidx.work.impl.model.WorkGenerationalId) (plain declaration: only library-internal code uses it). */
package androidx.work.impl.model;

public class WorkGenerationalId {
    public String workSpecId;
}
