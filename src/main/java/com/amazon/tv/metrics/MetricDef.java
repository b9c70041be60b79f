package com.amazon.tv.metrics;

import com.amazon.client.metrics.Priority;

/**
 * This class is immutable
 */
public final class MetricDef {
    /**
     * Instances are immutable apart from the lazily cached hash.
     */
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;

    public final String mSourceName;
    public final String mMetricName;
    public final Priority mPriority;
    private int mHashCode;

    public MetricDef(String sourceName, String metricName) {
        this(sourceName, metricName, DEFAULT_PRIORITY);
    }

    public MetricDef(String sourceName, String metricName, Priority priority) {
        mSourceName = sourceName;
        mMetricName = metricName;
        mPriority = priority;
        mHashCode = 0;
    }

    @Override
    public boolean equals(Object o) {
        // Because && binds tighter than ||, identity short-circuits; otherwise the class must
        // match and all three fields must be equal.
        return this == o || !(o == null || getClass() != o.getClass())
                && mMetricName.equals(((MetricDef) o).mMetricName)
                && mPriority == ((MetricDef) o).mPriority
                && mSourceName.equals(((MetricDef) o).mSourceName);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed". Concurrent callers compute the same value,
        // so racing writes agree.
        if (mHashCode == 0) {
            // Equals ((source * 31) + name) * 31 + priority, using each field's hash code.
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
