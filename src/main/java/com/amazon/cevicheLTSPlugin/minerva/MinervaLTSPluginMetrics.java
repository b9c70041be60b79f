/*
 * Lists the plugin's metrics, each pairing a metric name with a schema id. Callers get a new
 * MetricDefinition from getMetricDef for a constant. They may then pass it to
 * getMetricsWithDimensions, which attaches the dimension map and predefined set to that same
 * object.
 */
package com.amazon.cevicheLTSPlugin.minerva;

import androidx.annotation.Keep;

import com.amazon.minerva.client.api.Predefined;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Enumeration of Minerva metrics.
 */
@Keep
public enum MinervaLTSPluginMetrics {
    LTSPluginEventsCounter("LTSPluginEventsCounter", "78jm/2/02330460"),
    LTSPluginEventsToCevicheCounter("LTSPluginEventsToCevicheCounter", "iqe5/2/02330460");


    public static final String DIMENSION_DELIMITER = "@";

    private String metricName = null;

    private String schemaId = null;

    /**
     * Both fields are set once here for each constant and only read afterwards, in getMetricDef.
     */
    MinervaLTSPluginMetrics(final String metricName, final String schemaId) {
        this.metricName = metricName;
        this.schemaId = schemaId;
    }

    public static MetricDefinition getMetricsWithDimensions(final MetricDefinition metricDefinition,
                                                            final HashMap<MetricDimensions, Object> dimensions,
                                                            final HashSet<Predefined>predefineds) {

        // The caller's map and set are stored by reference, not copied, so later changes to them
        // show through the returned definition.
        metricDefinition.dimensions = dimensions;
        metricDefinition.predefined = predefineds;

        // Returns the same object it was given, so calls can be chained.
        return metricDefinition;
    }


    /**
     * Returns a {@link MetricDefinition} instance for the enumerated metric.
     */
    public final MetricDefinition getMetricDef() {
        // A new instance is built on each call, so dimensions attached to one result never leak
        // into another.
        return new MetricDefinition(metricName, schemaId);
    }
}
