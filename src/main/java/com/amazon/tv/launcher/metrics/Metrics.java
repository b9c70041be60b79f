/*
 * Holds one process-wide metrics reporter, created on the first getMetrics call. setContext must
 * run first, since init throws IllegalStateException while the context or app name is null. A
 * settings flag chooses between a started DiebusMetricReporter and a PeriodicMetricsReporter.
 */
package com.amazon.tv.launcher.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.BuellerSettings;
import com.amazon.tv.metrics.IMetricsReporter;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton for accessing the global metrics reporter
 */
public class Metrics {
    private static final String TAG = LauncherMetrics.class.getName();
    /**
     * volatile lets getMetrics read it without the lock, and init checks it again under the lock
     * so only one reporter is built.
     */
    private static volatile IMetricsReporter sMetrics;
    private static Context sContext;
    private static String sAppName;
    private static final boolean ENABLE_LOGGER = false;
    private static final ReentrantLock S_INIT_LOCK = new ReentrantLock();

    /**
     * Returns the global metrics reporter, initializing it on first use.
     */
    public static IMetricsReporter getMetrics() {
        if (sMetrics == null) {
            init();
        }
        return sMetrics;
    }

    public static void setContext(Context context, String appName) {
        sContext = context;

        // Only the first non-null app name is kept. Later calls still replace the context but only
        // log.
        if (sAppName == null) {
            sAppName = appName;
        } else {
            String logMsg = "Can't set sAppName to: " + appName + "since it has already been " +
                            "already set to: " + sAppName;
            if (!sAppName.equals(appName)) {
                logMsg += " Metrics may be logged using incorrect App Name";
            }
            Log.e(TAG, logMsg);
        }
    }

    public static String getAppName() {
        return sAppName;
    }

    public static void init() {
        S_INIT_LOCK.lock();
        try {
            // If another thread attempted to initialize concurrently, return immediately
            if (sMetrics == null) {
                if (sContext == null || sAppName == null) {
                    throw new IllegalStateException();
                }
            } else {
                return;
            }

            if (BuellerSettings.getInstance().getMetricUseDiebus()) {
                sMetrics = DiebusMetricReporter.create(sContext, sAppName);
                ((DiebusMetricReporter)sMetrics).start();
            } else {
                sMetrics = new PeriodicMetricsReporter(sContext);
            }
        } finally {
            S_INIT_LOCK.unlock();
        }
    }

    public static void shutdown() {
        // sMetrics is not cleared, so a later getMetrics returns this shut-down reporter.
        if(sMetrics != null) {
            sMetrics.shutdown();
        }
    }

}
