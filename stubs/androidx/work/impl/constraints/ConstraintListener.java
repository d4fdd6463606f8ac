/* Stand-in for AndroidX Work's ConstraintListener (androidx.work.impl.constraints.ConstraintListener) (plain declaration: only library-internal code uses it). */
package androidx.work.impl.constraints;

public interface ConstraintListener {
    void onConstraintChanged(Object newValue);
}
