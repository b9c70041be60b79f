package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$ContinueWatchingRow {

    private static final String NAMESPACE = "ContinueWatchingRow";

    /**
     * All metrics in this class share the same trailing arguments and differ only by name.
     */
    public static final MetricDef SuccessfulRegistrationWithNSC = new MetricDef(NAMESPACE, "SuccessfulRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef FailedRegistrationWithNSC = new MetricDef(NAMESPACE, "FailedRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
    /**
     * The ArcusDisabled variants split out one cause from the general failure and not-received
     * counts.
     */
    public static final MetricDef FailedRegistrationWithNSCArcusDisabled = new MetricDef(NAMESPACE, "FailedRegistrationWithNSCArcusDisabled", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef RetryRegistrationWithNSC = new MetricDef(NAMESPACE, "RetryRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingItemsSuccessfullyReceived = new MetricDef(NAMESPACE, "ContinueWatchingItemsSuccessfullyReceived", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingItemsNotReceivedArcusDisabled = new MetricDef(NAMESPACE, "ContinueWatchingItemsNotReceivedArcusDisabled", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef EmptyContinueWatchingItemsReceived = new MetricDef(NAMESPACE, "EmptyContinueWatchingItemsReceived", "7n9o5tvq", "pzgb/2/02330460");
    /**
     * Payload rejections are counted one metric per cause: rate limit, item limit, image
     * dimensions and TTL expiry.
     */
    public static final MetricDef ContinueWatchingPayloadRateLimited = new MetricDef(NAMESPACE, "ContinueWatchingPayloadRateLimited", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingPayloadExceedItemLimit = new MetricDef(NAMESPACE, "ContinueWatchingPayloadExceedItemLimit", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingPayloadIncorrectImageDimensions = new MetricDef(NAMESPACE, "ContinueWatchingPayloadIncorrectImageDimensions", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingPayloadClearTTLExpiry = new MetricDef(NAMESPACE, "ContinueWatchingPayloadClearTTLExpiry", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContinueWatchingItemInvalidRating = new MetricDef(NAMESPACE, "ContinueWatchingItemInvalidRating", "7n9o5tvq", "pzgb/2/02330460");
    /**
     * These two match metrics and the modal launch-failure metric set an explicit COUNT unit. The
     * other metrics in this class set no unit here.
     */
    public static final MetricDef CWItemOpaqueIdLocaleMatchSuccessRate = new MetricDef(NAMESPACE, "CWItemOpaqueIdLocaleMatchSuccessRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
    public static final MetricDef CWItemOpaqueIdDefaultLocaleMatchSuccessRate = new MetricDef(NAMESPACE, "CWItemOpaqueIdDefaultLocaleMatchSuccessRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
    public static final MetricDef ContextMenuModalOpenNetflix = new MetricDef(NAMESPACE, "ContextMenuModalOpenNetflix", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContextMenuModalGoBack = new MetricDef(NAMESPACE, "ContextMenuModalGoBack", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContextMenuModalBackButton = new MetricDef(NAMESPACE, "ContextMenuModalBackButton", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef ContextMenuModalLaunchNetflixFailureRate = new MetricDef(NAMESPACE, "ContextMenuModalLaunchNetflixFailureRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
    /**
     * Proactive and prompt-driven registrations are counted apart from the success, failure and
     * retry metrics above.
     */
    public static final MetricDef ProactiveRegistrationWithNSC = new MetricDef(NAMESPACE, "ProactiveRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
    public static final MetricDef AlbertoPromptRegistrationWithNSC = new MetricDef(NAMESPACE, "AlbertoPromptRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
}
