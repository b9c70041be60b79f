package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

import lombok.experimental.UtilityClass;

/**
 * Lombok's UtilityClass adds a private constructor; the class is already declared final.
 */
@UtilityClass
public final class LauncherMetricsGroup2$ImageCache {

    private static final String NAMESPACE = "ImageCache";
    public static final MetricDef ImageCacheNullDrawable = new MetricDef(NAMESPACE, "ImageCacheNullDrawable", "7n9o5tvq", "8w33/2/04330460");
}
