package com.amazon.tv.utils;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherUtilsLibraryMinervaMetricsGroup2$Arcus {

    /**
     * All three definitions share every argument except the metric name, so they report to the
     * same group.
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
