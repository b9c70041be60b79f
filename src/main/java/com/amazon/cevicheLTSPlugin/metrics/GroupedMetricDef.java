/*
 * Builds MetricDef instances from a format-string template and reuses them, so each distinct
 * formatted name maps to one shared instance. get formats the template with the caller's keys and
 * looks the name up under a lock on the cache. Only on a miss does it call create, which formats
 * again and builds a MetricDef carrying this group's source name and priority.
 */
package com.amazon.cevicheLTSPlugin.metrics;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

import com.amazon.client.metrics.Priority;

@Keep
public class GroupedMetricDef {
    /**
     * Keyed by formatted metric name; nothing ever removes entries, so it grows with each distinct
     * key set passed to get.
     */
    private final Map<String, MetricDef> mMetricsCache;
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
        this.mMetricsCache = new HashMap<>();
    }

    private MetricDef create(Object... keys) {
        // For example, template "LTSEventsCounter_%1$s" with key "Start" gives
        // "LTSEventsCounter_Start".
        String metricName = String.format(this.mMetricBase, keys);
        return new MetricDef(this.mSourceName, metricName, this.mPriority);
    }

    public MetricDef get(Object... keys) {
        // Cache key is the formatted metric name.
        String metricName = String.format(this.mMetricBase, keys);
        // HashMap is not synchronized, so lookup and insert share this lock to keep concurrent
        // callers from racing.
        synchronized (this.mMetricsCache) {
            MetricDef result = this.mMetricsCache.get(metricName);
            if (result != null) {
                return result;
            }
            result = create(keys);
            this.mMetricsCache.put(metricName, result);
            return result;
        }
    }
}
