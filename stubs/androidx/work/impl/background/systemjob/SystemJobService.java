/* Stand-in for AndroidX Work's SystemJobService (androidx.work.impl.background.systemjob.SystemJobService): builds the job's Worker and runs doWork() off the main thread. */
package androidx.work.impl.background.systemjob;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.os.PersistableBundle;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.impl.WorkManagerImpl;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.work.Data;

public class SystemJobService extends JobService {
    // WorkManager's default task executor: a small pool of daemon threads
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "WM-worker");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, Worker> running = new ConcurrentHashMap<>();

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        Worker worker;
        try {
            // Builds the worker by reflection straight from the job extras; AndroidX goes through
            // its WorkerFactory and database.
            worker = (Worker) Class.forName(extras.getString(WorkManagerImpl.EXTRA_WORKER))
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(getApplicationContext(), new WorkerParameters(UUID.fromString(extras.getString(WorkManagerImpl.EXTRA_ID)),
                            Data.fromBundle(extras.getPersistableBundle(WorkManagerImpl.EXTRA_INPUT))));
        } catch (ReflectiveOperationException e) {
            return false;
        }
        running.put(params.getJobId(), worker);
        EXECUTOR.execute(() -> {
            Worker.Result result;
            try {
                result = worker.doWork();
            } catch (RuntimeException e) {
                result = Worker.Result.failure();
            }
            running.remove(params.getJobId(), worker);
            if (worker.isStopped()) return;
            jobFinished(params, result == Worker.Result.retry());
            // the delayed first run is done: from now on the job is periodic
            if (result != Worker.Result.retry() && extras.getBoolean(WorkManagerImpl.EXTRA_FIRST)) {
                // AndroidX has no such switch; it reschedules each run itself.
                getSystemService(JobScheduler.class).schedule(WorkManagerImpl.jobInfo(this, params.getJobId(), extras, 0));
            }
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Worker worker = running.remove(params.getJobId());
        if (worker != null) worker.stop();
        return true;
    }
}
