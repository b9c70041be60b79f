/*
 * Starts and tracks one homescreen preload at a time, with each run handed to a new
 * HomescreensPreloadingUtil. preloadHomescreens sets an in-progress flag and start time, builds
 * the helper and hands it a listener. The listener clears the flag when the preload completes or
 * fails and records a timer or failure metric. The flag, start time and helper reference are
 * shared by the preload, cancel and listener paths, and a new request is refused only while the
 * flag is set and less than the lockout period has passed.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.HttpRequestThreadPriorityFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import java.util.concurrent.TimeUnit;

/**
 * Manager to handle pre-loading data for the homescreen.
 */
public class HomescreenPreloadingManager {

    /**
     * 45 seconds converted to 45,000 ms; a preload still flagged as running after this long is
     * treated as stale, and a new one may start.
     */
    private static final long PRELOAD_LOCKOUT_MS = TimeUnit.MILLISECONDS.convert(45L, TimeUnit.SECONDS);
    private final HttpRequestThreadPriorityFeature mHttpRequestThreadPriorityFeature;
    private final PresentationConfig mPresentationConfig;
    private final IMetricsReporter mMetrics;
    private final Context mContext;
    private HomescreensPreloadingUtil mHomeScreenPreloader;
    private ResourceCachingSystem mVideoUrlCache;
    private final ServiceController mServiceController;
    private final SmartlistManager mSmartlistManager;
    private RemoteSettings mRemoteSettings;
    /**
     * Set when a preload starts; cleared by the listener or by cancelHomeScreenPreloads.
     */
    private boolean mPreLoadInProgress = false;
    /**
     * SystemClock.elapsedRealtime() at the last start, in ms; 0 before any preload and after a
     * cancel.
     */
    private long mPreLoadStartTime = 0;

    public HomescreenPreloadingManager(Context context, ServiceController serviceController,
                                       IMetricsReporter metricsReporter, RemoteSettings remoteSettings,
                                       SmartlistManager smartlistManager, ResourceCachingSystem videoUrlCache,
                                       PresentationConfig presentationConfig) {
        mHttpRequestThreadPriorityFeature = Dependencies.get().getHttpRequestThreadPriorityFeature();
        mServiceController = serviceController;
        mMetrics = metricsReporter;
        mContext = context;
        mRemoteSettings = remoteSettings;
        mSmartlistManager = smartlistManager;
        mVideoUrlCache = videoUrlCache;
        mPresentationConfig = presentationConfig;
    }

    /**
     * Cancels home screen preloads
     */
    public void cancelHomeScreenPreloads() {
        // Before any preload has run there is no helper, so the call does nothing and the flags
        // stay as they are.
        if (mHomeScreenPreloader != null) {
            mHomeScreenPreloader.cancelPreload();
            mPreLoadInProgress = false;
            mPreLoadStartTime = 0;
        }
    }

    /**
     * Perform download calls to preload the homescreen.
     * This will skip pre-loading if preload is already in progress.
     */
    public void doMediaBrowsePreloads(boolean isHomescreenBundle) {
        // The provider metadata request is made on every call, even when the preload that follows
        // is skipped by the lockout.
        Dependencies.get().getProviderMetadataController().makeInitialRequest();
        preloadHomescreens(isHomescreenBundle);
    }

    /**
     * @return true if we're currently in the middle of preloading, false otherwise.
     */
    public boolean isPreLoadInProgress() {
        return mPreLoadInProgress;
    }

    /**
     * Preloads the home screens.
     */
    public void preloadHomescreens(final boolean isHomescreenBundle) {
        preloadHomescreens(isHomescreenBundle, false);
    }


    /**
     * Preloads the home screens.
     * Skips sequential preloading requests made within the lockout period.
     */
    public void preloadHomescreens(final boolean isHomescreenBundle, final boolean shouldClearCache) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: a start at 10,000 ms and a new call at 40,000 ms give 30,000, which is at most
        // 45,000, so the call is skipped; a call at 60,000 ms gives 50,000 and starts a new
        // preload. When the flag is clear, the elapsed time is ignored.
        long preloadTime = (elapsedRealtime - mPreLoadStartTime);
        if (mPreLoadInProgress && preloadTime <= PRELOAD_LOCKOUT_MS) {
            Log.i("MBPreloadAndPFM", String.format("Not preloading since a preload is in progress started %1$.3fs ago",
                    preloadTime / 1000.0f));
            return;
        }
        Log.i("MBPreloadAndPFM", "Preloading home screens.");
        mPreLoadInProgress = true;
        mPreLoadStartTime = SystemClock.elapsedRealtime();
        // A fresh helper is built for every preload, so a later cancel acts on the most recent
        // one.
        mHomeScreenPreloader = new HomescreensPreloadingUtil(mServiceController, Dependencies.get().getImageLoader(),
                mRemoteSettings, mVideoUrlCache, mPresentationConfig, mMetrics);
        mHomeScreenPreloader.preloadInitialData(mPreloadingCompletedListener, mSmartlistManager, false, isHomescreenBundle,
                false, shouldClearCache);
    }

    /**
     * Shared by all preloads; both callbacks clear the in-progress flag so that the next request
     * is not blocked.
     */
    private final PreloadingCompletedListener mPreloadingCompletedListener = new PreloadingCompletedListener() {
        @Override
        public void onFatalError() {
            // The start time is left as it is here; only the flag is reset, which is enough for
            // the next request to go ahead.
            Log.i("MBPreloadAndPFM", "Preload fatal error, a screen failed to return from MB");
            mPreLoadInProgress = false;
            mMetrics.recordCounterMetric(LauncherMetrics.MB.HomescreenPreloadScreenFailure);
        }

        @Override
        public void onPreloadComplete(long startTickCount, int numberOfScreensRequested,
                                      int numberOfCacheHits,
                                      int numberOfScreensReceived) {
            // startTickCount is a System.nanoTime value, so dividing the difference by 1,000,000
            // gives ms; for example, 250,000,000 ns logs as 250 ms.
            Log.i("MBPreloadAndPFM", "Preload Complete in " + (System.nanoTime() - startTickCount) / 1000000 +
                    "ms. Requested " + numberOfScreensRequested + " Received " + numberOfScreensReceived + " Cache Hits " + numberOfCacheHits);
            mPreLoadInProgress = false;
            // The feature flag decides which of two timer metrics gets the same start tick.
            if (mHttpRequestThreadPriorityFeature.isT2Enabled()) {
                mMetrics.recordTimerMetric(LauncherMetricsGroup2.HttpRequestWeblab.HomescreenPreloadTimeT2, startTickCount);
            } else {
                mMetrics.recordTimerMetric(LauncherMetrics.MB.HomescreenPreloadTime, startTickCount);
            }
        }
    };

}
