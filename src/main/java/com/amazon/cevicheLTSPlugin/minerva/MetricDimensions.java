/*
 * Lists the metric dimensions, each with the key string that MinervaMetricsRecorder writes the
 * dimension's value under.
 */
package com.amazon.cevicheLTSPlugin.minerva;

/**
 * Dimensions the plugin's Minerva metrics carry.
 */
public enum MetricDimensions {
    CLASS_NAME("className");

    private final String mDimension;

    MetricDimensions(final String dimension) {
        mDimension = dimension;
    }

    public String getDimension() {
        return mDimension;
    }
}
