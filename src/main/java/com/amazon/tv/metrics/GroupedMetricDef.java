package com.amazon.tv.metrics;

import android.util.SparseArray;

import com.amazon.client.metrics.Priority;

/**
 * Utility class for generating metric definitions that remain mostly constant within a group of related metrics
 */
public class GroupedMetricDef {

    public final String mSourceName;
    public final String mMetricBase;
    public final Priority mPriority;
    private final SparseArray<MetricDef> mMetricsCache;

    /**
     * Uses the default priority shared with MetricDef.
     */
    public GroupedMetricDef(String sourceName, String metricBase) {
        this(sourceName, metricBase, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, Priority priority) {
        mSourceName = sourceName;
        mMetricBase = metricBase;
        mPriority = priority;
        mMetricsCache = new SparseArray<MetricDef>();
    }

    /**
     * Metric names come from formatting mMetricBase with the argument, for example "Load.%s" with
     * "Home" gives "Load.Home". A null argument shares key 0 and formats as "null".
     */
    public MetricDef get(Object arg) {
        int key = 0;
        if (arg != null) {
            key = arg.hashCode();
        }

        MetricDef retval;
        // Lookup and insert happen under one lock, so concurrent callers for the same key get a
        // single cached instance.
        synchronized (mMetricsCache) {
            retval = mMetricsCache.get(key);
            if (retval == null) {
                retval = create(arg);
                mMetricsCache.append(key, retval);
            }
        }
        return retval;
    }

    /**
     * Both arguments must be non-null, since their hash codes are combined into the cache key.
     */
    public MetricDef get(Object arg1, Object arg2) {
        int key = 31 * arg1.hashCode() + arg2.hashCode();
        synchronized (mMetricsCache) {
            MetricDef retval = mMetricsCache.get(key);
            if (retval == null) {
                retval = create(arg1, arg2);
                mMetricsCache.append(key, retval);
            }
            return retval;
        }
    }

    private MetricDef create(Object... args) {
        String eventName = String.format(mMetricBase, args);
        return new MetricDef(mSourceName, eventName, mPriority);
    }
}
