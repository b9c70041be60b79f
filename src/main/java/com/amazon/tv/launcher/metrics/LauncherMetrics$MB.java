package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * The first argument here is "MbMetrics", not the class name, and every entry shares one last
 * argument.
 */
public final class LauncherMetrics$MB {

    /** Time MB took to prepare the home screen and items for the first run */
    public static final MetricDef HomescreenPreloadTime = new MetricDef("MbMetrics", "HomeScreenPreloadTime", "tczdf03r", "moxh/2/02330400");
    /** Home screen preload failure */
    public static final MetricDef HomescreenPreloadScreenFailure = new MetricDef("MbMetrics", "HomeScreenPreloadScreenFailure", "tczdf03r", "moxh/2/02330400");

    /** Failure rate for fetching Details page during preloading **/
    public static final MetricDef DetailsActivityPreloadFailure = new MetricDef("MbMetrics", "DetailsActivityPreloadFailure", "tczdf03r", "moxh/2/02330400");

    /**loading time for preemptive preloading for available fetch for next page **/
    public static final MetricDef PreemptivePreloadTime = new MetricDef("MbMetrics", "PreemptivePreloadTime", "tczdf03r", "moxh/2/02330400");

    /**Number of request for available fetch for the next preloaded page from each page **/
    public static final MetricDef PreemptivePreloadRequestCount = new MetricDef("MbMetrics", "PreemptivePreloadRequestCount", "tczdf03r", "moxh/2/02330400");

    /**Number of cache hit for the preemptively preloaded detail page **/
    public static final MetricDef PreemptivePreloadHitCount = new MetricDef("MbMetrics", "PreemptivePreloadHitCount", "tczdf03r", "moxh/2/02330400");

    /** Preemptive page preload failure*/
    public static final MetricDef PreemptivePreloadScreenFailure = new MetricDef("MbMetrics", "PreemptivePreloadScreenFailure", "tczdf03r", "moxh/2/02330400");

    /** Null GTI returned by mb for video item**/
    public static final MetricDef Null_gti = new MetricDef("MbMetrics", "NullGtiForVideoItem", "tczdf03r", "moxh/2/02330400");
}
