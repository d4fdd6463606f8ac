/* Stand-in for AndroidX Work's Worker (androidx.work.Worker): the base a job built by SystemJobService runs off the main thread. */
package androidx.work;

import android.content.Context;

public abstract class Worker {
    private final Context context;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public abstract Result doWork();

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final boolean isStopped() {
        return stopped;
    }

    // called by SystemJobService.onStopJob
    public final void stop() {
        // Only sets the flag; AndroidX's stop also calls onStopped.
        stopped = true;
    }

    public static final class Result {
        private static final Result SUCCESS = new Result("success"), FAILURE = new Result("failure"), RETRY = new Result("retry");
        public final String kind;

        private Result(String kind) {
            this.kind = kind;
        }

        /**
         * Shared instances here; AndroidX builds a new Result per call.
         */
        public static Result success() {
            return SUCCESS;
        }

        public static Result failure() {
            return FAILURE;
        }

        public static Result retry() {
            return RETRY;
        }
    }
}
