package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

public final class LauncherMetricsGroup2$VisibilityOrchestration {

    private static final String NAMESPACE = "VisibilityOrchestration";
    /**
     * The timeout key fills %1$s after the colon, and no separate group name is passed.
     */
    public static final GroupedMetricDef VISIBILITY_TIMEOUT = new GroupedMetricDef(NAMESPACE, "VisibilityTimeout:%1$s", "7n9o5tvq", "hb67/2/02330400");
}
