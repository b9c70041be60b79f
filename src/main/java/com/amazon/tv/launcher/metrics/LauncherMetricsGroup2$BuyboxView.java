package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public class LauncherMetricsGroup2$BuyboxView {

    private static final String NAMESPACE = "BuyboxView";

    /**
     * Both metrics share every argument except the name string, so only the name tells the detail
     * page from seasons and episodes.
     */
    public static final MetricDef ScrollableBuyboxViewInDetailPage = new MetricDef(NAMESPACE, "ScrollableBuyboxViewInDetailPage", "7n9o5tvq", "2yd1/2/02330400");
    public static final MetricDef ScrollableBuyboxViewInSeasonsAndEpisodes = new MetricDef(NAMESPACE, "ScrollableBuyboxViewInSeasonsAndEpisodes", "7n9o5tvq", "2yd1/2/02330400");
}
