package com.amazon.tv.launcher.metrics;

import com.amazon.client.metrics.Priority;

/**
 * Immutable identity of one metric: source, name and priority. Equality and hashing both use
 * exactly these three fields.
 */
public final class MetricDef {

    /** priority to be used if none is specified */
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;

    /** name of the metric to be logged */
    public final String mMetricName;

    /** source of the metric */
    public final String mSourceName;

    /** priority of the metric */
    public final Priority mPriority;

    /** cached hash code, computed lazily */
    private int mHashCode;

    /**
     * Creates a new instances of a metric definition
     *
     * @param sourceName Source of the metric
     * @param metricName Name of the metric
     */
    public MetricDef(String sourceName, String metricName) {
        this (sourceName, metricName, DEFAULT_PRIORITY);
    }

    public MetricDef(String sourceName, String metricName, Priority priority) {
        mSourceName = sourceName;
        mMetricName = metricName;
        mPriority = priority;

        // Lazily calculate hash code
        mHashCode = 0;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret;
        if(this == o) {
            ret = true;
        }
        else if(o == null || getClass() != o.getClass()) {
            ret = false;
        }
        else {
            MetricDef metricDef = (MetricDef) o;
            // Priorities are compared by reference. All three fields must be non-null, or equals
            // and hashCode throw.
            if (!mMetricName.equals(metricDef.mMetricName)) {
                ret = false;
            } else if (mPriority != metricDef.mPriority) {
                ret = false;
            } else if (!mSourceName.equals(metricDef.mSourceName)) {
                ret = false;
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed". A key whose hash really is 0 is recomputed on every call,
        // with the same result.
        if (mHashCode == 0) {
            int result = mSourceName.hashCode();
            result = 31 * result + mMetricName.hashCode();
            result = 31 * result + mPriority.hashCode();
            mHashCode = result;
        }

        return mHashCode;
    }
}
