package com.amazon.cevicheLTSPlugin.eventPlugins;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.cevicheLTSPlugin.dependencies.LTSPluginDependencies;
import com.amazon.cevicheLTSPlugin.minerva.MetricDimensions;
import com.amazon.cevicheLTSPlugin.minerva.MinervaLTSPluginMetrics;
import com.amazon.cevicheLTSPlugin.minerva.MinervaMetricsRecorder;
import com.amazon.cevicheLTSPlugin.util.EventUtils;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.metadata.IItemMetadata;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Abstract event handler class for listing screen events.
 */
@Keep
public abstract class BaseEventHandler<E> {

    private static final String TAG = "cevicheLTSPlugin.BaseEventHandler";

    // Attribution data keys for the selected item.
    protected static final String AD_ATTRIBUTION_DATA_KEY = "com.amazon.mediabrowse.metadata.AdMetadata@1";
    /**
     * Only the presence of these keys decides the item type; their values are never read.
     */
    protected static final String MERCH_ATTRIBUTION_DATA_KEY = "com.amazon.mediabrowse.metadata.MerchReportingData@1";
    protected static final String REPORT_TO_LEGACY_DOWNSTREAM = "ReportToLegacyDownstream";


    /**
     * Null until the first preProcessEvent call fills it from the shared dependencies.
     */
    protected MinervaMetricsRecorder mMinervaMetrics;
    private void initMetricsReporting() {
        if (mMinervaMetrics == null) {
            mMinervaMetrics = LTSPluginDependencies.getInstance().getMetricsMinerva();
        }
    }

    /**
     * Abstract method to extract the additional metadata from the upstream event object.
     *
     * @param event Upstream event object.
     * @return Additional metadata from the upstream event.
     */
    protected abstract Map<String, String> getAdditionalMetadata(E event);

    /**
     * Function interface to determine whether the provided item metadata is an ad item.
     */
    private Function mRankerAdPredicate = new Function<IItemMetadata, Boolean>() {
        @Override
        public Boolean apply(IItemMetadata input) {
            Map<String, String> additionalMetadata = input.getAdditionalMetadata();
            // A null metadata map counts as not an ad.
            if (additionalMetadata != null && additionalMetadata.containsKey(AD_ATTRIBUTION_DATA_KEY)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Function interface to determine whether the provided item metadata is a merch item.
     */
    private Function mRankerMerchPredicate = new Function<IItemMetadata, Boolean>() {
        @Override
        public Boolean apply(IItemMetadata input) {
            Map<String, String> additionalMetadata = input.getAdditionalMetadata();
            if (additionalMetadata != null && additionalMetadata.containsKey(MERCH_ATTRIBUTION_DATA_KEY)) {
                return true;
            }
            return false;
        }
    };

    /**
     * Get the KsoItemType based on the item metadata.
     *
     * @param itemMetadata Metadata of the Item.
     * @return corresponding Item Type.
     */
    protected KsoItemType getKsoItemType(IItemMetadata itemMetadata) {
        // Default case is UNKNOWN
        KsoItemType itemType = KsoItemType.UNKNOWN;
        // The ad check runs first, so an item carrying both keys is RANKER_AD. An item with
        // neither key stays UNKNOWN.
        if ((Boolean) mRankerAdPredicate.apply(itemMetadata)) {
            itemType = KsoItemType.RANKER_AD;
        } else if ((Boolean) mRankerMerchPredicate.apply(itemMetadata)) {
            itemType = KsoItemType.RANKER_MERCH;
        }
        return itemType;
    }

    @SuppressLint("LongLogTag")
    protected boolean isEventProcessingPossible(IEvent event) {
        if (event == null) {
            return false;
        }

        if (!LTSPluginDependencies.getInstance().isInitialized()) {
            Log.i(TAG, "we are not initialized cannot process event");
            return false;
        }
        return true;
    }

    @SuppressLint("LongLogTag")
    protected void preProcessEvent(IEvent event) {
        final String className = EventUtils.formatClassName(event.getClass().getName());
        Log.i(TAG, "Received an event from Launcher of type" + className);

        // Must run before record below because mMinervaMetrics starts null. Subclasses rely on it
        // being set after this call.
        initMetricsReporting();
        // Counts every accepted event, keyed by its formatted class name, with marketplace and
        // device type as predefined dimensions.
        mMinervaMetrics.record(MinervaLTSPluginMetrics.getMetricsWithDimensions(
                MinervaLTSPluginMetrics.LTSPluginEventsCounter.getMetricDef(),
                new HashMap() {{
                    put(MetricDimensions.CLASS_NAME, className);
                }},
                new HashSet() {{
                    add(Predefined.MARKETPLACE_ID);
                    add(Predefined.DEVICE_TYPE);
                }}
        ));
    }
}
