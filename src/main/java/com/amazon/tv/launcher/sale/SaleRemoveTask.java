/*
 * Deletes one recommendation through the content resolver. The item's id is appended to the given
 * URI as a path segment and also passed as the single selection argument for the "Dismiss"
 * selection. The delete is timed and logged. execute reports true however many rows were removed,
 * and onComplete counts a success unless the result is null or false.
 */
package com.amazon.tv.launcher.sale;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics.Recommendations;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Remove execution class.
 */
public class SaleRemoveTask implements SaleTask<Uri, Boolean> {
    private static final String TAG = SaleRemoveTask.class.getSimpleName();
    private final Context mContext;
    private final UUID mId;
    private final IMetricsReporter mMetricsReporter;

    public SaleRemoveTask(Context context, UUID id, IMetricsReporter metricsReporter) {
        this.mContext = Objects.requireNonNull(context, "Context can't be null");
        this.mId = Objects.requireNonNull(id, "Id to remove can't be null");
        this.mMetricsReporter = Objects.requireNonNull(metricsReporter, "Metrics reporter can't be null");
    }

    @Override
    public Boolean execute(Uri input) {
        Uri uri = input.buildUpon().appendPath(mId.toString()).build();

        long startTime = System.nanoTime();
        int numRemoved = mContext.getContentResolver().
                delete(uri, "Dismiss", new String[]{mId.toString()});
        mMetricsReporter.recordTimerMetric(Recommendations.SaleRemoveTime, startTime);

        Log.i(TAG, "SALE remove took " +
                TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + "ms");

        // Any count other than one, including zero, only logs a warning; execute still returns
        // true.
        if (numRemoved != 1) {
            Log.w(TAG, "Deleted more than one entry");
        }

        return true;
    }

    @Override
    public void onComplete(Boolean result) {
        // Null and false both count as a failure; only true counts as a success.
        mMetricsReporter.recordCounterMetric((result != null && result != false)
                                                     ? Recommendations.SaleTaskSuccess
                                                     : Recommendations.SaleTaskFail);
    }
}
