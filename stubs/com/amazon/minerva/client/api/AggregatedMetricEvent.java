// Stand-in for the device metrics client (com.amazon.minerva.client.api), which no registry serves.
package com.amazon.minerva.client.api;

/** A metric event whose values are aggregates of samples. */
public class AggregatedMetricEvent extends MetricEvent {

    public AggregatedMetricEvent(String metricGroupId, String schemaId) {
        super(metricGroupId, schemaId);
    }

    public void addAggregatedDouble(String key, double value, AggregationType type) {
        put(key, type + ":" + value);
    }
}
