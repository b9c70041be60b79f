package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

/**
 * Class that defines constants for metrics used by the Nav Tab Jarvis 2.0.
 */
public final class LauncherMetricsGroup2$NavTabJavis2 {
    private static final String NAMESPACE = "NavTabJarvis2";
    public static final GroupedMetricDef NavTabImpressionJ2 = new GroupedMetricDef(NAMESPACE, "NavTabImpressionJ2:%1$s", "NavTabImpressionJ2", "7n9o5tvq", "7gxq/2/02330460");

    //Nav item load time Javis2
    public static final GroupedMetricDef NavItemLoadTimeJ2 = new GroupedMetricDef(NAMESPACE, "NavItemLoadTimeJ2:%1$s", "NavItemLoadTimeJ2", "7n9o5tvq", "o0id/2/02330460");
    /**
     * final fixes only the array reference, so its entries stay writable and callers must not
     * change them.
     */
    public static final String[] NAV_ITEMS_FOR_DURATION = {"KT_NAV_MENU_HOME", "l_app_overflow_nav_scenenode_id", "l_settings"};
}
