/*
 * Assigns each outgoing event one of three reporting priorities. Merch events, meaning
 * GenericReportEvents whose additional info contains the ranker merch item type, are judged only
 * by their event name against the debounced merch list. All other events become an EligibleEvent
 * built from the simple class names of the event and its ad request context and from whether an ad
 * is present. That EligibleEvent is looked up in the configured realtime list, then in the
 * debounced list, and falls back to periodic.
 */
package com.amazon.kso.blackbird.reporting;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig;
import com.amazon.kso.blackbird.placementManager.eventPlugins.launcher.KsoItemType;
import com.amazon.kso.blackbird.service.ads.adContexts.AdRequestContext;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.kso.blackbird.utils.Utils;

import java.util.List;

@Keep
public class PriorityManager {

    @Keep
    public enum EventPriority {
        REALTIME("RealTime"),
        PERIODIC("Periodic"),
        DEBOUNCED("Debounced");

        private final String str;

        EventPriority(String val) {
            str = val;
        }

        public final String getStr() {
            return str;
        }

        @Override
        public final String toString() {
            return str;
        }
    }

    public static EventPriority getPriority(BaseEvent event, AdRequestContext adRequestContext) {
        // Both lists are read from config on every call, before the merch check.
        List<EligibleEvent> realtimeEvents = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.ListConfiguration.REALTIME_EVENTS);
        List<EligibleEvent> debouncedEvents = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.ListConfiguration.DEBOUNCED_EVENTS);
        if(isMerchEvent(event)) {
            return getPriorityForMerch(event);
        }
        // Matching depends on the value equality of all three fields, so an entry with the same
        // names but a different ad-present flag does not match. adRequestContext must be non-null
        // here.
        EligibleEvent eligibleEvent = new EligibleEvent(Utils.getSimpleNameFromClassName(event.getClass().getName()), Utils.getSimpleNameFromClassName(adRequestContext.getClass().getName()), event.getAd() != null);

        // Checked first, so an event listed in both lists is reported in real time.
        if (realtimeEvents.contains(eligibleEvent)) {
            return EventPriority.REALTIME;
        }

        if (debouncedEvents.contains(eligibleEvent)) {
            return EventPriority.DEBOUNCED;
        }

        return EventPriority.PERIODIC;
    }

    private static EventPriority getPriorityForMerch(BaseEvent event) {
        // The cast holds because isMerchEvent only returns true for GenericReportEvent instances.
        GenericReportEvent castedEvent = (GenericReportEvent) event;
        List<String> debouncedMerchEvents = PlacementArcusConfig.getConfigValue(PlacementArcusConfig.ListConfiguration.DEBOUNCED_MERCH_EVENTS);
        return debouncedMerchEvents.contains(castedEvent.getEventName()) ? EventPriority.DEBOUNCED : EventPriority.PERIODIC;
    }

    private static boolean isMerchEvent(BaseEvent event) {
        return event instanceof GenericReportEvent && event.getAdditionalInfo() != null && event.getAdditionalInfo().contains(KsoItemType.RANKER_MERCH.toString());
    }
}
