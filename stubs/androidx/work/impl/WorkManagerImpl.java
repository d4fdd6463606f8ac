/* Stand-in for AndroidX Work's WorkManager (androidx.work.impl.WorkManagerImpl): unique periodic work kept as one JobScheduler job per name, run by SystemJobService. */
package androidx.work.impl;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PersistableBundle;

import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;

import androidx.work.Configuration;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Constraints;

public class WorkManagerImpl {
    public static final String EXTRA_WORKER = "worker", EXTRA_ID = "id", EXTRA_INPUT = "input", EXTRA_INTERVAL = "interval",
            EXTRA_FLEX = "flex", EXTRA_NETWORK = "network", EXTRA_CHARGING = "charging", EXTRA_IDLE = "idle",
            EXTRA_BATTERY_NOT_LOW = "batteryNotLow", EXTRA_STORAGE_NOT_LOW = "storageNotLow", EXTRA_FIRST = "first";
    public WorkDatabase workDatabase;
    public Configuration configuration;
    public List<Scheduler> schedulers;
    private final Context context;
    private final JobScheduler jobScheduler;

    private WorkManagerImpl(Context context) {
        this.context = context;
        jobScheduler = context.getSystemService(JobScheduler.class);
    }

    // all state lives in JobScheduler
    public static WorkManagerImpl getInstance(Context context) {
        // A new instance per call, not AndroidX's process-wide singleton; state lives only in
        // JobScheduler.
        return new WorkManagerImpl(context.getApplicationContext());
    }

    // policy 2 = KEEP, otherwise the request replaces the job
    public void enqueueUniquePeriodicWork(String uniqueName, int policy, PeriodicWorkRequest request) {
        // The job id is the name's hash, unlike AndroidX, which allocates ids and keeps work in
        // its database.
        int jobId = uniqueName.hashCode();
        if (policy == 2 && jobScheduler.getPendingJob(jobId) != null) return;
        Constraints constraints = request.constraints;
        PersistableBundle extras = new PersistableBundle();
        extras.putString(EXTRA_WORKER, request.workerClassName);
        extras.putString(EXTRA_ID, request.id.toString());
        extras.putPersistableBundle(EXTRA_INPUT, request.input.toBundle());
        extras.putLong(EXTRA_INTERVAL, request.intervalDuration);
        extras.putLong(EXTRA_FLEX, request.flexDuration);
        extras.putInt(EXTRA_NETWORK, jobNetworkType(constraints.networkType));
        extras.putBoolean(EXTRA_CHARGING, constraints.requiresCharging);
        extras.putBoolean(EXTRA_IDLE, constraints.requiresDeviceIdle);
        extras.putBoolean(EXTRA_BATTERY_NOT_LOW, constraints.requiresBatteryNotLow);
        extras.putBoolean(EXTRA_STORAGE_NOT_LOW, constraints.requiresStorageNotLow);
        jobScheduler.schedule(jobInfo(context, jobId, extras, request.initialDelay));
    }

    // A periodic JobInfo cannot carry a start delay, so a delayed request first runs as a one-shot job
    // (EXTRA_FIRST set) and SystemJobService schedules the periodic job once that run is done.
    // A request without an interval stays a one-shot job.
    public static JobInfo jobInfo(Context context, int jobId, PersistableBundle extras, long initialDelay) {
        long interval = extras.getLong(EXTRA_INTERVAL);
        extras = new PersistableBundle(extras);
        extras.putBoolean(EXTRA_FIRST, interval > 0 && initialDelay > 0);
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, SystemJobService.class))
                .setRequiredNetworkType(extras.getInt(EXTRA_NETWORK))
                .setRequiresCharging(extras.getBoolean(EXTRA_CHARGING))
                .setRequiresDeviceIdle(extras.getBoolean(EXTRA_IDLE))
                .setRequiresBatteryNotLow(extras.getBoolean(EXTRA_BATTERY_NOT_LOW))
                .setRequiresStorageNotLow(extras.getBoolean(EXTRA_STORAGE_NOT_LOW))
                .setPersisted(context.checkSelfPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED) == PackageManager.PERMISSION_GRANTED)
                .setExtras(extras);
        // AndroidX never uses JobScheduler's periodic mode; it schedules each run as a one-shot
        // job with a computed latency.
        if (interval > 0 && initialDelay == 0) builder.setPeriodic(interval, extras.getLong(EXTRA_FLEX));
        else builder.setMinimumLatency(initialDelay);
        return builder.build();
    }

    public void cancelUniqueWork(String uniqueName) {
        jobScheduler.cancel(uniqueName.hashCode());
    }

    private static int jobNetworkType(int networkType) {
        switch (networkType) {
            case 1: return JobInfo.NETWORK_TYPE_NONE;
            case 2: return JobInfo.NETWORK_TYPE_ANY;
            case 4: return JobInfo.NETWORK_TYPE_NOT_ROAMING;
            case 5: return JobInfo.NETWORK_TYPE_CELLULAR;
            default: return JobInfo.NETWORK_TYPE_UNMETERED;
        }
    }
}
