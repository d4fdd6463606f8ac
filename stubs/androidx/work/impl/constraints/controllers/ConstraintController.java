/* Stand-in for AndroidX Work's ConstraintController (androidx.work.impl.constraints.controllers.ConstraintController) (plain declaration: only library-internal code uses it). */
package androidx.work.impl.constraints.controllers;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

public class ConstraintController {
    public ConstraintTracker tracker;
}
