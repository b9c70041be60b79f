/*
 * Identifies a metric by source, group-and-schema id, metric name, Minerva name and priority.
 * equals and hashCode use exactly these fields. Unit, extra text and sampling range can be changed
 * after construction and play no part in equality. The sampling range drives the probabilistic
 * keep-or-drop decision in shouldRecordMetric.
 */
package com.amazon.tv.firetvdevicemetricslibrary;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Representation of a metric to be reported. A metric is a uniquely identifiable piece of
 * data, and is the basic unit of analysis in this library.
 */
public class MetricDef {
    public static final Priority DEFAULT_PRIORITY = Priority.NORMAL;

    public final String mGroupId;
    public final String mId;
    public final String mMetricName;
    public final String mMinervaName;
    public final String mSchemaId;
    public final String mSourceName;
    /**
     * -1 means unsampled. 0 means never record. N greater than 0 means record about one call in N.
     */
    private int samplingRange;

    public final Priority mPriority;
    private Unit mUnit;
    private int mHashCode;
    private String mExtra;

    public enum Priority {
        NORMAL,
        HIGH,
        CRITICAL
    }

    public enum Unit {
        NANO_SECOND,
        BYTE,
        COUNT,
        NONE
    }

    public MetricDef(String sourceName, String metricName, String groupId, String schemaId) {
        this(sourceName, metricName, metricName, groupId, schemaId, DEFAULT_PRIORITY);
    }

    public MetricDef(String sourceName, String metricName, String minervaName, String groupId, String schemaId) {
        this(sourceName, metricName, minervaName, groupId, schemaId, DEFAULT_PRIORITY);
    }

    public MetricDef(String sourceName, String metricName, String minervaName, String groupId, String schemaId, Priority priority) {
        this.samplingRange = -1;
        this.mUnit = null;
        this.mSourceName = sourceName;
        this.mMetricName = metricName;
        this.mMinervaName = minervaName;
        this.mGroupId = groupId;
        this.mSchemaId = schemaId;
        // The id joins group and schema with an underscore, so "g1" and "s2" give "g1_s2".
        this.mId = groupId + "_" + schemaId;
        this.mPriority = priority;
        this.mHashCode = 0;
    }

    /**
     * The exact class check makes a subclass instance never equal to a MetricDef.
     */
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (this == obj) {
            return true;
        }
        if (obj != null && MetricDef.class == obj.getClass()) {
            MetricDef metricDef = (MetricDef) obj;
            if (!this.mId.equals(metricDef.mId)) {
                return false;
            }
            if (!this.mMetricName.equals(metricDef.mMetricName)) {
                return false;
            }
            if (!this.mMinervaName.equals(metricDef.mMinervaName)) {
                return false;
            }
            if (this.mPriority != metricDef.mPriority) {
                return false;
            }
            if (this.mSourceName.equals(metricDef.mSourceName)) {
                isEqual = true;
            }
            return isEqual;
        }
        return false;
    }

    public int getSamplingRange() {
        return this.samplingRange;
    }

    public Unit getUnit() {
        return this.mUnit;
    }

    public String getmExtra() {
        return this.mExtra;
    }

    /**
     * Computed once and cached, with 0 meaning not yet computed. A hash that really is 0 is
     * therefore recomputed on each call.
     */
    public int hashCode() {
        if (this.mHashCode == 0) {
            this.mHashCode = (((((((this.mSourceName.hashCode() * 31) + this.mId.hashCode()) * 31) + this.mMetricName.hashCode()) * 31) + this.mMinervaName.hashCode()) * 31) + this.mPriority.hashCode();
        }
        return this.mHashCode;
    }

    public boolean isSampled() {
        if (this.samplingRange >= 0) {
            return true;
        }
        return false;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    /**
     * With range N, nextInt(1, N + 1) picks uniformly from 1 to N, so the metric is kept with
     * probability 1/N. A range of 1 always keeps it.
     */
    public boolean shouldRecordMetric() {
        boolean shouldRecord = false;
        if (!isSampled()) {
            return true;
        }
        if (this.samplingRange == 0) {
            return false;
        }
        if (ThreadLocalRandom.current().nextInt(1, this.samplingRange + 1) == 1) {
            shouldRecord = true;
        }
        return shouldRecord;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MetricDef withSampling(int samplingRange) {
        this.samplingRange = samplingRange;
        return this;
    }

    public MetricDef withUnit(Unit value) {
        this.mUnit = value;
        return this;
    }
}
