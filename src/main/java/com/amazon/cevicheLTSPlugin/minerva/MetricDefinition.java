package com.amazon.cevicheLTSPlugin.minerva;

import com.amazon.minerva.client.api.Predefined;

import java.util.HashMap;
import java.util.HashSet;

/**
 * One Minerva metric: its name and schema, and the dimensions and predefined keys it is recorded
 * with.
 */
public final class MetricDefinition {
    final String metricName;
    final String schemaId;
    HashMap<MetricDimensions, Object> dimensions = new HashMap<>();
    HashSet<Predefined> predefined = new HashSet<>();

    public MetricDefinition(final String metricName, final String schemaId) {
        this.metricName = metricName;
        this.schemaId = schemaId;
    }
}
