package com.amazon.tv.launcher.content;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.util.JobInfoProvider;
import com.amazon.tv.util.Utils;

import java.util.List;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Uploads the comrade subscriptions state to cloud when a comrade related state changes.
 * Upon any upload attempt, if a scheduled job doesn't exist, a new one will be scheduled.
 * The job uploads the comrade subscriptions state data periodically, using the interval and
 * jitter from remote settings.
 */
public class ComradeStateSyncController {

    private static final String TAG =
        Utils.safeTag(ComradeStateSyncController.class.getSimpleName());

    /**
     * Single job id used for the pending-job lookup, cancel and schedule. If it changes, a job
     * already scheduled under the old id is no longer detected or cancelled by this class.
     */
    public static final int COMRADE_STATE_LIST_UPLOADER_JOB_ID = 101;

    private final JobScheduler mJobScheduler;

    private final ComradeStateUploader mComradeStateUploader;

    private final RemoteSettings mRemoteSettings;

    private final JobInfoProvider mJobInfoProvider;

    @Inject
    public ComradeStateSyncController(final JobScheduler jobScheduler,
                                      final ComradeStateUploader comradeStateUploader,
                                      final RemoteSettings remoteSettings,
                                      final JobInfoProvider jobInfoProvider) {
        mJobScheduler = jobScheduler;
        mComradeStateUploader = comradeStateUploader;
        mRemoteSettings = remoteSettings;
        mJobInfoProvider = jobInfoProvider;
    }

    /**
     * The jitter is drawn once per build, so a scheduled job keeps its interval until it is
     * cancelled and rebuilt.
     */
    private JobInfo buildComradeStateListJobInfo(@NonNull final Context context) {

        // Periodic interval from remote settings plus a random jitter
        final long jitterDurationMillis =
            (long) ((Math.random() * mRemoteSettings.getCOMRADE_UPLOADER_JOB_JITTER_MILLIS()
                                                    .getValue()));
        // Math.random() is in [0, 1) and the cast truncates. With an interval of 3,600,000 and a
        // jitter of 600,000 the period falls between 3,600,000 and 4,199,999 ms.
        final long minimumIntervalMillis =
            mRemoteSettings.getCOMRADE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS()
                           .getValue() +
                jitterDurationMillis;

        return mJobInfoProvider.provide(context,
                                        COMRADE_STATE_LIST_UPLOADER_JOB_ID,
                                        ComradeStateUploaderService.class,
                                        minimumIntervalMillis,
                                        JobInfo.NETWORK_TYPE_ANY,
                                        true);
    }

    /**
     * Checks whether the uploader job parameters in RemoteSettings differ from the ones stored
     * when the job was last checked, and stores the new values if they do.
     *
     * @return true if the job interval or jitter in RemoteSettings has changed, false otherwise.
     */
    private boolean hasJobIntervalChanged() {
        // The stored values are the remote settings values seen last time. If the server
        // settings have changed, the getValue() calls below return different values, and
        // true is returned so the caller can cancel and reschedule the job.
        final BuellerSettings buellerSettings = BuellerSettings.getInstance();
        final long lastUploaderJobPeriodicIntervalMillis =
            buellerSettings.getComradeStateUploaderJobPeriodicIntervalMillis();
        final long lastUploaderJobJitterMillis =
            buellerSettings.getComradeStateUploaderJobJitterMillis();
        final long currentUploaderJobPeriodicIntervalMillis =
            mRemoteSettings.getCOMRADE_UPLOADER_JOB_PERIODIC_INTERVAL_MILLIS()
                           .getValue();
        final long currentUploaderJobJitterMillis =
            mRemoteSettings.getCOMRADE_UPLOADER_JOB_JITTER_MILLIS().getValue();

        final boolean hasUploaderJobChanged =
            lastUploaderJobPeriodicIntervalMillis !=
                currentUploaderJobPeriodicIntervalMillis ||
                lastUploaderJobJitterMillis != currentUploaderJobJitterMillis;
        if (hasUploaderJobChanged) {
            // Store the new remote settings values so we can compare on the next check;
            // the caller will cancel and re-schedule on true
            buellerSettings.setComradeStateUploaderJobPeriodicIntervalMillis(
                currentUploaderJobPeriodicIntervalMillis);
            buellerSettings.setComradeStateUploaderJobJitterMillis(currentUploaderJobJitterMillis);
        }
        return hasUploaderJobChanged;
    }

    /**
     * Reschedules when no job with this id is pending, or when the remote interval or jitter
     * changed. The stored remote values are compared and written only when a job is already
     * pending, so a first schedule does not record them.
     */
    private void scheduleComradeStateUploaderJobIfRequired(@NonNull final Context context) {
        boolean isJobScheduled = false;
        List<JobInfo> pendingJobs = mJobScheduler.getAllPendingJobs();
        for (final JobInfo pendingJob : pendingJobs) {
            if (COMRADE_STATE_LIST_UPLOADER_JOB_ID == pendingJob.getId()) {
                isJobScheduled = true;
            }
        }

        if (isJobScheduled) {
            // hasJobIntervalChanged also writes the stored values, so it runs only when a job is
            // pending.
            if (!hasJobIntervalChanged()) {
                return;
            }
        }

        // Cancel the job first
        mJobScheduler.cancel(COMRADE_STATE_LIST_UPLOADER_JOB_ID);

        // Schedule new job
        final JobInfo jobInfo = buildComradeStateListJobInfo(context);
        //noinspection ResultOfMethodCallIgnored
        mJobScheduler.schedule(jobInfo);
    }

    /**
     * Disables the comrade state uploader job to prevent further executions
     */
    public void disableComradeStateUploaderJob() {
        Log.i(TAG, "Disabling the comrade state uploader job");

        // Cancel does nothing when no job is scheduled. After this, the next sync() finds no
        // pending job and schedules again.
        mJobScheduler.cancel(COMRADE_STATE_LIST_UPLOADER_JOB_ID);
    }

    /**
     * Uploads the comrade subscription list data to cloud regardless of whether the state has
     * changed since the last upload
     */
    public void forceSync(@NonNull final Context context) {
        // Unlike sync(), this does not schedule the periodic job.
        mComradeStateUploader.uploadComradeStateListData(context, true);
    }

    /**
     * Uploads the comrade subscriptions list data to cloud. Upon any upload attempt, if a
     * scheduled job doesn't exist, a new one will be scheduled.
     */
    public void sync(@NonNull final Context context) {
        // Scheduling runs first and does not gate the upload. The upload happens whether or not a
        // job was already pending.
        scheduleComradeStateUploaderJobIfRequired(context);
        mComradeStateUploader.uploadComradeStateListData(context);
    }
}
