/* Stand-in for AndroidX Work's WorkSpec (androidx.work.impl.model.WorkSpec): worker class, period, delay, constraints and input of a request. */
package androidx.work.impl.model;

import java.util.HashMap;

import androidx.work.Logger;
import androidx.work.Constraints;
import androidx.work.Data;

public final class WorkSpec {
    public static final String TAG = Logger.tagWithPrefix("WorkSpec");
    public final String workerClassName;
    public long intervalDuration, flexDuration, initialDelay;
    public Constraints constraints;
    public Data input = new Data(new HashMap<>());

    public WorkSpec(String workerClassName) {
        this.workerClassName = workerClassName;
    }

    public void setPeriodic(long intervalDuration, long flexDuration) {
        this.intervalDuration = intervalDuration;
        this.flexDuration = flexDuration;
    }
}
