package com.amazon.tv.launcher.util;

import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;

/**
 * Class to provide Jobinfo for scheduling jobs
 */
public class JobInfoProvider {
    /**
     * @param context         Context used to build the job's component name.
     * @param jobId           An integer id for this job unique to the caller application.
     * @param jobService      Class implementing the JobService API.
     * @param periodicity     (Optional) Sets job to run at periodic intervals rather than having to specify exact execution deadline.
     *                        Calling this method will override any call to JobInfo.Builder.setMinimumLatency(), JobInfo.Builder.setOverrideDeadline(long).
     * @param requiredNetworkType (Optional) Whether given network is required to run this job.
     *                        Set a default value of {@link JobInfo#NETWORK_TYPE_NONE} if you want no network is required for job to run
     * @param persisted       Whether the job is persisted across device reboots.
     */
    public JobInfo provide(Context context, int jobId, Class jobService, Long periodicity, Integer requiredNetworkType,
                           boolean persisted) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, jobService));

        // Null leaves the job one-shot. The interval is in ms (3600000 is hourly), and the
        // platform enforces a minimum period.
        if (periodicity != null) {
            builder.setPeriodic(periodicity);
        }
        // Null keeps the builder's default network requirement.
        if (requiredNetworkType != null) {
            builder.setRequiredNetworkType(requiredNetworkType);
        }
        // With neither periodicity nor a network requirement, build rejects the job for having no
        // constraints. Scheduling a persisted job needs RECEIVE_BOOT_COMPLETED.
        builder.setPersisted(persisted);
        return builder.build();
    }
}
