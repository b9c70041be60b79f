package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Class that defines constants for metrics used by the Launcher.
 */
public final class LauncherMetricsGroup2$FirebatApi {

    /**
     * All nine metrics share one namespace and the same trailing arguments.
     */
    private static final String NAMESPACE = "FirebatApi";

    /**
     * Playback, video load and video cache each form an attempt, success and error triple, so each
     * outcome can be compared with its attempt count.
     */
    public static final MetricDef FirebatPlaybackAttempt = new MetricDef(NAMESPACE, "FirebatPlaybackAttempt", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatPlaybackSuccess = new MetricDef(NAMESPACE, "FirebatPlaybackSuccess", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatPlaybackError = new MetricDef(NAMESPACE, "FirebatPlaybackError", "7n9o5tvq", "vn13/2/03330460");

    public static final MetricDef FirebatLoadVideoAttempt = new MetricDef(NAMESPACE, "FirebatLoadVideoAttempt", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatLoadVideoSuccess = new MetricDef(NAMESPACE, "FirebatLoadVideoSuccess", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatLoadVideoError = new MetricDef(NAMESPACE, "FirebatLoadVideoError", "7n9o5tvq", "vn13/2/03330460");

    public static final MetricDef FirebatCacheVideoAttempt = new MetricDef(NAMESPACE, "FirebatCacheVideoAttempt", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatCacheVideoSuccess = new MetricDef(NAMESPACE, "FirebatCacheVideoSuccess", "7n9o5tvq", "vn13/2/03330460");
    public static final MetricDef FirebatCacheVideoError = new MetricDef(NAMESPACE, "FirebatCacheVideoError", "7n9o5tvq", "vn13/2/03330460");
}
