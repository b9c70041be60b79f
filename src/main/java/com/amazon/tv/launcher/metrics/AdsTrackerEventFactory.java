package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.events.ClickAdEvent;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.ImpressionAdEvent;
import com.amazon.admanager.metrics.events.SelectionAdEvent;
import com.amazon.admanager.metrics.events.UserInteractionAdEvent;
import com.amazon.admanager.metrics.events.VideoErrorAdEvent;
import com.amazon.admanager.metrics.events.VideoStateAdEvent;
import com.amazon.admanager.metrics.events.ViewabilityAdEvent;
import com.amazon.kso.blackbird.service.events.ads.UserInteractionType;
import com.amazon.tv.leanback.metadata.ItemType;

import javax.inject.Inject;

/**
 * AdsTrackerEventFactory foundation to retrieve specific AdsTracker events.
 */
public class AdsTrackerEventFactory {

    /**
     * Holds no state; every method returns a new instance.
     */
    @Inject
    public AdsTrackerEventFactory() {
    }

    /**
     * contentType must not be null, since its toString() becomes the event's content type.
     */
    public ClickAdEvent createClickAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info) {
        return new ClickAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info);
    }

    /**
     * Fresh props each call, so keys added for one event never leak into another.
     */
    public EventProps createEventPropsWithAdManager() {
        return new EventProps();
    }

    public ImpressionAdEvent createImpressionAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info) {
        return new ImpressionAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info);
    }

    public VideoErrorAdEvent createVideoErrorAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info,
            String type) {
        return new VideoErrorAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info,
                type);
    }

    /**
     * Position and duration are passed through unchanged, in the caller's units.
     */
    public VideoStateAdEvent createVideoStateAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info,
            String state,
            long currentPosition,
            long duration) {
        return new VideoStateAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info,
                state,
                currentPosition,
                duration);
    }

    /**
     * state is passed through toString(), so a null state throws NullPointerException here.
     */
    public ViewabilityAdEvent createViewabilityAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info,
            String state,
            int viewability,
            long length) {
        return new ViewabilityAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info,
                state.toString(),
                viewability,
                length);
    }

    public SelectionAdEvent createSelectionAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info,
            boolean isSelection,
            long selectionTime) {
        return new SelectionAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info,
                isSelection,
                selectionTime);
    }

    public UserInteractionAdEvent createUserInteractionAdEventWithAdManager(
            ItemType contentType,
            String context,
            String adUnit,
            String creative,
            String info,
            UserInteractionType interactionType) {
        return new UserInteractionAdEvent(
                contentType.toString(),
                context,
                adUnit,
                creative,
                info,
                interactionType.toString());
    }
}
