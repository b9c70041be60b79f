package com.amazon.tv.metrics;

import android.content.Context;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;

/**
 * Entry point of the process-wide metrics session id: sets up {@link LauncherSessionIdManager}
 * with the device's metrics factory and hands it out.
 */
public final class SessionIdManager {

    private SessionIdManager() {
    }

    public static void initialize(final Context context) {
        LauncherSessionIdManager.initialize(AndroidMetricsFactoryImpl.getInstance(context));
    }

    public static LauncherSessionIdManager getInstance() {
        return LauncherSessionIdManager.getInstance();
    }
}
