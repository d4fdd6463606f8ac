/* Stand-in for Firebase datatransport's JobInfoSchedulerService (plain declaration: only library-internal code uses it). */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int b;
}
