package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Every metric here shares the group name and the last two constructor arguments. Only the second
 * string tells them apart, so keep each one unique.
 */
public final class FarFieldSearchResults {
    // Success metrics
    public static final MetricDef SearchResultsPageShown = new MetricDef("FarFieldSearchResults", "FFPageShown", "tczdf03r", "vkmn/2/02330400"); //Call when page is shown
    public static final MetricDef SearchResultsEmpty = new MetricDef("FarFieldSearchResults", "FFEmpty", "tczdf03r", "vkmn/2/02330400"); //Call when no results are returned

    // Error metrics
    public static final MetricDef SearchResultsPageFailed = new MetricDef("FarFieldSearchResults", "FFPageFailed", "tczdf03r", "vkmn/2/02330400"); //If page errors for any reason

    // Latency metrics
    public static final MetricDef TotalTimeToRenderScreen = new MetricDef("FarFieldSearchResults", "FFSearchResultsTotalLoadTime", "tczdf03r", "vkmn/2/02330400");
    /**
     * Server and client latency are recorded as separate metrics from TotalTimeToRenderScreen. All
     * three names keep the FFSearchResults/FFSearchResult prefix.
     */
    public static final MetricDef ServerResponseTime = new MetricDef("FarFieldSearchResults", "FFSearchResultServerResponseTime", "tczdf03r", "vkmn/2/02330400");
    public static final MetricDef ClientLoadTime = new MetricDef("FarFieldSearchResults", "FFSearchResultsClientLoadTime", "tczdf03r", "vkmn/2/02330400");
}
