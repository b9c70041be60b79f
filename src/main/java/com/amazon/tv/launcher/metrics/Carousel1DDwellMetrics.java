/*
 * Measures how long the user dwelled in the 1D carousel before acting. A lazily created singleton
 * holds a start time, and resetDwellTime restarts it. Each report method records the nanoseconds
 * since that start as a duration metric, keyed by the cleaned location string.
 */
package com.amazon.tv.launcher.metrics;

/**
 * Helper for capturing and reporting activation time after dwelling on an app/content in 1D carousel
 */
public class Carousel1DDwellMetrics {
    private long mStartTimeNs;
    private static Carousel1DDwellMetrics sInstance = null;

    public static Carousel1DDwellMetrics getInstance() {
        if (sInstance == null) {
            sInstance = new Carousel1DDwellMetrics();
        }

        return sInstance;
    }

    private Carousel1DDwellMetrics() {
        // The constructor starts the clock, so a report made before any reset measures from
        // creation.
        resetDwellTime();
    }

    /**
     * Callers reset this when a new dwell begins; reports never reset it, so repeated reports all
     * measure from the same start.
     */
    public void resetDwellTime() {
        mStartTimeNs = System.nanoTime();
    }

    public void reportDetailPageLaunch(LauncherMetrics.MetricLocation location) {
        Metrics.getMetrics().recordDurationMetric(LauncherMetrics.Content.DetailPageAfter1DDwell.get(
                LauncherMetrics.MetricLocation.getCleanedString(location)), getDwellNs());
    }

    public void reportPlay(LauncherMetrics.MetricLocation location) {
        Metrics.getMetrics().recordDurationMetric(LauncherMetrics.Content.PlayAfter1DDwell.get(
                LauncherMetrics.MetricLocation.getCleanedString(location)), getDwellNs());
    }

    public void reportPlayTrailer(LauncherMetrics.MetricLocation location) {
        Metrics.getMetrics().recordDurationMetric(LauncherMetrics.Content.TrailerAfter1DDwell.get(
                LauncherMetrics.MetricLocation.getCleanedString(location)), getDwellNs());
    }

    /**
     * Returns nanoseconds, matching what recordDurationMetric expects.
     */
    private long getDwellNs() {
        return System.nanoTime() - mStartTimeNs;
    }
}
