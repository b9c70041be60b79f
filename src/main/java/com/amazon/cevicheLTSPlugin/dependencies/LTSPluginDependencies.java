/*
 * Holds one process-wide set of tracking dependencies that event handlers fetch through
 * getInstance. The set is a Minerva metrics recorder, a Ceviche ads tracker and an AdManager ads
 * tracker. initialize must run with a Context before handlers can process events. Handlers check
 * isInitialized before using the AdManager tracker. uninitialize drops the two ad trackers and
 * clears the flag, so a later initialize builds them again.
 */
package com.amazon.cevicheLTSPlugin.dependencies;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.ceviche.Ceviche;
import com.amazon.cevicheLTSPlugin.minerva.MinervaMetricsHolder;
import com.amazon.cevicheLTSPlugin.minerva.MinervaMetricsRecorder;

@Keep
public class LTSPluginDependencies {
    private static final String TAG = "LTSPluginDependencies";
    /**
     * Created lazily on the first getInstance call, then returned unchanged on every later call.
     */
    private static LTSPluginDependencies instance;

    /**
     * Read by handlers as the gate for processing events.
     */
    private boolean mIsInitialized;
    private Ceviche mCeviche;
    private com.amazon.ceviche.ads.TrackAds mCevicheTrackAds;
    private com.amazon.admanager.metrics.TrackAds mAdManagerTrackAds;

    private MinervaMetricsHolder metricsModuleMinerva;
    private MinervaMetricsRecorder metricsMinerva;


    private LTSPluginDependencies() {
        mIsInitialized = false;
    }

    public static LTSPluginDependencies getInstance() {
        if (instance == null) {
            instance = new LTSPluginDependencies();
        }
        return instance;
    }

    /**
     * Null until initialize succeeds, and null again after uninitialize.
     */
    public com.amazon.admanager.metrics.TrackAds getAdManagerTrackAds() {
        return mAdManagerTrackAds;
    }

    /**
     * Stays set after uninitialize, because only the trackers are cleared.
     */
    public MinervaMetricsRecorder getMetricsMinerva() {
        return metricsMinerva;
    }

    public void initialize(Context context) {
        if (mIsInitialized) {
            return;
        }
        // The flag is set only after setup succeeds, so a failed setup runs again on the next call.

        // Initialize the Minerva Client
        metricsModuleMinerva = new MinervaMetricsHolder();
        // The recorder is read from a static field on MinervaMetricsHolder that init is expected
        // to fill.
        MinervaMetricsHolder.init(context);
        // A missing recorder aborts setup with an exception before any tracker is built.
        if (MinervaMetricsHolder.recorder == null) {
            Log.e("MinervaMetrics", "MinervaMetrics.init(Context) must be called before calling getMetrics()");
            throw new IllegalStateException("Metric recorder has not been set");
        }
        metricsMinerva = MinervaMetricsHolder.recorder;


        // Ceviche and AdManager tracking
        mCeviche = Ceviche.with(context);
        mCevicheTrackAds = com.amazon.ceviche.ads.TrackAds.with(mCeviche);
        mAdManagerTrackAds = com.amazon.admanager.metrics.TrackAds.with(context);
        mIsInitialized = true;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Package-private. The Minerva recorder is kept, so handlers that cached it can still record.
     */
    void uninitialize() {
        mCevicheTrackAds = null;
        mAdManagerTrackAds = null;
        mIsInitialized = false;
    }
}
