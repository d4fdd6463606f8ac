/* Stand-in for AndroidX Work's delayed work stopper (a holder of the WorkLauncher) (plain declaration: only library-internal code uses it). */
package app.workstop;

import androidx.work.impl.WorkLauncher;

public class DelayedStopper {
    public WorkLauncher launcher;
}
