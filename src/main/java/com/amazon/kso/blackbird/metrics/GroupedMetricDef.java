package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.amazon.client.metrics.Priority;

/**
 * A @GroupedMetricDef is a metric name and value that will be changing.
 */
@Keep
public class GroupedMetricDef {
    public final String mSourceName;
    public final String mMetricBase;
    public final Priority mPriority;

    /** Cache for already created MetricDef Objects.  Access to {@link #mMetricsCache} must be synchronized on
     * {@link #mMetricsCache}.
     */
    private final HashMap<List<Object>, MetricDef> mMetricsCache;

    /**
     * Constructor that creates MetricDefs calling @String.format using
     * {@link MetricDef#DEFAULT_PRIORITY} as the priority.
     * @param sourceName Source name of the metric
     * @param metricBase A base metric name that includes format specifiers that can be combined
     *                   with a metric value like %d, %s, etc.
     */
    public GroupedMetricDef(String sourceName, String metricBase) {
        this(sourceName, metricBase, MetricDef.DEFAULT_PRIORITY);
    }

    /**
     * Same as @GroupedMetricDef({@link String}) but allows setting the priority for metrics created
     * with this MetricDef group.
     * @param sourceName Source name of the metric
     * @param metricBase A base metric name that includes format specifiers that can be combined
     *                   with a metric value like %d, %s, etc.
     * @param priority Priority of the metric event, @see {@link MetricDef#DEFAULT_PRIORITY}
     *                 for what Priority is used in the default constructor.
     */
    public GroupedMetricDef(String sourceName, String metricBase, Priority priority) {
        this.mSourceName = sourceName;
        this.mMetricBase = metricBase;
        this.mPriority = priority;
        this.mMetricsCache = new HashMap<>();
    }

    /**
     * Private method to create @MetricDef that the @GroupedMetricDef wraps
     * Appends a metric name using string format.
     * @param values Values to use to make the metric name.
     *
     * @return A new @MetricDef with a name that is from String.format(metricBase, values)
     */
    private MetricDef create(Object... values) {
        // String.format throws IllegalFormatException when metricBase's specifiers don't match the
        // values. In that case nothing is cached.
        String metricNameWithValues = String.format(mMetricBase, values);
        return new MetricDef(this.mSourceName, metricNameWithValues, this.mPriority);
    }

    /**
     * Retrieves a cached @MetricDef that is appended with the String representation of values. If not previously
     * created, then the new @MetricDef is created and cached away.
     *
     * Note: the values are the cache key, compared with equals() in order.
     * @param values Values to use to make the metric name.  The values will be converted to
     *               Strings with String.format(metricBase, values).
     * @return A new or existing @MetricDef that includes the metricBase and values.
     */
    public MetricDef get(Object... values) {
        // The cache key is the list of values, so the same values in a different order give
        // different keys.
        List<Object> key = Arrays.asList(values);
        // Lookup and insert stay under one lock, so concurrent callers with the same key get the
        // same instance.
        synchronized (this.mMetricsCache) {
            MetricDef metric = this.mMetricsCache.get(key);
            if (metric != null) {
                return metric;
            }
            metric = create(values);
            this.mMetricsCache.put(key, metric);
            return metric;
        }
    }
}
