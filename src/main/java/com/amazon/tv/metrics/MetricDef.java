/*
 * Metric definition identified by source name, metric name and metrics-client priority; equality
 * and hashing use only those three fields.
 */
package com.amazon.tv.metrics;

/**
 * This class is immutable. It is a device-metrics def without group or schema, so reporters of
 * either library take it.
 */
public final class MetricDef extends com.amazon.tv.firetvdevicemetricslibrary.MetricDef {
    public static final com.amazon.client.metrics.Priority DEFAULT_PRIORITY = com.amazon.client.metrics.Priority.NORMAL;

    public final com.amazon.client.metrics.Priority mPriority;
    private int mHashCode;

    public MetricDef(String sourceName, String metricName) {
        this(sourceName, metricName, DEFAULT_PRIORITY);
    }

    public MetricDef(String sourceName, String metricName, com.amazon.client.metrics.Priority priority) {
        // The metric name fills both name slots, group and schema stay null, and the priority is
        // converted to the parent's type by enum constant name.
        super(sourceName, metricName, metricName, null, null, Priority.valueOf(priority.name()));
        mPriority = priority;
        mHashCode = 0;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || !(o == null || getClass() != o.getClass())
                && mMetricName.equals(((MetricDef) o).mMetricName)
                && mPriority == ((MetricDef) o).mPriority
                && mSourceName.equals(((MetricDef) o).mSourceName);
    }

    @Override
    public int hashCode() {
        // Zero marks the hash as not yet computed, so a hash that really is zero is recomputed on
        // every call.
        if (mHashCode == 0) {
            int result = mSourceName.hashCode();
            result = 31 * result;
            result += mMetricName.hashCode();
            result = 31 * result;
            result += mPriority.hashCode();
            mHashCode = result;
        }
        return mHashCode;
    }
}
