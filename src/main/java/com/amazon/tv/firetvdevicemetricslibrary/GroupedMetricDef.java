/*
 * Acts as a template that makes one MetricDef per parameter value by formatting the metric base
 * with that value, and caches each result so repeated calls return the same object. Every def it
 * makes shares the source, Minerva name, group, schema and priority. It also stores the parameter
 * as the def's extra text.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import java.util.HashMap;

public class GroupedMetricDef {
    public final String mGroupId;
    public final String mMetricBase;
    public final String mMinervaName;
    public final MetricDef.Priority mPriority;
    public final String mSchemaId;
    public final String mSourceName;

    private final HashMap<Object, MetricDef> mMetricsCache;

    public GroupedMetricDef(String sourceName, String metricBase, String groupId, String schemaId) {
        // The Minerva name is the base up to the first ':', '&', '%' or '$'. For example, "load%d"
        // gives "load".
        this(sourceName, metricBase, metricBase.split("[:&%$]")[0], groupId, schemaId, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, String minervaName, String groupId, String schemaId) {
        this(sourceName, metricBase, minervaName, groupId, schemaId, MetricDef.DEFAULT_PRIORITY);
    }

    public GroupedMetricDef(String sourceName, String metricBase, String minervaName, String groupId, String schemaId, MetricDef.Priority priority) {
        this.mSourceName = sourceName;
        this.mMinervaName = minervaName;
        this.mMetricBase = metricBase;
        this.mGroupId = groupId;
        this.mSchemaId = schemaId;
        this.mPriority = priority;
        this.mMetricsCache = new HashMap<>();
    }

    private MetricDef create(Object... params) {
        // String.format substitutes the parameter into the base, and a null parameter is rendered
        // as "null".
        return new MetricDef(this.mSourceName, String.format(this.mMetricBase, params), this.mMinervaName, this.mGroupId, this.mSchemaId, this.mPriority);
    }

    private void setExtraFromParam(MetricDef md, Object param) {
        String mExtra;
        // Only null, Integer and String are accepted. Any other type throws before the def is
        // cached, so nothing is stored for it.
        if (param == null) {
            mExtra = "null";
        } else if (param instanceof Integer) {
            mExtra = String.valueOf(param);
        } else if (param instanceof String) {
            mExtra = (String) param;
        } else {
            throw new IllegalArgumentException("Types other than String/Integer not supported. Supplied :" + param.getClass().getSimpleName());
        }
        md.setExtra(mExtra);
    }

    /**
     * The cache key is the parameter itself, null included, compared with equals.
     */
    public MetricDef get(Object param) {
        // The whole lookup, creation and insert runs under the cache's monitor, so two threads
        // asking for the same parameter get one shared def.
        synchronized (this.mMetricsCache) {
            MetricDef md = this.mMetricsCache.get(param);
            if (md != null) {
                return md;
            }
            md = create(new Object[]{param});
            setExtraFromParam(md, param);
            this.mMetricsCache.put(param, md);
            return md;
        }
    }
}
