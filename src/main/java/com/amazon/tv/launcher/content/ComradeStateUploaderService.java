/*
 * Runs the comrade state upload when JobScheduler starts the job that ComradeStateSyncController
 * schedules with this class. onCreate fills the uploader, executor and metrics reporter through
 * setter injection. onStartJob then moves the upload onto that executor. It returns true so the
 * job stays active, and the worker reports completion itself through jobFinished once the upload
 * returns.
 */
package com.amazon.tv.launcher.content;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.utils.Utils;

import dagger.android.AndroidInjection;

import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Job service that uploads the comrade state list data to cloud on a background executor.
 */
public class ComradeStateUploaderService extends JobService {
    private static final String TAG = Utils.safeTag(ComradeStateUploaderService.class.getSimpleName());
    private ComradeStateUploader mComradeStateUploader;
    private ExecutorService mExecutorService;
    private IMetricsReporter mMetricsReporter;

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate and before any job callback, because the three
        // fields stay null until their setters run.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // JobService callbacks run on the main thread, so the serialize, gzip and enqueue work is
        // handed to the executor instead.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Comrade state uploader job started");
                mMetricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.Comrade.ComradeStateUploadJobStarted);
                mComradeStateUploader.uploadComradeStateListData(getApplicationContext());
                // false means this run is not retried. The periodic job still fires at its next
                // interval, and the uploader records its own failures in metrics.
                jobFinished(params, false);
            }
        });
        // true tells the system that work goes on in another thread until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        Log.e(TAG, "Job stopped by the system");
        // Returning true asks the system to reschedule the job. The task already submitted to the
        // executor is not cancelled here.
        return true;
    }

    @Inject
    public void setComradeStateUploader(ComradeStateUploader comradeStateUploader) {
        mComradeStateUploader = comradeStateUploader;
    }

    /**
     * The qualifier selects the executor bound under the name LongLivedParallel rather than any
     * other ExecutorService binding.
     */
    @Inject
    public void setExecutorService(@Named("LongLivedParallel") ExecutorService executorService) {
        mExecutorService = executorService;
    }

    @Inject
    public void setMetricsReporter(IMetricsReporter metricsReporter) {
        mMetricsReporter = metricsReporter;
    }
}
