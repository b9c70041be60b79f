package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

public final class LauncherMetricsGroup2$MediaBrowseMemoryCache {

    /**
     * The namespace string LauncherMediaBrowseMemory differs from the class name.
     */
    private static final String NAMESPACE = "LauncherMediaBrowseMemory";

    public static final GroupedMetricDef MbInCacheItems = new GroupedMetricDef(NAMESPACE, "MbInCacheItems:%1$s", "7n9o5tvq", "ua8s/2/033306c0");
}
