package com.amazon.tv.firetvdevicemetricslibrary;

import android.util.SparseArray;

/**
 * Builds one MetricDef per parameter from a format-string base, and caches it so repeated lookups
 * return the same instance.
 */
public class GroupedMetricDef {
    public final String mGroupId;
    public final String mMetricBase;
    public final String mMinervaName;
    public final MetricDef.Priority mPriority;
    public final String mSchemaId;
    public final String mSourceName;

    private final SparseArray mMetricsCache;

    public GroupedMetricDef(String sourceName, String metricBase, String groupId, String schemaId) {
        // The minerva name is the base up to the first ':', '&', '%' or '$', e.g. "launch:%s"
        // gives "launch".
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
        this.mMetricsCache = new SparseArray();
    }

    private MetricDef create(Object... params) {
        return new MetricDef(this.mSourceName, String.format(this.mMetricBase, params), this.mMinervaName, this.mGroupId, this.mSchemaId, this.mPriority);
    }

    private void setExtraFromParam(MetricDef md, Object param) {
        String mExtra;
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
     * The cache key is the parameter's hashCode, with null giving 0. Parameters with equal hash
     * codes share one def, e.g. null and Integer 0.
     */
    public MetricDef get(Object param) {
        int hashCode = 0;
        if (param != null) {
            hashCode = param.hashCode();
        }
        // Lookup and insert happen under one lock, so concurrent calls for one parameter get the
        // same def.
        synchronized (this.mMetricsCache) {
            MetricDef md = (MetricDef) this.mMetricsCache.get(hashCode);
            if (md != null) {
                return md;
            }
            md = create(new Object[]{param});
            // Types other than String or Integer throw here, before caching, so nothing is stored
            // for them.
            setExtraFromParam(md, param);
            this.mMetricsCache.append(hashCode, md);
            return md;
        }
    }
}
