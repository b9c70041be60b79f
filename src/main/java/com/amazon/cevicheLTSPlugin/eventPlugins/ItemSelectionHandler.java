/*
 * Turns launcher list-item selection events into AdManager ScreenItemSelectionEvents and counts
 * them in Minerva. apply rejects null events and uninitialized dependencies, then records a
 * received-event counter. It builds the event from screen, list and item metadata and a KSO item
 * type, and asks EventUtils.shouldTrack whether to forward it. A forwarded event gets the client
 * timestamp in its props, is sent through the AdManager tracker from LTSPluginDependencies, and
 * also bumps a forwarded-event counter. apply returns true only in that forwarded case.
 */
package com.amazon.cevicheLTSPlugin.eventPlugins;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ScreenItemSelectionEvent;
import com.amazon.cevicheLTSPlugin.dependencies.LTSPluginDependencies;
import com.amazon.cevicheLTSPlugin.minerva.MetricDimensions;
import com.amazon.cevicheLTSPlugin.minerva.MinervaLTSPluginMetrics;
import com.amazon.cevicheLTSPlugin.util.EventUtils;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.events.IScreenListItemSelectionEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Selection Item Handler.
 */
@Keep
public class ItemSelectionHandler extends BaseEventHandler<IScreenListItemSelectionEvent> implements IBackgroundFunction<IScreenListItemSelectionEvent, Boolean> {
    private static final String TAG = "cevicheLTSPlugin.ItemSelectionHandler";
    /**
     * EventProps key holding the client-side event time in milliseconds.
     */
    private static final String EVENT_TS_FROM_CLIENT_KEY = "eventTimeStampInMillisFromClient";

    /**
     * Selection handling is always enabled.
     */
    private boolean isSelectionEnabled() {
        // Constant true, so processing depends only on the base checks.
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    public Boolean apply(IScreenListItemSelectionEvent lcItemSelectionEvent) {
        // Returns false early, so neither counter is recorded for a null event or before
        // initialize.
        if (!isEventProcessingPossible(lcItemSelectionEvent)) {
            return false;
        }
        // Lazily fills mMinervaMetrics from the dependencies, which the recording after tracking
        // relies on. It also counts the received event.
        preProcessEvent(lcItemSelectionEvent);

        // The item type prefers the ad key over the merch key and falls back to UNKNOWN. An item
        // with only the merch key becomes "RANKER_MERCH".
        ScreenItemSelectionEvent screenItemSelectionEvent = new ScreenItemSelectionEvent(
                lcItemSelectionEvent.getScreenMetadata().getScreenType().toString(),
                lcItemSelectionEvent.getScreenMetadata().getScreenName(),
                lcItemSelectionEvent.getListMetadata().getListType().toString(),
                lcItemSelectionEvent.getListMetadata().getListName(),
                getKsoItemType(lcItemSelectionEvent.getItemMetdata()).toString(),
                lcItemSelectionEvent.getListMetadata().getListPositionOnScreen(),
                lcItemSelectionEvent.getItemMetdata().getItemPositionInList(),
                getAdditionalMetadata(lcItemSelectionEvent));

        // Only accepted events are sent and counted as forwarded. Rejected ones fall through to
        // return false.
        if (EventUtils.shouldTrack(screenItemSelectionEvent)) {
            // Created only for tracked events, unlike the click handler, which creates it first.
            EventProps eventProps = new EventProps();
            eventProps.put(EVENT_TS_FROM_CLIENT_KEY, lcItemSelectionEvent.getEventTimeStampInMillis());
            // Relies on the earlier initialization check for the AdManager tracker to be set.
            LTSPluginDependencies.getInstance().getAdManagerTrackAds().trackScreenItemSelectionEvent(screenItemSelectionEvent, eventProps);

            final String className = EventUtils.formatClassName(screenItemSelectionEvent.getClass().getName());
            // Counts forwarded events under the event's formatted class name, alongside
            // marketplace and device type.
            mMinervaMetrics.record(MinervaLTSPluginMetrics.getMetricsWithDimensions(
                    MinervaLTSPluginMetrics.LTSPluginEventsToCevicheCounter.getMetricDef(),
                    new HashMap() {{
                        put(MetricDimensions.CLASS_NAME, className);
                    }},
                    new HashSet() {{
                        add(Predefined.MARKETPLACE_ID);
                        add(Predefined.DEVICE_TYPE);
                    }}
            ));
            Log.i(TAG, "Reporting ScreenItemSelectionEvent to AdManager - T1 treatment");
            // True tells the caller this selection was forwarded.
            return true;
        }

        return false;
    }

    @Override
    protected Map<String, String> getAdditionalMetadata(IScreenListItemSelectionEvent event) {
        // Passes the item's metadata map through unchanged, which may be null.
        return event.getItemMetdata().getAdditionalMetadata();
    }

    @Override
    protected boolean isEventProcessingPossible(IEvent event) {
        // Processing needs both the selection switch and the base null and initialization checks
        // to pass.
        return isSelectionEnabled() ? super.isEventProcessingPossible(event) : false;
    }
}
