package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ads.AdController;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.mediabrowse.service.MediaBrowseServiceImpl;
import com.amazon.tv.mediabrowse.util.MbCacheTrimmer;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.BackgroundTaskManager;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Periodically preloads MediaBrowse data in the background.
 */
public class PreemptivePreloader {
    private static final String TAG = PreemptivePreloader.class.getSimpleName();
    private static PreemptivePreloader sInstance;
    private Context mContext;
    private Handler mHandler;

    private ServiceController mPreemptiveController;
    private final Lock mLock = new ReentrantLock();
    private final Condition mCondition = mLock.newCondition();
    // Guarded by mLock; set once the current preload has completed.
    private boolean mPreloadComplete;

    private AdController mAdController;
    private ImageManager mImageManager;

    /**
     * The periodic preload runs only while this is set; {@link #preloadNow()} does not look at it.
     */
    private volatile boolean mBackgroundRefreshEnabled = true;

    /**
     * Don't create objects of this class.  Use getInstance() instead.
     */
    private PreemptivePreloader() {
    }

    private SmartlistManager mSmartlistManager;
    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloadingUtilFactory;

    /**
     * The injected form: each preload takes a util from the factory, whose controller is then the preemptive one.
     */
    public PreemptivePreloader(IEndpointConfig endpointConfig, RemoteSettings remoteSettings,
            SmartlistManager smartlistManager, ResourceCachingSystem videoUrlCache,
            HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory preloadingUtilFactory,
            SecureSettingsWrapper secureSettingsWrapper, MbCacheTrimmer l2CacheTrimmer) {
        mHandler = new Handler(Looper.getMainLooper());
        mSmartlistManager = smartlistManager;
        mPreloadingUtilFactory = preloadingUtilFactory;
    }

    /**
     * Return the singleton instance of this class.
     *
     * @return The singleton instance of this class.
     */
    public static PreemptivePreloader getInstance() {
        if (null == sInstance) {
            sInstance = new PreemptivePreloader();
        }
        return sInstance;
    }

    /**
     * Init method should be called at most once.
     */
    public void init(final Context context, final ServiceController preemptiveController, final ImageManager imageManager, final AdController adController) {
        mContext = context;
        // Bound to the main looper, so the posted preload always starts on the main thread.
        mHandler = new Handler(Looper.getMainLooper());

        Log.i(TAG, "Preemptive preloader init");
        mPreemptiveController = preemptiveController;
        mAdController = adController;
        mImageManager = imageManager;
        //Bind to MediaBrowse service.
        mContext.bindService(new Intent(mContext, MediaBrowseServiceImpl.class), mPreemptiveController, Context.BIND_AUTO_CREATE);
        // Both the initial delay and the period come from remote settings.
        BackgroundTaskManager.getInstance().registerBackgroundTask(mBackgroundRefreshRunnable,
                RemoteSettings.PREEMPTIVE_PRELOAD_DELAY_MSEC.getValue(),
                RemoteSettings.PREEMPTIVE_PRELOAD_PERIOD_MSEC.getValue());
    }

    /**
     * Turns the periodic background preload on or off.
     */
    public void enableBackgroundRefresh(final boolean enabled) {
        mBackgroundRefreshEnabled = enabled;
    }

    /**
     * Preloads right away, outside the periodic schedule, and waits on the calling thread for the preload to
     * complete, so it must not be called on the main thread.
     */
    public void preloadNow() {
        mPreemptivePreloaderRunnable.run();
    }

    private final Runnable mBackgroundRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBackgroundRefreshEnabled) {
                mPreemptivePreloaderRunnable.run();
            }
        }
    };

    /**
     * Runnable to kick of preloading process and wait for the preloading completed callback.
     */
    private final Runnable mPreemptivePreloaderRunnable = new Runnable() {

        // Records metrics, starts content caching with the preloaded controller, then wakes the
        // waiting run. Only this path signals; after a fatal error the wait ends at its ten-minute
        // timeout.
        private final PreloadingCompletedListener mPreemptivePreloadingCompletedListener = new PreloadingCompletedListener() {
            @Override
            public void onPreloadComplete(long requestStartTime, int totalRequested, int numCacheHits, int numReceived) {
                Log.i(TAG, "Preemptive Preload Complete.  Requested " + totalRequested + " Received " + numReceived + " Cache Hits " + numCacheHits);
                Dependencies.get().getMetrics().recordTimerMetric(LauncherMetrics.MB.PreemptivePreloadTime, requestStartTime);
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.MB.PreemptivePreloadRequestCount, totalRequested);
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.MB.PreemptivePreloadHitCount, numCacheHits);

                // Home screen data is preloaded into cache. So pass the service controller instance
                // to trigger content cache process.
                PreemptiveAivContentCache.triggerCachingProcess(mPreemptiveController);

                // The lock must be held when calling signal on its condition.
                mLock.lock();
                try {
                    mPreloadComplete = true;
                    mCondition.signalAll();
                } finally {
                    mLock.unlock();
                }
            }

            @Override
            public void onFatalError() {
                Log.i(TAG, "Preload fatal error, a screen failed to return from MB");
                Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.MB.PreemptivePreloadScreenFailure);
            }
        };
        @Override
        public void run() {
            mLock.lock();
            try {
                mPreloadComplete = false;
            } finally {
                mLock.unlock();
            }
            //Initiate pre-emptive preloading.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Preemptively preloading MB");
                    if (mPreloadingUtilFactory != null) {
                        HomescreensPreloadingUtil util = mPreloadingUtilFactory.create();
                        mPreemptiveController = util.mController;
                        util.preloadInitialData(mPreemptivePreloadingCompletedListener, mSmartlistManager,
                                false, false, false, false);
                        return;
                    }
                    HomescreensPreloadingUtil preemptivePreloadingUtil =  new HomescreensPreloadingUtil(
                            mPreemptiveController,
                            mImageManager,
                            mPreemptivePreloadingCompletedListener,
                            mContext,
                            false,
                            mAdController);

                    preemptivePreloadingUtil.preloadInitialData();
                }
            });

            //Wait for preemptive preloading completed signal to be received.
            mLock.lock();
            try {
                Log.i(TAG, "Waiting for preemptive preload to complete");
                // Blocks this run for up to ten minutes until onPreloadComplete signals, so one
                // run spans one whole preload. An interrupt or a timeout simply ends the run.
                long remaining = TimeUnit.MINUTES.toNanos(10);
                while (!mPreloadComplete && remaining > 0) {
                    remaining = mCondition.awaitNanos(remaining);
                }
            } catch (InterruptedException ignored) {
            } finally {
                mLock.unlock();
            }
        }
    };
}
