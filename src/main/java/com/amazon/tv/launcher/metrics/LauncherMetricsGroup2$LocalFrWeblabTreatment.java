package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$LocalFrWeblabTreatment {

    private static final String NAMESPACE = "LocalFRWeblabTreatment";
    /**
     * There is one metric each for the C and T1 treatments, and the namespace spells FR in
     * capitals.
     */
    public static final MetricDef LocalFrWeblabTreatmentC = new MetricDef(NAMESPACE, "LocalFrTreatmentC", "7n9o5tvq", "zc4p/2/02330460");
    public static final MetricDef LocalFrWeblabTreatmentT1 = new MetricDef(NAMESPACE, "LocalFrTreatmentT1", "7n9o5tvq", "zc4p/2/02330460");
}
