/* Stand-in for AndroidX Work's ConstraintController (androidx.work.impl.constraints.controllers.ConstraintController) (plain declaration: only library-internal code uses it). */
package app.constraintcontrol;

import app.constraints.ConstraintTracker;

public class ConstraintController {
    public ConstraintTracker tracker;
}
