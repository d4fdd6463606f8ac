/* Stand-in for AndroidX Work's WorkRequest (androidx.work.WorkRequest) and its Builder, which holds the WorkSpec being built. */
package androidx.work;

import java.util.concurrent.TimeUnit;

import androidx.work.impl.model.WorkSpec;

public abstract class WorkRequest {
    public abstract static class Builder {
        public final WorkSpec workSpec;

        protected Builder(Class<?> workerClass) {
            workSpec = new WorkSpec(workerClass.getName());
        }

        public Object setInitialDelay(long duration, TimeUnit unit) {
            workSpec.initialDelay = unit.toMillis(duration);
            return this;
        }

        public abstract Object build();
    }
}
