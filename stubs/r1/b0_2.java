/* Stand-in for AndroidX Work's PeriodicWorkRequest (androidx.work.PeriodicWorkRequest): a copy of the built spec plus its id. */
package r1;

import java.util.UUID;

import a2.o_2;

public final class b0_2 {
    public final UUID id = UUID.randomUUID();
    public final String workerClassName;
    public final long intervalDuration, flexDuration, initialDelay;
    public final d_2 constraints;
    public final h_2 input;

    public b0_2(o_2 spec) {
        workerClassName = spec.workerClassName;
        intervalDuration = spec.intervalDuration;
        flexDuration = spec.flexDuration;
        initialDelay = spec.initialDelay;
        constraints = spec.j;
        input = spec.e;
    }
}
