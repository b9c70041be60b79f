package com.amazon.tv.launcher.metrics;

import android.util.SparseArray;

import com.amazon.client.metrics.Priority;

/**
 * A group of metrics whose event names are formatted from a common base with parameters.
 */
public class GroupedMetricDef {
    /**
     * Groups metrics whose names come from formatting mMetricBase with the arguments to get().
     * Each MetricDef is created once per hash and then reused.
     */
    public final String mSourceName;
    public final String mMetricBase;
    public final Priority mPriority;

    private final SparseArray<MetricDef> mMetricsCache;

    public GroupedMetricDef(String sourceName, String metricBase) {
        this (sourceName, metricBase, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, Priority priority) {
        mSourceName = sourceName;
        mMetricBase = metricBase;
        mPriority = priority;
        mMetricsCache = new SparseArray<>();
    }

    public MetricDef get(final Object param) {
        // To speed this up, only calculate the MetricDef once
        MetricDef metric;

        int hash = 0;
        // A null param uses hash 0.
        if (param != null) {
            hash = param.hashCode();
        }

        // Need to synchronize to ensure we don't add the metric twice
        synchronized (mMetricsCache) {
            // Lookup and insert happen under one lock, so concurrent callers with the same hash
            // receive the same instance.
            int index = mMetricsCache.indexOfKey(hash);
            if (index < 0) {
                // Add metric to cache
                metric = create(param);
                mMetricsCache.append(hash, metric);
            } else {
                // Get metric
                metric = mMetricsCache.get(hash);
            }
        }

        return metric;
    }

    /**
     * Neither param may be null; both are dereferenced for their hash.
     */
    public MetricDef get(final Object param1, final Object param2) {
        // Combine two hashes in an order-dependent way to get a combined hash (simple approach)
        int hash = 31 * param1.hashCode() + param2.hashCode();

        MetricDef metric;
        // Need to synchronize to ensure we don't add the metric twice
        synchronized (mMetricsCache) {
            int index = mMetricsCache.indexOfKey(hash);
            if (index < 0) {
                // Add metric to cache
                metric = create(param1, param2);
                mMetricsCache.append(hash, metric);
            } else {
                // Get metric
                metric = mMetricsCache.get(hash);
            }
        }

        return metric;
    }

    private MetricDef create(Object... param) {
        // The argument count must match mMetricBase. For example, "Fail.%s" with "Timeout" gives
        // "Fail.Timeout". Missing arguments throw MissingFormatArgumentException, and extra ones
        // are ignored.
        final String name = String.format(mMetricBase, param);
        return new MetricDef(mSourceName, name, mPriority);
    }
}
