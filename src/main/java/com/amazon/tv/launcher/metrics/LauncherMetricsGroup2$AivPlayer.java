package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$AivPlayer {

    private static final String NAMESPACE = "AivPlayer";

    /**
     * This is the only metric in this namespace. The reported name is the second argument, not the
     * field name.
     */
    public static final MetricDef FIRST_PARTY_COMRADE_LAUNCH_DELAY = new MetricDef(NAMESPACE, "FirstPartyComradeLaunchDelay",
            "7n9o5tvq", "4wd8/2/01330460");
}
