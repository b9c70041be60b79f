/*
 * Implements the recorder by turning each counter total or timer value into a Minerva MetricEvent
 * and recording it through an AmazonMinerva client. The client is built once per instance with the
 * "us-east-1" region. MinervaMetricsUtil builds each event from its definition, and the value is
 * stored under the metric's own name.
 */
package com.amazon.kso.blackbird.minerva;

import android.content.Context;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;

public class MinervaMetricsService implements IMinervaMetricRecorder {
    private final AmazonMinerva mAmazonMinerva;

    public MinervaMetricsService(Context context) {
        mAmazonMinerva = AmazonMinervaClientBuilder.standard(context)
                .withRegion("us-east-1")
                .build();
    }

    @Override
    public void counterMetric(final MinervaMetricDef minervaMetricDef, final int n) {
        // Definitions without a schema id are skipped silently, so their counts are lost at this
        // point.
        if (minervaMetricDef.getSchemaId() != null) {
            final MetricEvent minervaMetricEvent = MinervaMetricsUtil.createMinervaMetricEvent(minervaMetricDef);
            // The count is stored as a long under the metric name, so one event carries exactly
            // one value.
            minervaMetricEvent.addLong(minervaMetricDef.getMetricName(), new Long(n));
            mAmazonMinerva.record(minervaMetricEvent);
        }
    }

    @Override
    public void timerMetric(final MinervaMetricDef minervaMetricDef, final double n) {
        if (minervaMetricDef.getSchemaId() != null) {
            final MetricEvent minervaMetricEvent = MinervaMetricsUtil.createMinervaMetricEvent(minervaMetricDef);
            // Timer values keep their double precision and are stored under the metric name as
            // well.
            minervaMetricEvent.addDouble(minervaMetricDef.getMetricName(), n);
            mAmazonMinerva.record(minervaMetricEvent);
        }
    }
}
