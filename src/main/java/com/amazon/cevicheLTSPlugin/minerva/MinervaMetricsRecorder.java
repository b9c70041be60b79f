package com.amazon.cevicheLTSPlugin.minerva;

import android.content.Context;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

import java.util.Map;

/**
 * Records the plugin's counter metrics to Minerva: each record counts one occurrence of the
 * metric with its dimensions.
 */
public class MinervaMetricsRecorder {
    /** The launcher's ad metric group, the one the placement manager records to. */
    private static final String METRIC_GROUP_ID = "aurrvlt7";

    private final AmazonMinerva mAmazonMinerva;

    public MinervaMetricsRecorder(final Context context) {
        mAmazonMinerva = AmazonMinervaClientBuilder.standard(context)
                .withRegion("us-east-1")
                .build();
    }

    public void record(final MetricDefinition metricDefinition) {
        final MetricEvent event = new MetricEvent(METRIC_GROUP_ID, metricDefinition.schemaId);
        for (Map.Entry<MetricDimensions, Object> dimension : metricDefinition.dimensions.entrySet()) {
            event.addString(dimension.getKey().getDimension(), String.valueOf(dimension.getValue()));
        }
        for (Predefined key : metricDefinition.predefined) {
            event.addPredefined(key);
        }
        event.addLong(metricDefinition.metricName, 1L);
        mAmazonMinerva.record(event);
    }
}
