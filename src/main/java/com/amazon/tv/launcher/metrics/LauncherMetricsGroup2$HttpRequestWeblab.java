package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * This class is neither final nor a UtilityClass, so it keeps Java's implicit public constructor;
 * it holds only constants.
 */
public class LauncherMetricsGroup2$HttpRequestWeblab {
    private static final String NAMESPACE = "HttpRequestWeblab";

    /**
     * Metrics come in T1 and T2 pairs that differ only by suffix. Reported names differ from field
     * names; for example, FFServerResponseTimeT1 reports as FFSearchResultServerResponseTimeT1.
     */
    public static final MetricDef FFServerResponseTimeT1 = new MetricDef(NAMESPACE, "FFSearchResultServerResponseTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef FFServerResponseTimeT2 = new MetricDef(NAMESPACE, "FFSearchResultServerResponseTimeT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef FFTotalTimeToRenderScreenT1 = new MetricDef(NAMESPACE, "FFSearchResultsTotalLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef FFTotalTimeToRenderScreenT2 = new MetricDef(NAMESPACE, "FFSearchResultsTotalLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef SuggestionResultsResponseTimeT1 = new MetricDef(NAMESPACE, "SuggestionResultsTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef SuggestionResultsResponseTimeT2 = new MetricDef(NAMESPACE, "SuggestionResultsTimeT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef SearchSuggestionLoadTimeT1 = new MetricDef(NAMESPACE, "SearchSuggestionLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef SearchSuggestionLoadTimeT2 = new MetricDef(NAMESPACE, "SearchSuggestionLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef ServerResponseTimeT1 = new MetricDef(NAMESPACE, "SearchResultServerResponseTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef ServerResponseTimeT2 = new MetricDef(NAMESPACE, "SearchResultServerResponseTimeT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef TotalTimeToRenderScreenT1 = new MetricDef(NAMESPACE, "SearchResultsTotalLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef TotalTimeToRenderScreenT2 = new MetricDef(NAMESPACE, "SearchResultsTotalLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
    /**
     * The cold-start and preload metrics exist only in a T2 form, with no T1 counterpart.
     */
    public static final MetricDef BuellerApplicationColdStartT2 = new MetricDef(NAMESPACE, "buellerApplicationColdStartT2", "7n9o5tvq", "karr/2/02330400");
    public static final MetricDef HomescreenPreloadTimeT2 = new MetricDef(NAMESPACE, "HomeScreenPreloadTimeT2", "7n9o5tvq", "karr/2/02330400");
}
