/*
 * Runs a repeating treatment refresh on the main looper. init arms one delayed run, and each run
 * refreshes and then posts itself again, so the cycle keeps going until the runnable is removed
 * from the handler. Before refreshing, states come from the shared treatment map, with C as the
 * fallback.
 */
package com.amazon.tv.launcher.weblab;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.featureconfiguration.FeatureTreatment;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Weblab feature whose states are the treatments themselves and whose treatment, once init has
 * run, is fetched again every REFRESH_INTERVAL_MS.
 */
public abstract class WeblabIntervalRefreshFeature<T> extends WeblabFeature<T> {
    private static final long REFRESH_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refreshTreatment();
            // Reposting from inside the run makes each wait start when the previous run executed,
            // not when init was called.
            mHandler.postDelayed(this, REFRESH_INTERVAL_MS);
        }
    };

    public WeblabIntervalRefreshFeature(String name, AsyncWeblabTreatmentTaskFactory treatmentTaskFactory) {
        super(name, treatmentTaskFactory);
    }

    @Override
    public void init(Application application) {
        // Dropping any pending run first means a second init restarts the one chain rather than
        // starting a second one in parallel.
        mHandler.removeCallbacks(mRefresh);
        mHandler.postDelayed(mRefresh, REFRESH_INTERVAL_MS);
    }

    @Override
    protected Object getDefaultState() {
        return FeatureTreatment.C;
    }

    @Override
    protected Map getStateMap() {
        return FeatureTreatment.Companion.getTreatmentMap();
    }
}
