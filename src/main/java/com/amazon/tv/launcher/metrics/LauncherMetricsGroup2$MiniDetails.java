package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

import lombok.experimental.UtilityClass;

@UtilityClass
public final class LauncherMetricsGroup2$MiniDetails {

    private static final String NAMESPACE = "MiniDetails";

    /**
     * The only metric in this namespace, and its field name matches the reported name.
     */
    public static final MetricDef PreviewVideoLoadTime = new MetricDef(NAMESPACE, "PreviewVideoLoadTime", "7n9o5tvq", "ji2g/2/02330460");

}
