package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public class LauncherMetrics$VizziniCommunication {
    /**
     * Takes five strings, and the second and third are identical.
     */
    public static final MetricDef UIControllerContext = new MetricDef("VizziniCommunications", "UIControllerContextSent", "UIControllerContextSent", "tczdf03r", "ra6q/2/02330400");
}
