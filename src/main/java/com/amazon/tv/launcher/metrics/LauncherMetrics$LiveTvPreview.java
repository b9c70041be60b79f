package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * All entries use "LiveTvPreview" as the first argument and share one last argument. Their strings
 * start lower-case.
 */
public final class LauncherMetrics$LiveTvPreview {
    public static final MetricDef LiveStreamInputValidationFailed = new MetricDef("LiveTvPreview", "liveStreamInputValidationFailed", "tczdf03r", "i8f9/2/02330400");
    public static final MetricDef LiveStreamEmptyData = new MetricDef("LiveTvPreview", "liveStreamEmptyData", "tczdf03r", "i8f9/2/02330400");
    public static final MetricDef LiveStreamInitializationAttempted = new MetricDef("LiveTvPreview", "liveStreamInitializationAttempted", "tczdf03r", "i8f9/2/02330400");
    public static final MetricDef LiveStreamVideoReady = new MetricDef("LiveTvPreview", "liveStreamVideoReady", "tczdf03r", "i8f9/2/02330400");
}
