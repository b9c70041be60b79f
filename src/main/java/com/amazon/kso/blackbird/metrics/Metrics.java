/*
 * Holds one process-wide IMetricsReporter that is built lazily once setContext has supplied a
 * context and app name. getMetrics returns the existing reporter or calls init, which checks again
 * under S_INIT_LOCK, builds a PeriodicMetricReporter over the given service and starts its
 * background schedule.
 */
package com.amazon.kso.blackbird.metrics;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.concurrent.locks.ReentrantLock;

/**
 * `Metrics` is holder class used for KSO to use for data collection.
 */
@Keep
public class Metrics {

    private static final String TAG = Metrics.class.getName();
    private static final boolean ENABLE_LOGGER = false;
    private static final ReentrantLock S_INIT_LOCK = new ReentrantLock();
    private static Context sContext;
    private static String sAppName;
    /**
     * Volatile so that the unlocked null check in getMetrics sees a reporter published by init on
     * another thread.
     */
    private static volatile IMetricsReporter sMetrics = null;

    public static String getAppName() {
        return sAppName;
    }

    public static IMetricsReporter getMetrics(final PeriodicMetricsService metricsService) {
        if (sMetrics == null) {
            init(metricsService);
        }
        return sMetrics;
    }

    public static void init(final PeriodicMetricsService metricsService) {
        S_INIT_LOCK.lock();
        try {
            if (sMetrics == null) {
                // Throws before any reporter exists if setContext has not run or was given nulls;
                // a later call after setContext can still succeed.
                if (sContext == null || sAppName == null) {
                    throw new IllegalStateException();
                }
                Log.i(TAG, "Initializing metrics");
                sMetrics = PeriodicMetricReporter.create(metricsService);
                ((PeriodicMetricReporter)sMetrics).start();
            }
        } finally {
            S_INIT_LOCK.unlock();
        }
    }

    public static void setContext(final Context context, final String appName) {
        sContext = context;

        // Only the first app name is kept, while the context is replaced on every call; a repeat
        // call logs an error, with an extra warning when the names differ.
        if (sAppName == null) {
            sAppName = appName;
        } else {
            String log = "Can't set sAppName to: " + appName + "since it has already been already set to: " + sAppName;
            if (!sAppName.equals(appName)) {
                log += " Metrics may be logged using incorrect App Name";
            }
            Log.e(TAG, log);
        }
    }

    public static void shutdown() {
        // Does nothing before init; sMetrics is not reset, so getMetrics afterwards returns the
        // reporter that was shut down.
        if (null != sMetrics) {
            sMetrics.shutdown();
        }
    }
}
