package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * The three grouped defs take a name pattern with one positional slot. For example, "home" in %1$s
 * gives "FireChannelScreenPageLoaded:home". Each grouped def has its own last argument, while the
 * focus and latency metrics share one.
 */
public final class FireChannelScreenPage {

    // Fire Channel screen page loaded
    public static final GroupedMetricDef FireChannelScreenPageLoaded = new GroupedMetricDef("FireChannelScreenPage", "FireChannelScreenPageLoaded:%1$s", "tczdf03r", "e71k/2/02330400");

    // Fire Channel screen page failed to load
    public static final GroupedMetricDef FireChannelScreenPageLoadFailed = new GroupedMetricDef("FireChannelScreenPage", "FireChannelScreenPageLoadFailed:%1$s", "tczdf03r", "xywm/2/02330400");

    // Fire Channel screen failed to navigate to marker
    public static final GroupedMetricDef FireChannelNavigateToMarkerFailed = new GroupedMetricDef("FireChannelScreenPage", "FireChannelNavigateToMarkerFailed:%1$s", "tczdf03r", "pmav/2/02330400");

    // Fire Channel screen tab focus metrics
    public static final MetricDef FOCUS_TAB_IS_NULL = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabIsNull", "tczdf03r", "0p7x/2/02330400");
    /**
     * The focus metrics share one name prefix and last argument. PROVIDED, VALID_ID and INVALID_ID
     * are separate metrics from FOCUS_TAB_IS_NULL above.
     */
    public static final MetricDef FOCUS_TAB_PROVIDED = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabProvided", "tczdf03r", "0p7x/2/02330400");
    public static final MetricDef FOCUS_TAB_VALID_ID = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabValidId", "tczdf03r", "0p7x/2/02330400");
    public static final MetricDef FOCUS_TAB_INVALID_ID = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageFocusTabInvalidId", "tczdf03r", "0p7x/2/02330400");


    // Latency metrics
    public static final MetricDef TIME_TO_FIRST_FRAME = new MetricDef("FireChannelScreenPage", "FireChannelScreenPageTimeToFirstFrame", "tczdf03r", "0p7x/2/02330400");
}
