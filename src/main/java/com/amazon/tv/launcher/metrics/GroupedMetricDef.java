package com.amazon.tv.launcher.metrics;

import com.amazon.client.metrics.Priority;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A group of metrics whose event names are formatted from a common base with parameters.
 */
public class GroupedMetricDef {
    /**
     * Groups metrics whose names come from formatting mMetricBase with the arguments to get().
     * Each MetricDef is created once per argument list and then reused.
     */
    public final String mSourceName;
    public final String mMetricBase;
    public final Priority mPriority;

    private final HashMap<List<Object>, MetricDef> mMetricsCache;

    public GroupedMetricDef(String sourceName, String metricBase) {
        this (sourceName, metricBase, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, Priority priority) {
        mSourceName = sourceName;
        mMetricBase = metricBase;
        mPriority = priority;
        mMetricsCache = new HashMap<>();
    }

    public MetricDef get(final Object param) {
        // To speed this up, only calculate the MetricDef once
        MetricDef metric;

        final List<Object> key = Arrays.asList(param);

        // Need to synchronize to ensure we don't add the metric twice
        synchronized (mMetricsCache) {
            // Lookup and insert happen under one lock, so concurrent callers with the same param
            // receive the same instance.
            metric = mMetricsCache.get(key);
            if (metric == null) {
                // Add metric to cache
                metric = create(param);
                mMetricsCache.put(key, metric);
            }
        }

        return metric;
    }

    public MetricDef get(final Object param1, final Object param2) {
        // The key keeps the order of the params
        final List<Object> key = Arrays.asList(param1, param2);

        MetricDef metric;
        // Need to synchronize to ensure we don't add the metric twice
        synchronized (mMetricsCache) {
            metric = mMetricsCache.get(key);
            if (metric == null) {
                // Add metric to cache
                metric = create(param1, param2);
                mMetricsCache.put(key, metric);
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
