package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;

import lombok.experimental.UtilityClass;

@UtilityClass
public class LauncherMetricsGroup2$LauncherCurie {

    private static final String NAMESPACE = "LauncherCurie";

    /**
     * Response time and timeout time are separate grouped metrics, and %1$s appends one format
     * argument after the colon.
     */
    public static final GroupedMetricDef PLAY_CONTENT_POKE_RESPONSE_TIME = new GroupedMetricDef(NAMESPACE,
            "PlayContentPokeResponseTime:%1$s", "PlayContentPokeResponseTime", "7n9o5tvq", "3tad/2/043304c0");
    public static final GroupedMetricDef PLAY_CONTENT_POKE_TIMEOUT_TIME = new GroupedMetricDef(NAMESPACE,
            "PlayContentPokeTimeoutTime:%1$s", "PlayContentPokeTimeoutTime", "7n9o5tvq", "tksd/2/023304c0");

    /**
     * Request and success counts are paired, so their quotient gives a success ratio; for example,
     * 45 of 50 is 0.9.
     */
    public static final GroupedMetricDef PLAY_CONTENT_DEEPLINK_REQUEST_COUNT = new GroupedMetricDef(NAMESPACE,
            "PlayContentDeeplinkRequestCount:%1$s", "PlayContentDeeplinkRequestCount", "7n9o5tvq", "1rax/2/023304c0");
    public static final GroupedMetricDef PLAY_CONTENT_DEEPLINK_REQUEST_SUCCESS_COUNT = new GroupedMetricDef(NAMESPACE,
            "PlayContentDeeplinkRequestSuccessCount:%1$s", "PlayContentDeeplinkRequestSuccessCount", "7n9o5tvq", "3yew/2/023304c0");

    public static final GroupedMetricDef PLAY_CONTENT_3P_PACKAGE_LAUNCH_REQUEST_COUNT = new GroupedMetricDef(NAMESPACE,
            "PlayContent3pPackageLaunchRequestCount:%1$s", "PlayContent3pPackageLaunchRequestCount", "7n9o5tvq", "5pph/2/023304c0");
    public static final GroupedMetricDef PLAY_CONTENT_3P_PACKAGE_LAUNCH_FAILURE_COUNT = new GroupedMetricDef(NAMESPACE,
            "PlayContent3pPackageLaunchFailureCount:%1$s", "PlayContent3pPackageLaunchFailureCount", "7n9o5tvq", "hvxw/2/023304c0");
}
