package com.amazon.alexa.hint.client;

import android.content.Context;
import android.util.Log;

import com.amazon.alexa.multimodal.metrics.MetricsHelper;
import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;

import java.util.ArrayList;

/**
 * This class is used to record metric events of the hint client.
 */
class MetricsManager {
    /**
     * Shares the client's log tag.
     */
    private static final String TAG = AlexaHintServiceClient.TAG;

    /**
     * Replaced on every recordOccurrence call, so it always uses the source of the latest call.
     */
    private MetricsHelper mMetricsHelper;

    /**
     * Collects metadata name/value pairs to be recorded with a metric event.
     */
    static class MetadataBuilder {

        /**
         * Object to hold the metadata key and value.
         */
        static class DataPair {
            private final String mMetadataName;
            private final String mMetadataValue;

            public DataPair(final String metadataName, final String metadataValue) {
                mMetadataName = metadataName;
                mMetadataValue = metadataValue;
            }

            /**
             * Get the name variant registered with the service provider.
             *
             * @return The published name for the given metadata.
             */
            public String getMetadataName() {
                return mMetadataName;
            }

            /**
             * Get the value associated with the metadata variant.
             *
             * @return The value for the given metadata.
             */
            public String getMetadataValue() {
                return mMetadataValue;
            }
        }

        /**
         * Raw list of DataPair entries, read directly by recordOccurrence.
         */
        public final ArrayList mMetadataList = new ArrayList();

        public MetadataBuilder() {}

        /**
         * Adds a metadata pair to the metrics log package.
         *
         * @param metadataName The name of metadata registered with the service provider.
         * @param metadataValue Associated value for the metadata.
         * @return This modified instance of MetadataBuilder.
         */
        public MetadataBuilder add(String metadataName, String metadataValue) {
            mMetadataList.add(new DataPair(metadataName, metadataValue));
            return this;
        }
    }

    /**
     * The single instance of this class, used to get and record
     * the metric events.
     */
    private static final MetricsManager mInstance = new MetricsManager();

    /**
     * Cached after the first successful lookup. A failed lookup leaves it null, so the next call
     * tries again.
     */
    private MetricsFactory mMetricsFactory = null;

    /**
     * Private singleton constructor.
     */
    private MetricsManager() {}

    /**
     * Create and return a new MetricEvent.
     *
     * @param context The current context.
     * @param source The service source registered with the metrics provider.
     * @param program The subservice identifier registered with the metrics provider.
     * @param metricsFactory The factory to use; if null it is fetched for the context.
     * @return an instance of a new event that can be recorded, or null
     */
    private synchronized MetricEvent createMetricsEvent(final Context context, final String source, final String program, MetricsFactory metricsFactory) {
        // A null factory is looked up again from the context before giving up.
        if (metricsFactory == null) {
            metricsFactory = getMetricsFactory(context);
        }

        if (metricsFactory != null) {
            try {
                return  metricsFactory.createMetricEvent(source, program);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "Metrics library not yet bound to service", e);
                return null;
            }
        }
        return null;
    }

    /**
     * Return a single instance of this MetricsManager class.
     *
     * @return Singleton instance of this class.
     */
    public static MetricsManager getInstance() {
        return mInstance;
    }

    /**
     * Attempt to fetch the context-specific metrics factory.
     *
     * @param context The current context.
     * @return The current instance of the metrics logging code.
     */
    private synchronized MetricsFactory getMetricsFactory(final Context context) {
        if (mMetricsFactory == null) {
            try {
                mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
            } catch(Throwable ex) {
                Log.d(TAG, "Failed to get MetricsFactory instance");
            }
        }

        return mMetricsFactory;
    }

    /**
     * Records a metric event through the metrics helper.
     *
     * @param metricEvent The event to record; ignored if null.
     */
    private void recordEvent(MetricEvent metricEvent) {
        // Any failure while recording is logged and swallowed.
        try {
            if(metricEvent != null) {
                mMetricsHelper.record(metricEvent);
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Error logging event: ", ex);
        }
    }

    /**
     * From a hint client event, log an occurrence and log all metrics variant values passed in.
     *
     * @param context The current context.
     * @param source The service source registered with the metrics provider.
     * @param program The subservice identifier registered with the metrics provider.
     * @param counterName The counter identifier for this event.
     * @param stats Packaged data to record with this metrics event.
     * @return true if the event was successfully recorded.
     */
    public synchronized boolean recordOccurrence(final Context context, final String source, final String program, final String counterName, final MetadataBuilder stats) {
        // If the factory lookup fails here, createMetricsEvent tries once more, so a failing
        // lookup runs twice per call.
        MetricEvent metricEvent = createMetricsEvent(context, source, program, getMetricsFactory(context));

        // Set the metrics helper with the correct source.
        try {
            mMetricsHelper = new MetricsHelper(context, source);
        } catch (Throwable ex) {
            Log.d(TAG, "Failed to create MetricsHelper");
            return false;
        }

        if(metricEvent == null) {
            return false;
        }

        // Each occurrence adds exactly one to the named counter.
        metricEvent.incrementCounter(counterName, 1.0);

        if(stats != null) {
            for (MetadataBuilder.DataPair metadataPair : (ArrayList<MetadataBuilder.DataPair>) stats.mMetadataList) {
                metricEvent.addString(metadataPair.getMetadataName(), metadataPair.getMetadataValue());
            }
        }

        recordEvent(metricEvent);

        // true once an event was created, even if recordEvent then failed and swallowed the error.
        return true;
    }
}
