package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.weblab.FrVideoStreamingStrategy;

public final class LauncherMetricsGroup2$FeaturedRotatorPlayback {

    private static final String NAMESPACE = "FeaturedRotatorPlayback";

    /**
     * Cache-miss delay and skip metrics exist twice, once for plain caching and once for caching
     * with pruning.
     */
    public static final MetricDef PreviewVideoCacheMissDelayDuration = new MetricDef(NAMESPACE, "previewVideoCacheMissDelay", "7n9o5tvq", "4yvc/2/02330460");
    public static final MetricDef PreviewVideoSkippedCacheMiss = new MetricDef(NAMESPACE, "previewVideoSkippedCacheMiss", "7n9o5tvq", "4yvc/2/02330460");

    public static final MetricDef PreviewVideoCacheMissWithPruningDelayDuration = new MetricDef(NAMESPACE, "previewVideoCacheWithPruningMissDelay", "7n9o5tvq", "4yvc/2/02330460");
    public static final MetricDef PreviewVideoSkippedCacheMissWithPruning = new MetricDef(NAMESPACE, "previewVideoSkippedCacheWithPruningMiss", "7n9o5tvq", "4yvc/2/02330460");

    public static final MetricDef PlaybackDuration = new MetricDef(NAMESPACE, "frPlaybackDuration", "7n9o5tvq", "4yvc/2/02330460");

    /**
     * Builds a new MetricDef on every call. Because equals is called on strategy, a null strategy
     * throws NullPointerException.
     */
    public static MetricDef getInitialPreparingToPrepared(final FrVideoStreamingStrategy strategy) {
        if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE)) {
            // With USE_CACHE the name is frCachingInitialPreparingToPreparedInMs, with Initial
            // placed right after Caching.
            return new MetricDef(NAMESPACE, String.format("fr%sInitialPreparingToPreparedInMs", "Caching"), "7n9o5tvq", "4yvc/2/02330460");
        }

        if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE_WITH_PRUNING)) {
            // Here Initial sits inside the inserted text, giving
            // frCachingInitialWithPruningPreparingToPreparedInMs. Any other strategy yields
            // frStreamingInitialPreparingToPreparedInMs.
            return new MetricDef(NAMESPACE, String.format("fr%sPreparingToPreparedInMs", "CachingInitialWithPruning"), "7n9o5tvq", "4yvc/2/02330460");
        }

        return new MetricDef(NAMESPACE, String.format("fr%sPreparingToPreparedInMs", "StreamingInitial"), "7n9o5tvq", "4yvc/2/02330460");
    }

    public static MetricDef getPlayingToCompleted(final FrVideoStreamingStrategy strategy) {
        return metricFromStrategy(strategy, "fr%sPlayingToCompletedInMs");
    }

    public static MetricDef getPlayingToPreparing(final FrVideoStreamingStrategy strategy) {
        return metricFromStrategy(strategy, "fr%sPlayingToPreparingInMs");
    }

    public static MetricDef getPreparedToPlaying(final FrVideoStreamingStrategy strategy) {
        return metricFromStrategy(strategy, "fr%sPreparedToPlayingInMs");
    }

    public static MetricDef getPreparingToPrepared(final FrVideoStreamingStrategy strategy) {
        return metricFromStrategy(strategy, "fr%sPreparingToPreparedInMs");
    }

    /**
     * Fills the single %s in formatString with Caching, CachingWithPruning or, for every other
     * strategy, Streaming. For example, getPlayingToCompleted(USE_CACHE) yields
     * frCachingPlayingToCompletedInMs, and a null strategy throws NullPointerException.
     */
    private static MetricDef metricFromStrategy(final FrVideoStreamingStrategy strategy, final String formatString) {
        if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE)) {
            return new MetricDef(NAMESPACE, String.format(formatString, "Caching"), "7n9o5tvq", "4yvc/2/02330460");
        }

        if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE_WITH_PRUNING)) {
            return new MetricDef(NAMESPACE, String.format(formatString, "CachingWithPruning"), "7n9o5tvq", "4yvc/2/02330460");
        }

        return new MetricDef(NAMESPACE, String.format(formatString, "Streaming"), "7n9o5tvq", "4yvc/2/02330460");
    }
}
