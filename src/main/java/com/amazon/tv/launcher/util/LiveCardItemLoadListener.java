/*
 * Times how long the live card's first item takes to load. start() stamps a System.nanoTime()
 * start and arms a one-shot flag; the next onLiveItemLoadComplete() passes that start time to the
 * metrics reporter and logs the elapsed milliseconds. Later completions are ignored until start()
 * is called again.
 */
package com.amazon.tv.launcher.util;

import android.util.Log;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.util.Utils;

import java.util.concurrent.TimeUnit;

public class LiveCardItemLoadListener {
    private static final String TAG;
    private long mStartTime;
    private boolean mIsFirstTime;
    private final IMetricsReporter mMetricsReporter;

    public LiveCardItemLoadListener(final IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }

    public void onLiveItemLoadComplete() {
        // Before any start() the flag is false, so completions do nothing.
        if (this.mIsFirstTime) {
            this.mIsFirstTime = false;
            this.mMetricsReporter.recordTimerMetric(LauncherMetrics.LiveOnNowCard.LiveItemLoadTime, this.mStartTime);
            Log.i(TAG, "live card item loaded in ms " + TimeUnit.MILLISECONDS.convert(System.nanoTime() - this.mStartTime, TimeUnit.NANOSECONDS));
        }
    }

    public void start() {
        this.mStartTime = System.nanoTime();
        this.mIsFirstTime = true;
    }

    static {
        TAG = Utils.safeTag(LiveCardItemLoadListener.class.getSimpleName());
    }
}
