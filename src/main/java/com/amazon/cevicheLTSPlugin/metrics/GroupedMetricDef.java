package com.amazon.cevicheLTSPlugin.metrics;

import android.util.SparseArray;

import androidx.annotation.Keep;

import com.amazon.client.metrics.Priority;

/**
 * Caches one MetricDef per set of format keys, for a metric name pattern that shares one source
 * and one priority.
 */
@Keep
public class GroupedMetricDef {
    private final SparseArray<MetricDef> mMetricsCache;
    public final String mMetricBase;
    public final String mSourceName;
    public final Priority mPriority;

    public GroupedMetricDef(String sourceName, String metricBase) {
        this(sourceName, metricBase, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, Priority priority) {
        this.mSourceName = sourceName;
        this.mMetricBase = metricBase;
        this.mPriority = priority;
        this.mMetricsCache = new SparseArray<>();
    }

    private MetricDef create(Object... keys) {
        // mMetricBase is a String.format pattern. For example, "LTSEventsCounter_%1$s" with the
        // key "Play" gives "LTSEventsCounter_Play".
        String metricName = String.format(this.mMetricBase, keys);
        return new MetricDef(this.mSourceName, metricName, this.mPriority);
    }

    public MetricDef get(Object... keys) {
        // Cache key is the XOR of the non-null key hashes.
        int hashCode = 0;
        for (Object key : keys) {
            if (key != null) {
                hashCode ^= key.hashCode();
            }
        }
        // SparseArray is not synchronized, so lookup and insert share this lock to keep concurrent
        // callers from racing.
        synchronized (this.mMetricsCache) {
            MetricDef result = this.mMetricsCache.get(hashCode);
            if (result != null) {
                return result;
            }
            result = create(keys);
            this.mMetricsCache.append(hashCode, result);
            return result;
        }
    }
}
