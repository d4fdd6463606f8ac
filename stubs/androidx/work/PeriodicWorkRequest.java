/* Stand-in for AndroidX Work's PeriodicWorkRequest (androidx.work.PeriodicWorkRequest): a copy of the built spec plus its id, and its Builder. */
package androidx.work;

import java.util.UUID;

import androidx.work.impl.model.WorkSpec;

public final class PeriodicWorkRequest extends WorkRequest {
    public final UUID id = UUID.randomUUID();
    public final String workerClassName;
    public final long intervalDuration, flexDuration, initialDelay;
    public final Constraints constraints;
    public final Data input;

    public PeriodicWorkRequest(WorkSpec spec) {
        workerClassName = spec.workerClassName;
        intervalDuration = spec.intervalDuration;
        flexDuration = spec.flexDuration;
        initialDelay = spec.initialDelay;
        constraints = spec.constraints;
        input = spec.input;
    }

    public static final class Builder extends WorkRequest.Builder {
        /**
         * Unlike AndroidX's Builder, this one takes no repeat interval or time unit.
         */
        public Builder(Class<?> workerClass) {
            super(workerClass);
        }

        @Override
        public Object build() {
            return new PeriodicWorkRequest(workSpec);
        }
    }
}
