package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public class LauncherMetricsGroup2$BuyboxExpV2 {

    private static final String NAMESPACE = "BuyboxExpV2";

    /**
     * Reported under the BuyboxExpV2 namespace. Changing the name string changes the metric's
     * name.
     */
    public static final MetricDef BuyBoxAppTileImageNotLoaded = new MetricDef(NAMESPACE, "BuyBoxAppTileImageNotLoaded", "7n9o5tvq", "y88e/2/023304c0");
}
