/*
 * Records one Minerva event per call on a background executor. Each event gets the standard fields
 * from MinervaMetricsUtil, a count column set to 1, and one string column per pair in the events
 * list.
 */
package com.amazon.tv.firetvdevicemetricslibrary.minerva;

import android.content.Context;
import android.util.Pair;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Utility to access Minerva Metrics, based on the Amazon Minerva Client Library.
 */

public class RROMetricsUtil {

    private final MinervaMetricsUtil minervaMetricsUtil;
    private final AmazonMinerva amazonMinerva;
    private final Executor executor;

    /**
     * The default single-thread executor runs the recordings one at a time, in the order they were
     * submitted.
     */
    public RROMetricsUtil(Context context) {
        this(context, new MinervaMetricsUtil(),
                AmazonMinervaClientBuilder.standard(context).withRegion("us-east-1").build(), Executors.newSingleThreadExecutor());
    }

    /**
     * Takes its collaborators as arguments; the context argument is not stored.
     */
    RROMetricsUtil(final Context context, MinervaMetricsUtil minervaMetricsUtil,
                   AmazonMinerva amazonMinerva, Executor executor) {
        this.minervaMetricsUtil = minervaMetricsUtil;
        this.amazonMinerva = amazonMinerva;
        this.executor = executor;
    }

    /**
     * Returns right away; the event is built and recorded later on the executor thread. Each
     * element of events must be a Pair whose first and second are Strings, or the cast fails on
     * that thread.
     */
    public void recordCounterMetrics(final Context context, final String groupId, final String schemaId, final String eventCountKey, final String source, final List events) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MetricEvent metricEvent = minervaMetricsUtil.createMinervaMetricEvent(groupId, schemaId, context, source);
                metricEvent.addLong(eventCountKey, 1L);
                for (Pair event: (List<Pair>) events) {
                    metricEvent.addString((String) event.first, (String) event.second);
                }
                amazonMinerva.record(metricEvent);
            }
        });
    }
}
