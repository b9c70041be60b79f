package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Entries use "LauncherNavMenuFR" as the first argument, which differs from the class name, and
 * share one last argument.
 */
public final class LauncherMetrics$NavMenuFeatureRotator {
    /** Null frItem is passed into a non-empty screen */
    public static final MetricDef NavMenuFREmptyScreen = new MetricDef("LauncherNavMenuFR", "frItemEmptyScreen", "tczdf03r", "gk5a/2/02330400");

    /** Null ref when making a mbRefRequest*/
    public static final MetricDef NavMenuFRRefEmpty = new MetricDef("LauncherNavMenuFR", "frItemRefEmpty", "tczdf03r", "gk5a/2/02330400");

    /** ref is invalid in mb response */
    public static final MetricDef NavMenuFRRefInvalid = new MetricDef("LauncherNavMenuFR", "frItemRefInvalid", "tczdf03r", "gk5a/2/02330400");

    /** MB responds, but failed to get the correct fr item */
    public static final MetricDef NavMenuFRRefFailed = new MetricDef("LauncherNavMenuFR", "frItemRefFailed", "tczdf03r", "gk5a/2/02330400");

    /** FR item image Loaded Time after receiving mbRef response */
    public static final MetricDef NavMenuFRImageLoadTime = new MetricDef("LauncherNavMenuFR", "frImageLoadTime", "tczdf03r", "gk5a/2/02330400");

    /** Index out of bound exception for the rotator */
    public static final MetricDef NavMenuFRIndexOutOfBound = new MetricDef("LauncherNavMenuFR", "frIndexOutOfBound", "tczdf03r", "gk5a/2/02330400");
}
