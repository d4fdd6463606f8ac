/* Stand-in for AndroidX Work's WorkerParameters (androidx.work.WorkerParameters): the request id and input data a job hands its worker. */
package androidx.work;

import java.util.UUID;

import r1.h_2;

public final class WorkerParameters {
    public final UUID id;
    public final h_2 inputData;

    public WorkerParameters(UUID id, h_2 inputData) {
        this.id = id;
        this.inputData = inputData;
    }
}
