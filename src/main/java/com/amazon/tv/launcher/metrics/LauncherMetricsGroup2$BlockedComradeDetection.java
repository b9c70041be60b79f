package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

import lombok.experimental.UtilityClass;

@UtilityClass
public class LauncherMetricsGroup2$BlockedComradeDetection {

    private static final String NAMESPACE = "BlockedComradeDetection";
    /**
     * Uses the four-argument GroupedMetricDef constructor, with a name that has no format slot.
     */
    public static final GroupedMetricDef ProviderIdPackageNameMismatch = new GroupedMetricDef(NAMESPACE, "ProviderIdPackageNameMismatch", "7n9o5tvq", "0673/2/03330460");
}
