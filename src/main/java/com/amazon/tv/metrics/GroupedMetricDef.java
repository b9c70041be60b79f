package com.amazon.tv.metrics;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.amazon.client.metrics.Priority;

/**
 * Utility class for generating metric definitions that remain mostly constant within a group of related metrics
 */
public class GroupedMetricDef {

    public final String mSourceName;
    public final String mMetricBase;
    public final Priority mPriority;
    private final HashMap<List<Object>, MetricDef> mMetricsCache;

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
        mMetricsCache = new HashMap<List<Object>, MetricDef>();
    }

    /**
     * Metric names come from formatting mMetricBase with the argument, for example "Load.%s" with
     * "Home" gives "Load.Home". A null argument formats as "null".
     */
    public MetricDef get(Object arg) {
        MetricDef retval;
        // Lookup and insert happen under one lock, so concurrent callers for the same key get a
        // single cached instance.
        synchronized (mMetricsCache) {
            List<Object> args = Arrays.asList(arg);
            retval = mMetricsCache.get(args);
            if (retval == null) {
                retval = create(arg);
                mMetricsCache.put(args, retval);
            }
        }
        return retval;
    }

    public MetricDef get(Object arg1, Object arg2) {
        synchronized (mMetricsCache) {
            List<Object> args = Arrays.asList(arg1, arg2);
            MetricDef retval = mMetricsCache.get(args);
            if (retval == null) {
                retval = create(arg1, arg2);
                mMetricsCache.put(args, retval);
            }
            return retval;
        }
    }

    private MetricDef create(Object... args) {
        String eventName = String.format(mMetricBase, args);
        return new MetricDef(mSourceName, eventName, mPriority);
    }
}
