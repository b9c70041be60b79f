/*
 * Keeps process-wide metrics state: an app name and Context set by setContext, and one lazily
 * created reporter. getMetrics reads the volatile field without locking and falls back to init
 * when it is null. init rechecks under the lock, requires setContext to have run first, then
 * creates the PeriodicMetricReporter from the service, publishes it and starts it. shutdown
 * forwards to the reporter if one exists but leaves the field set, so later getMetrics calls
 * return the same reporter.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.concurrent.locks.ReentrantLock;

@Keep
public class Metrics {
    private static final boolean ENABLE_LOGGER = false;
    private static final ReentrantLock S_INIT_LOCK = new ReentrantLock();
    private static final String TAG = Metrics.class.getName();
    private static String sAppName;
    private static Context sContext;
    private static volatile IMetricsReporter sMetrics;

    public static String getAppName() {
        return sAppName;
    }

    public static IMetricsReporter getMetrics(@NonNull PeriodicMetricsService service) {
        if (sMetrics == null) {
            init(service);
        }
        return sMetrics;
    }

    public static void init(@NonNull PeriodicMetricsService service) {
        S_INIT_LOCK.lock();
        try {
            // The recheck under the lock lets only the first of several concurrent callers create
            // a reporter.
            if (sMetrics != null) {
                return;
            }
            if (sContext == null || sAppName == null) {
                // Thrown when setContext has not yet been called, since both values are required.
                throw new IllegalStateException();
            }
            Log.i(TAG, "Initializing metrics");
            PeriodicMetricReporter metricsReporter = PeriodicMetricReporter.create(service);
            sMetrics = metricsReporter;
            metricsReporter.start();
        } finally {
            S_INIT_LOCK.unlock();
        }
    }

    public static void setContext(@NonNull Context context, @NonNull String appName) {
        sContext = context;
        // The first app name wins; later calls still replace the Context but only log an error.
        if (sAppName == null) {
            sAppName = appName;
            return;
        }
        String logMessage = "Can't set sAppName to: " + appName + "since it has already been already set to: " + sAppName;
        if (!sAppName.equals(appName)) {
            logMessage = logMessage + " Metrics may be logged using incorrect App Name";
        }
        Log.e(TAG, logMessage);
    }

    public static void shutdown() {
        if (sMetrics != null) {
            sMetrics.shutdown();
        }
    }

}
