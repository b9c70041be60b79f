/*
 * Collects counter totals and value samples in memory, grouped into per-key bundles, and turns
 * them into Minerva metric events when flushed. counterMetric and valueMetric only queue data;
 * flush drains every bundle by calling aggregateAndReportMetrics repeatedly, and each call builds,
 * fills and records one event. An event may carry at most one "extra" column, so metrics that
 * would need a second one stay queued for a later event from the same bundle. After draining,
 * flush records maintenance counters for the number of events sent and then drains again so those
 * counters go out too.
 */
package com.amazon.tv.firetvdevicemetricslibrary.minerva;

import android.content.Context;
import android.util.Log;

import com.amazon.minerva.client.api.AggregatedMetricEvent;
import com.amazon.minerva.client.api.AggregationType;
import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.IDiebusMetricRecorder;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MinervaMetricsService implements IDiebusMetricRecorder {

    /**
     * Pending data keyed by each metric's mId; the bundle keeps the group and schema ids of the
     * first metric seen for that key.
     */
    private final Map mMinervaSchemaBundleMap;
    private final Context mContext;
    private final AmazonMinerva mAmazonMinerva;
    private final MinervaMetricsUtil mUtil;
    private final String mSource;

    static final String TAG = "MinervaMetricsService";

    public MinervaMetricsService(Context context) {
        mMinervaSchemaBundleMap = new HashMap();
        mContext = context;
        // Built once with a fixed region; every record call and the final shutdown use this
        // client.
        mAmazonMinerva = AmazonMinervaClientBuilder
                .standard(context)
                .withRegion("us-east-1")
                .build();
        mUtil = new MinervaMetricsUtil();
        // Passed to the util when building events and compared with equals in flush, so it must
        // stay non-null.
        mSource = "";
    }

    /**
     * Builds and records exactly one event and removes from the bundle only what it adds to it.
     * Counters are added first, so a counter's extra takes the single extra slot before any value
     * metric's. Callers keep calling while hasData is true.
     */
    private void aggregateAndReportMetrics(final MinervaSchemaBundle minervaSchemaBundle) {
        String schemaId = minervaSchemaBundle.mSchemaId;
        String groupId = minervaSchemaBundle.mGroupId;

        MetricEvent metricEvent = mUtil.createMinervaMetricEvent(groupId, schemaId, mContext, mSource);

        // The flag carries over into the value pass, so at most one extra is added across both
        // passes.
        boolean hasExtra = aggregateCounterMetrics(minervaSchemaBundle, metricEvent, false);
        hasExtra = aggregateValueMetrics(minervaSchemaBundle, metricEvent, hasExtra);

        String logStr = "emit schemaId: " + schemaId + ", metricEvent: " + (mUtil.supportAggregatedMetric(mContext) ? (AggregatedMetricEvent)metricEvent : metricEvent).toString();
        Log.d(TAG, logStr);

        mAmazonMinerva.record(metricEvent);
    }

    /**
     * Adds each counter total as a long and removes it from the bundle. A counter that needs a
     * second extra is left in place. Returns whether the event now holds an extra.
     */
    private boolean aggregateCounterMetrics(MinervaSchemaBundle metrics,
                                         MetricEvent metricEvent, boolean hasExtra) {
        String schemaId = metrics.mSchemaId;
        Log.d(TAG, "Create metric event for schema: " + schemaId + "===========================");
        Iterator cit = metrics.mCounterMetrics.entrySet().iterator();
        while (cit.hasNext()) {
            Map.Entry entry = (Map.Entry)cit.next();
            MetricDef def = (MetricDef)entry.getKey();
            Long value = new Long((Long)entry.getValue());

            if (def.getmExtra() != null) {
                if (hasExtra) {
                    // Only one extra column per event; leave this metric for a later event.
                    Log.d(TAG, "The schema ID (" + schemaId + ") can only have up to 1 extra column. Extra Value: " + def.getmExtra());
                    continue;
                } else {
                    assignExtraIfNeeded(metricEvent, def);
                    hasExtra = true;
                }
            }

            Log.d(TAG, " - Add Long [" + def.mMinervaName + "]: " + value);
            metricEvent.addLong(def.mMinervaName, value);

            // Removing through the iterator lets the map shrink while it is being walked without a
            // ConcurrentModificationException.
            cit.remove();
        }

        return hasExtra;
    }

    /**
     * Unlike counters, a value metric may need several events: each call takes one value, or one
     * run of equal values if sampled, and the entry stays until its deque is empty.
     */
    private boolean aggregateValueMetrics (MinervaSchemaBundle metrics,
                                        MetricEvent metricEvent, boolean hasExtra) {
        String schemaId = metrics.mSchemaId;
        Iterator vit = metrics.mValueMetrics.entrySet().iterator();
        while (vit.hasNext()) {
            Map.Entry entry = (Map.Entry)vit.next();
            MetricDef def = (MetricDef)entry.getKey();
            Deque valueDeque = (Deque)entry.getValue();

            if (def.getmExtra() != null) {
                if (hasExtra) {
                    // Only one extra column per event; leave this metric for a later event.
                    Log.d(TAG, "The schema ID (" + schemaId + ") can only have up to 1 extra column. Extra Value: " + def.getmExtra());
                    continue;
                } else {
                    assignExtraIfNeeded(metricEvent, def);
                    hasExtra = true;
                }
            }

            // A null or empty deque skips to the removal below, so stale entries are dropped.
            if (valueDeque != null && !valueDeque.isEmpty()) {
                double firstSample = (Double)valueDeque.peekFirst();
                if (def.isSampled()) {
                    // Removes leading copies of the first sample, up to the sampling range. With
                    // deque [2.0, 2.0, 5.0] and range 3, two pollFirst calls leave [5.0].
                    for (int i = 0; i < def.getSamplingRange(); i++) {
                        if (!valueDeque.isEmpty() && (Double)valueDeque.peek() == firstSample)  {
                            valueDeque.pollFirst();
                        }

                        // With aggregation, 2.0 in that example is added three times as a simple
                        // average. Without aggregation it is added once, on the first pass.
                        if (mUtil.supportAggregatedMetric(mContext)) {
                            Log.d(TAG, " - Add AggregatedDouble [" + def.mMinervaName + "]: " + firstSample);
                            ((AggregatedMetricEvent) metricEvent).addAggregatedDouble(def.mMinervaName, firstSample, AggregationType.SIMPLE_AVG);
                        } else if (i == 0) {
                            Log.d(TAG, " - Add Double [" + def.mMinervaName + "]: " + firstSample);
                            metricEvent.addDouble(def.mMinervaName, firstSample);
                        }
                    }
                } else {
                    Log.d(TAG, " - Add Double [" + def.mMinervaName + "]: " + firstSample);
                    // Not sampled: one value per event, so three queued values need three events.
                    metricEvent.addDouble(def.mMinervaName, (Double)valueDeque.pollFirst());
                }

                // Values that remain keep the entry, so hasData stays true and flush builds
                // another event.
                if (!valueDeque.isEmpty()) {
                    continue;
                }
            }

            vit.remove();
        }

        return hasExtra;
    }

    /**
     * Every extra goes into the same "extra" string column, which is why only one fits in an
     * event.
     */
    private void assignExtraIfNeeded(MetricEvent metricEvent, MetricDef def) {
        if (def.getmExtra() != null) {
            Log.d(TAG, " - Add extra [" + def.mMinervaName + "]: " + def.getmExtra());
            metricEvent.addString("extra", def.getmExtra());
        }
    }

    @Override
    public void counterMetric(MetricDef metric, int delta) {
        if (metric.mGroupId != null && metric.mSchemaId != null) {
            if (!mMinervaSchemaBundleMap.containsKey(metric.mId)) {
                mMinervaSchemaBundleMap.put(metric.mId, new MinervaSchemaBundle(metric.mGroupId, metric.mSchemaId));
            }
            ((MinervaSchemaBundle)mMinervaSchemaBundleMap.get(metric.mId)).addCounterMetric(metric, new Long(delta));
        }
    }

    @Override
    public void flush() {
        int overAllCount = 0;
        int topCount = 0;
        String topSchemaId = null;

        Iterator msbIt = mMinervaSchemaBundleMap.entrySet().iterator();
        while (msbIt.hasNext()) {
            Map.Entry msbEntry = (Map.Entry)msbIt.next();
            MinervaSchemaBundle metrics = (MinervaSchemaBundle)msbEntry.getValue();
            int counter = 0;
            while (metrics.hasData()) {
                aggregateAndReportMetrics(metrics);
                counter++;
            }

            // Strict comparison: on a tie, the bundle reached first in iteration order keeps the
            // top spot.
            if (counter > topCount) {
                topSchemaId = (String)msbEntry.getKey();
                topCount = counter;
            }

            overAllCount += counter;
        }

        // If nothing was emitted, no maintenance data is queued. Otherwise topSchemaId is set,
        // because some counter exceeded the starting topCount of 0.
        if (overAllCount > 0) {
            GroupedMetricDef topSchemaIdPerFlush;
            if (mSource.equals("FireTvAIVProxy")) {
                counterMetric(MinervaMaintenance.CountOfMetricEventsPerFlushAivProxy, overAllCount);
                topSchemaIdPerFlush = MinervaMaintenance.TopSchemaIdPerFlushAivProxy;
            } else {
                counterMetric(MinervaMaintenance.CountOfMetricEventsPerFlushLauncher, overAllCount);
                topSchemaIdPerFlush = MinervaMaintenance.TopSchemaIdPerFlushLauncher;
            }
            counterMetric(topSchemaIdPerFlush.get(topSchemaId), topCount);

            // Second pass: only the maintenance counters queued just above are left, and they are
            // emitted here.
            msbIt = mMinervaSchemaBundleMap.entrySet().iterator();
            while (msbIt.hasNext()) {
                Map.Entry msbEntry = (Map.Entry)msbIt.next();
                MinervaSchemaBundle metrics = (MinervaSchemaBundle)msbEntry.getValue();
                while (metrics.hasData()) {
                    aggregateAndReportMetrics(metrics);
                }
            }
        }
    }

    @Override
    public void shutdown() {
        // Flushing first sends pending data before the client stops.
        flush();
        mAmazonMinerva.shutdown();
    }

    @Override
    public void valueMetric(MetricDef metric, double value) {
        if (metric.mGroupId != null && metric.mSchemaId != null) {
            if (!mMinervaSchemaBundleMap.containsKey(metric.mId)) {
                mMinervaSchemaBundleMap.put(metric.mId, new MinervaSchemaBundle(metric.mGroupId, metric.mSchemaId));
            }
            ((MinervaSchemaBundle)mMinervaSchemaBundleMap.get(metric.mId)).addValueMetric(metric, value);
        }
    }

    /**
     * Pending data for one key: counter totals per MetricDef, and a FIFO deque of values per
     * MetricDef.
     */
    class MinervaSchemaBundle {
        final Map mCounterMetrics;
        final String mGroupId;
        final String mSchemaId;
        final Map mValueMetrics;

        MinervaSchemaBundle(String groupId, String schemaId) {
            this.mGroupId = groupId;
            this.mSchemaId = schemaId;
            this.mCounterMetrics = new HashMap();
            this.mValueMetrics = new HashMap();
        }

        /**
         * Sums deltas starting from 0, so deltas 1 and 2 give 3.
         */
        void addCounterMetric(MetricDef metric, long delta) {
            if (!this.mCounterMetrics.containsKey(metric)) {
                this.mCounterMetrics.put(metric, 0L);
            }
            this.mCounterMetrics.put(metric, (Long)this.mCounterMetrics.get(metric) + delta);
        }

        void addValueMetric(MetricDef metric, double value) {
            if (!this.mValueMetrics.containsKey(metric)) {
                this.mValueMetrics.put(metric, new ArrayDeque());
            }
            ((Deque)this.mValueMetrics.get(metric)).offerLast(value);
        }

        /**
         * Drives the drain loops in flush, which stop once both maps are empty.
         */
        boolean hasData() {
            return (!this.mCounterMetrics.isEmpty()) || (!this.mValueMetrics.isEmpty());
        }
    }

    /**
     * Definitions for the counters flush records about itself; one pair is picked per flush by
     * comparing mSource.
     */
    public static final class MinervaMaintenance {
        public static final MetricDef CountOfMetricEventsPerFlushLauncher;
        public static final GroupedMetricDef TopSchemaIdPerFlushLauncher;
        public static final MetricDef CountOfMetricEventsPerFlushAivProxy;
        public static final GroupedMetricDef TopSchemaIdPerFlushAivProxy;

        static {
            // All four definitions share the group name "MinervaMaintenance".
            String group = MinervaMaintenance.class.getSimpleName();
            CountOfMetricEventsPerFlushLauncher = new MetricDef(group, "CountOfMetricEventsPerFlush", "tczdf03r", "5xq0/2/02330400");
            TopSchemaIdPerFlushLauncher = new GroupedMetricDef(group, "TopSchemaIdPerFlush:%1$s", "TopSchemaIdPerFlush", "tczdf03r", "5xq0/2/02330400");
            CountOfMetricEventsPerFlushAivProxy = new MetricDef(group, "CountOfMetricEventsPerFlush", "irs1xg23", "6epe/2/03330460");
            TopSchemaIdPerFlushAivProxy = new GroupedMetricDef(group, "TopSchemaIdPerFlush:%1$s", "TopSchemaIdPerFlush", "irs1xg23", "6epe/2/03330460");
        }
    }
}
