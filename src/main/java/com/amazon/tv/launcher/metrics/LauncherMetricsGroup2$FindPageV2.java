package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$FindPageV2 {

    private static final String NAMESPACE = "FindPageV2";

    /**
     * Reported names can differ from field names; for example, GridRetrievalError reports as
     * GridRetrievalFailure. Only the string reaches MetricDef.
     */
    public static final MetricDef ImageLoadingSuccessCount = new MetricDef(NAMESPACE, "ImageLoadingSuccess", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef ImageLoadingFailureCount = new MetricDef(NAMESPACE, "ImageLoadingFailure", "7n9o5tvq", "b07w/2/02330460");
    /**
     * Grid and item retrieval each have success, error and redirect metrics. Suggestion retrieval
     * has success, error and latency.
     */
    public static final MetricDef GridRetrievalCallLatency = new MetricDef(NAMESPACE, "GridRetrievalCallLatency", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef TotalPageLatency = new MetricDef(NAMESPACE, "TotalPageLatency", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef GridRetrievalError = new MetricDef(NAMESPACE, "GridRetrievalFailure", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef GridRetrievalSuccess = new MetricDef(NAMESPACE, "GridRetrievalSuccess", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef GridRetrievalRedirect = new MetricDef(NAMESPACE, "GridRetrievalRedirect", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef GridItemCount = new MetricDef(NAMESPACE, "GridItemCount", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef SuggestionRetrievalError = new MetricDef(NAMESPACE, "SuggestionRetrievalError", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef SuggestionRetrievalSuccess = new MetricDef(NAMESPACE, "SuggestionRetrievalSuccess", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef SuggestionRetrievalLatency = new MetricDef(NAMESPACE, "SuggestionRetrievalLatency", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef ItemRetrievalSuccess = new MetricDef(NAMESPACE, "ItemRetreivalSuccess", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef ItemRetrievalError = new MetricDef(NAMESPACE, "ItemRetrievalError", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef ItemRetrievalRedirect = new MetricDef(NAMESPACE, "ItemRetrievalRedirect", "7n9o5tvq", "b07w/2/02330460");
    /**
     * The first and second grid counts are kept separate from the overall GridItemCount.
     */
    public static final MetricDef FirstGridItemCount = new MetricDef(NAMESPACE, "FirstGridItemCount", "7n9o5tvq", "b07w/2/02330460");
    public static final MetricDef SecondGridItemCount = new MetricDef(NAMESPACE, "SecondGridItemCount", "7n9o5tvq", "b07w/2/02330460");
    /**
     * Counts text searches under the FindPageV2 namespace.
     */
    public static final MetricDef FindPageV2TextSearch = new MetricDef(NAMESPACE, "FindPageV2TextSearch", "7n9o5tvq", "b07w/2/02330460");
}
