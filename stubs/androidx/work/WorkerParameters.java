/* Stand-in for AndroidX Work's WorkerParameters (androidx.work.WorkerParameters): the request id and input data a job hands its worker. */
package androidx.work;

import java.util.UUID;

public final class WorkerParameters {
    public final UUID id;
    public final Data inputData;

    public WorkerParameters(UUID id, Data inputData) {
        this.id = id;
        this.inputData = inputData;
    }
}
