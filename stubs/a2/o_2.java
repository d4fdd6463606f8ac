/* Stand-in for AndroidX Work's WorkSpec (androidx.work.impl.model.WorkSpec): worker class, period, delay, constraints and input of a request. */
package a2;

import java.util.HashMap;

import androidx.work.Logger;
import r1.d_2;
import r1.h_2;

public final class o_2 {
    public static final String y = Logger.tagWithPrefix("WorkSpec");
    public final String workerClassName;
    public long intervalDuration, flexDuration, initialDelay;
    public d_2 j;
    public h_2 e = new h_2(new HashMap<>());

    public o_2(String workerClassName) {
        this.workerClassName = workerClassName;
    }

    // setPeriodic(intervalDuration, flexDuration)
    public void e(long intervalDuration, long flexDuration) {
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
    }
}
