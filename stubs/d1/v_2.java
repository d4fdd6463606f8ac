/* Stand-in for AndroidX Work's WorkRequest.Builder (androidx.work.WorkRequest.Builder): holds the WorkSpec being built. */
package d1;

import java.util.concurrent.TimeUnit;

import a2.o_2;

public abstract class v_2 {
    public final o_2 b;

    protected v_2(Class<?> workerClass) {
        b = new o_2(workerClass.getName());
    }

    // setInitialDelay(duration, unit)
    public Object h(long duration, TimeUnit unit) {
        b.initialDelay = unit.toMillis(duration);
        return this;
    }

    // build()
    public abstract Object b();
}
