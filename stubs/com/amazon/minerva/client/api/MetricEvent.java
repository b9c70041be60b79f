// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
package com.amazon.minerva.client.api;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The values of one metric of a metric group and schema. */
public class MetricEvent {
    private final String metricGroupId;
    private final String schemaId;
    private final int samplingRate;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Set<Predefined> predefined = EnumSet.noneOf(Predefined.class);

    public MetricEvent(String metricGroupId, String schemaId) {
        this(metricGroupId, schemaId, 100);
    }

    /**
     * @param samplingRate the percentage of events that are recorded
     */
    public MetricEvent(String metricGroupId, String schemaId, int samplingRate) {
        this.metricGroupId = metricGroupId;
        this.schemaId = schemaId;
        this.samplingRate = samplingRate;
    }

    public String getMetricGroupId() {
        return metricGroupId;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public synchronized void addString(String key, String value) {
        values.put(key, value);
    }

    public synchronized void addLong(String key, long value) {
        values.put(key, value);
    }

    public synchronized void addDouble(String key, double value) {
        values.put(key, value);
    }

    public synchronized void addBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized void addPredefined(Predefined key) {
        predefined.add(key);
    }

    synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public synchronized String toString() {
        return metricGroupId + "/" + schemaId + values + predefined;
    }
}
