/*
 * Turns launcher list-item click events into AdManager ScreenItemClickEvents and counts them in
 * Minerva. apply first checks that the event is non-null and the dependencies are initialized. It
 * then records a received-event counter, builds the event from screen, list and item metadata, and
 * asks EventUtils.shouldTrack whether to forward it. A forwarded event carries the client
 * timestamp, also bumps a forwarded-event counter, and makes apply return true. Every other path
 * returns false.
 */
package com.amazon.cevicheLTSPlugin.eventPlugins;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ScreenItemClickEvent;
import com.amazon.cevicheLTSPlugin.dependencies.LTSPluginDependencies;
import com.amazon.cevicheLTSPlugin.minerva.MetricDimensions;
import com.amazon.cevicheLTSPlugin.minerva.MinervaLTSPluginMetrics;
import com.amazon.cevicheLTSPlugin.util.EventUtils;
import com.amazon.minerva.client.api.Predefined;
import com.amazon.tv.leanback.events.IBackgroundFunction;
import com.amazon.tv.leanback.events.IEvent;
import com.amazon.tv.leanback.events.IScreenListItemClickEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Click Item handler.
 */
@Keep
public class ItemClickHandler extends BaseEventHandler<IScreenListItemClickEvent> implements IBackgroundFunction<IScreenListItemClickEvent, Boolean> {
    private static final String TAG = "cevicheLTSPlugin.ItemClickHandler";
    /**
     * Key for the client-side event time in milliseconds inside EventProps.
     */
    private static final String EVENT_TS_FROM_CLIENT_KEY = "eventTimeStampInMillisFromClient";

    /**
     * Click handling is always enabled.
     */
    private boolean isClickEnabled() {
        // With a constant true, the override below always falls through to the base null and
        // initialization checks.
        return true;
    }

    @SuppressLint("LongLogTag")
    @Override
    public Boolean apply(IScreenListItemClickEvent lcItemClickEvent) {
        // A null event or uninitialized dependencies return false before anything is counted or
        // sent.
        if (!isEventProcessingPossible(lcItemClickEvent)) {
            return false;
        }
        // Must come before the forwarded-counter recording, because it lazily sets mMinervaMetrics
        // and also counts this incoming event.
        preProcessEvent(lcItemClickEvent);

        // The item-type argument is RANKER_AD if the item metadata has the ad key, else
        // RANKER_MERCH for the merch key, else UNKNOWN. For example, an item carrying both keys
        // becomes "RANKER_AD".
        ScreenItemClickEvent screenItemClickEvent = new ScreenItemClickEvent(
                lcItemClickEvent.getScreenMetadata().getScreenType().toString(),
                lcItemClickEvent.getScreenMetadata().getScreenName(),
                lcItemClickEvent.getListMetadata().getListType().toString(),
                lcItemClickEvent.getListMetadata().getListName(),
                getKsoItemType(lcItemClickEvent.getItemMetdata()).toString(),
                lcItemClickEvent.getListMetadata().getListPositionOnScreen(),
                lcItemClickEvent.getItemMetdata().getItemPositionInList(),
                getAdditionalMetadata(lcItemClickEvent)
        );

        // Filled only when the event is tracked, otherwise it is discarded.
        EventProps eventProps = new EventProps();
        // Events that shouldTrack rejects return false with nothing sent and no forwarded count.
        if (EventUtils.shouldTrack(screenItemClickEvent)) {
            eventProps.put(EVENT_TS_FROM_CLIENT_KEY, lcItemClickEvent.getEventTimeStampInMillis());
            // The tracker is non-null here, since the initialization check passed.
            LTSPluginDependencies.getInstance().getAdManagerTrackAds().trackScreenItemClickEvent(screenItemClickEvent, eventProps);

            final String className = EventUtils.formatClassName(screenItemClickEvent.getClass().getName());
            // The forwarded counter is separate from the received counter, with marketplace and
            // device type as predefined dimensions.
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
            Log.i(TAG, "Reporting ScreenItemClickEvent to AdManager - T1 treatment");
            return true;
        }

        return false;
    }

    @Override
    protected Map<String, String> getAdditionalMetadata(IScreenListItemClickEvent event) {
        // The item's own metadata map, which may be null. The base class's ad and merch checks
        // tolerate null.
        return event.getItemMetdata().getAdditionalMetadata();
    }

    @Override
    protected boolean isEventProcessingPossible(IEvent event) {
        // Both the enable switch and the base checks must pass.
        return isClickEnabled() ? super.isEventProcessingPossible(event) : false;
    }
}
