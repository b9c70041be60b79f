package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Entries use "NavMenuScreenPage" as the first argument and share one last argument. Field names
 * are constant style, while the strings are camel case with a "NavMenu" prefix.
 */
public final class LauncherMetrics$NavMenuScreenPage {
    /** the value that's passed into NavMenuScreenItem/Page is null */
    public static final MetricDef FOCUS_TAB_IS_NULL = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabIsNull", "tczdf03r", "lk78/2/02330400");

    /** the focus tab is provided. This event wont be logged when the focus tab is null  */
    public static final MetricDef FOCUS_TAB_PROVIDED = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabProvided", "tczdf03r", "lk78/2/02330400");

    /** the focus tab id is valid when tab gti is not empty string and gti string started with TCPID is matched and found */
    public static final MetricDef FOCUS_TAB_VALID_ID = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabValidId", "tczdf03r", "lk78/2/02330400");

    /** the focus tab id is invalid when tab gti is not empty string but gti string matched nothing */
    public static final MetricDef FOCUS_TAB_INVALID_ID = new MetricDef("NavMenuScreenPage", "NavMenuScreenPageFocusTabInvalidId", "tczdf03r", "lk78/2/02330400");

    /** Dft.getRefItem(taskResult) failes due to some reason */
    public static final MetricDef BROWSE_REF_FAILED = new MetricDef("NavMenuScreenPage", "NavMenuBrowseFailure", "tczdf03r", "lk78/2/02330400");
}
