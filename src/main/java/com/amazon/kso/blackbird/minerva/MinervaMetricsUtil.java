/*
 * Builds a Minerva MetricEvent from a MinervaMetricDef. The event is created with a fixed first
 * argument, the def's schema id and, when one is set, its sampling rate. Each typed dimension of
 * the def and each of its predefined keys is then copied onto the event.
 */
package com.amazon.kso.blackbird.minerva;

import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

import java.util.Map;

/**
 * Utility helper class to create minerva metric event
 */
class MinervaMetricsUtil {

    /**
     * Each dimension whose value is a Double, Long, String or Boolean is added with the matching
     * typed call. A value of any other type, or null, matches no branch and is left off the event.
     */
    private static void addDimensions(MinervaMetricDef metricDef, MetricEvent metricEvent) {
        for (Map.Entry<MinervaMetricDimensions, Object> dimension : metricDef.dimensions.entrySet()) {
            if (dimension.getValue() instanceof Double) {
                metricEvent.addDouble(dimension.getKey().getDimension(), (Double) dimension.getValue());
            } else if (dimension.getValue() instanceof Long) {
                metricEvent.addLong(dimension.getKey().getDimension(), (Long) dimension.getValue());
            } else if (dimension.getValue() instanceof String) {
                metricEvent.addString(dimension.getKey().getDimension(), (String) dimension.getValue());
            } else if (dimension.getValue() instanceof Boolean) {
                metricEvent.addBoolean(dimension.getKey().getDimension(), (Boolean) dimension.getValue());
            }
        }
    }

    static MetricEvent createMinervaMetricEvent(MinervaMetricDef minervaMetricDef) {
        MetricEvent event;
        //If the minerva metric def is not setting the sampling rate then don't do it
        if (minervaMetricDef.getSamplingRate() >= 0) {
            event = new MetricEvent("aurrvlt7", minervaMetricDef.getSchemaId(), minervaMetricDef.getSamplingRate());
        } else {
            event = new MetricEvent("aurrvlt7", minervaMetricDef.getSchemaId());
        }

        addDimensions(minervaMetricDef, event);

        for (Predefined key: minervaMetricDef.predefinedKeys) {
            event.addPredefined(key);
        }

        return event;
    }
}
