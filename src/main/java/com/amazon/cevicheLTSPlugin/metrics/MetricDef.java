/*
 * Identifies one metric by source name, metric name and priority, and serves as a map key in
 * PeriodicMetricDataBundle, so equality and hashing cover exactly those three fields.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import androidx.annotation.Keep;

import com.amazon.client.metrics.Priority;

@Keep
public final class MetricDef {
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;
    /**
     * Lazily cached hash where zero means not yet computed, so a combination that truly hashes to
     * zero is recomputed on each call; the result is the same because the fields are final.
     */
    private int mHashCode;
    public final String mMetricName;
    public final Priority mPriority;
    public final String mSourceName;

    public MetricDef(String sourceName, String metricName) {
        this(sourceName, metricName, DEFAULT_PRIORITY);
    }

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
        MetricDef that = (MetricDef) o;
        if (this.mMetricName.equals(that.mMetricName) && this.mPriority == that.mPriority && this.mSourceName.equals(that.mSourceName)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (this.mHashCode == 0) {
            // Uses the usual 31-multiplier combination; like equals, it dereferences the name
            // fields, so they must be non-null.
            this.mHashCode = (((this.mSourceName.hashCode() * 31) + this.mMetricName.hashCode()) * 31) + this.mPriority.hashCode();
        }
        return this.mHashCode;
    }
}
