package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

import lombok.experimental.UtilityClass;

/**
 * Lombok's UtilityClass makes this class final and adds a private constructor, so the definitions
 * are reached only statically.
 */
@UtilityClass
public class LauncherMetricsGroup2$AccidentalPurchaseMitigation {

    private static final String NAMESPACE = "AccidentalPurchaseMitigation";
    /**
     * The name's %1$s slot takes the first format argument, so "x" gives
     * FRIngressPurchaseConfirmPage:x. The third argument is the group name without the suffix.
     */
    public static final GroupedMetricDef FRIngressPurchaseConfirmPage = new GroupedMetricDef(NAMESPACE,
            "FRIngressPurchaseConfirmPage:%1$s", "FRIngressPurchaseConfirmPage", "7n9o5tvq", "lo83/2/023304c0");
    public static final GroupedMetricDef FRIngressDetailsPage = new GroupedMetricDef(NAMESPACE,
            "FRIngressDetailsPage:%1$s", "FRIngressDetailsPage", "7n9o5tvq", "dpsc/2/023304c0");
    public static final GroupedMetricDef ContextMenuWatchlistActions = new GroupedMetricDef(NAMESPACE,
            "ContextMenuWatchlistActions:%1$s", "ContextMenuWatchlistActions", "7n9o5tvq", "hwyk/2/023304c0");

}
