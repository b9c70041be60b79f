package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

import com.amazon.client.metrics.Priority;

/**
 * A @MetricDef is a metric name and value.
 */
@Keep
public final class MetricDef {
    /**
     * DEFAULT_PRIORITY is set to the priority used in this class's constructors.
     */
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;
    public final String mSourceName;
    public final String mMetricName;
    public final Priority mPriority;

    /**
     * Lazily cached hash. 0 means not yet computed, so a real hash of 0 is simply recomputed on
     * each call.
     */
    private int mHashCode;

    /**
     * Creates a metric with {@link #DEFAULT_PRIORITY}.
     *  @param sourceName Name of the place creating this metric
     * @param metricName Name of the event being logged
     */
    public MetricDef(String sourceName, String metricName) {
        this(sourceName, metricName, DEFAULT_PRIORITY);
    }

    /**
     * Same as @MetricDef({@link String}) just allows passing in a priority for the metric.
     * @param sourceName Name of the place creating this metric
     * @param metricName Name of the event being logged
     * @param priority Priority of the metric event, @see {@link #DEFAULT_PRIORITY} for
     *                 what Priority is used in the default constructor.
     */
    public MetricDef(String sourceName, String metricName, Priority priority) {
        this.mSourceName = sourceName;
        this.mMetricName = metricName;
        this.mPriority = priority;
        this.mHashCode = 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MetricDef other = (MetricDef) o;
        // Source and metric names must be non-null. Priority is an enum, so == compares it.
        return mMetricName.equals(other.mMetricName)
                && this.mPriority == other.mPriority
                && this.mSourceName.equals(other.mSourceName);
    }

    @Override
    public final int hashCode() {
        // Caching without a lock is harmless: the result is deterministic and int writes are
        // atomic, so a race only repeats the work.
        if (mHashCode == 0) {
            int result = mSourceName.hashCode();
            result = 31 * result + mMetricName.hashCode();
            mHashCode = 31 * result + mPriority.hashCode();
        }
        return mHashCode;
    }
}
