/*
 * Process-wide holder for the metrics reporter. init builds and starts the reporter on its first
 * call only. getMetrics throws until init has run.
 */
package com.amazon.kso.blackbird.minerva;

import android.content.Context;
import android.util.Log;

public class MinervaMetrics {
    /**
     * Volatile so a reporter assigned inside the synchronized init is visible to getMetrics on
     * other threads without locking.
     */
    private static volatile IMinervaMetricsReporter sMetrics;

    public static IMinervaMetricsReporter getMetrics() {
        if (sMetrics == null) {
            Log.e("MinervaMetrics", "MinervaMetrics.init(Context) must be called before calling getMetrics()");
            throw new IllegalStateException("Metric reporter has not been set");
        } else {
            return sMetrics;
        }
    }

    /**
     * Synchronized so concurrent first calls create and start exactly one reporter. Later calls,
     * even with another context, change nothing.
     */
    public static synchronized void init(Context context) {
        if (sMetrics == null) {
            Log.i("MinervaMetrics", "Initializing Minerva metrics");
            sMetrics = MinervaMetricReporter.create(context);
            sMetrics.start();
        }
    }
}
