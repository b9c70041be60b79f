package com.amazon.coral.retry;

/**
 * Provides a mechanism for filling common Metrics.
 *
 */
public interface MetricsRecorder extends AutoCloseable {
    /**
     * Adds the count value to the specified metric to record.
     *
     * @param metricName Name of the Metric.
     * @param value Value of the count metric.
     */
    void addMetric(final String metricName, final double value);

    /**
     * Adds a Dimension for the Metric using the given names.
     *
     * @param name Name for the dimension.
     * @param value Value for the dimension.
     */
    void setDimension(final String name, final String value);
}
