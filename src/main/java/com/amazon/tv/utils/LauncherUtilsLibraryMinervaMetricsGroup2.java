/*
 * Groups constant MetricDef values for the launcher utils library into static nested classes. The
 * Arcus group holds three that share all other arguments and differ only in their second one, for
 * sync success, failure and throttle.
 */
package com.amazon.tv.utils;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Metric definitions of the launcher utils library, grouped by feature.
 */
public final class LauncherUtilsLibraryMinervaMetricsGroup2 {

    /**
     * Private, so the holder is never instantiated; only its static constants are read.
     */
    private LauncherUtilsLibraryMinervaMetricsGroup2() {
    }

    public static final class Arcus {

        /**
         * The second argument, such as ArcusSyncSuccess, differs from the field name, which adds
         * RemoteConfig.
         */
        public static final MetricDef ArcusSyncRemoteConfigSuccess = new MetricDef(
                "Launcher",
                "ArcusSyncSuccess",
                "7n9o5tvq",
                "ewyc/2/02330400"
        );
        public static final MetricDef ArcusSyncRemoteConfigFailure = new MetricDef(
                "Launcher",
                "ArcusSyncFailure",
                "7n9o5tvq",
                "ewyc/2/02330400"
        );
        public static final MetricDef ArcusSyncRemoteConfigThrottle = new MetricDef(
                "Launcher",
                "ArcusSyncThrottle",
                "7n9o5tvq",
                "ewyc/2/02330400"
        );
    }
}
