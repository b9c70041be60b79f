package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$HarmfulApps {

    private static final String NAMESPACE = "HarmfulApps";

    /**
     * The two failure-rate metrics set a COUNT unit, while the limit metric below sets none.
     */
    public static final MetricDef HarmfulAppADEPQueryFailureRate = new MetricDef(NAMESPACE, "HarmfulAppADEPQueryFailureRate", "7n9o5tvq", "76v9/2/04330460").withUnit(MetricDef.Unit.COUNT);
    public static final MetricDef HarmfulAppDBInsertFailureRate = new MetricDef(NAMESPACE, "HarmfulAppDBInsertFailureRate", "7n9o5tvq", "76v9/2/04330460").withUnit(MetricDef.Unit.COUNT);
    public static final MetricDef HarmfulAppLimitExceeded = new MetricDef(NAMESPACE, "HarmfulAppLimitExceeded", "7n9o5tvq", "76v9/2/04330460");
}
