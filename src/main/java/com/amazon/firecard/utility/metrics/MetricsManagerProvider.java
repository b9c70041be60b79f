package com.amazon.firecard.utility.metrics;

import android.content.Context;

/**
 * Class which provides the metrics manager to the consumers.
 */
public class MetricsManagerProvider {
    private static MetricsManager overrideManager;

    /**
     * Returns the metrics manager instance.
     * @param context
     * @return MetricsManager
     */
    public static MetricsManager getMetricsManager(Context context) {
        // A non-null overrideManager is returned to every caller in place of the DCM singleton.
        if(overrideManager != null) {
            return overrideManager;
        }
        // Passes the application context, so the singleton never holds the caller's context.
        return DcmMetricsManager.getMetricsManager(context.getApplicationContext());
    }
}
