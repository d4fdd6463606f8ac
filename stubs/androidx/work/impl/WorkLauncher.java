/* Stand-in for AndroidX Work's WorkLauncher (androidx.work.impl.WorkLauncherImpl) (plain declaration: only library-internal code uses it). */
package androidx.work.impl;

public class WorkLauncher {
    public Object processor;

    public void stopWork(StartStopToken token, int reason) {
    }
}
