/*
 * Reports playback state changes and player errors for one reference item to an ad-tracking
 * service. Callers set the item and its two item types through the setters before reporting;
 * without an item, both report methods only log or do nothing. Each report parses the item's
 * ad-metadata JSON again into a flat map of ids, URLs and a serialized reportingMetadata string.
 * It then builds event properties and an event through the factory and passes both to the tracker.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.VideoErrorAdEvent;
import com.amazon.admanager.metrics.events.VideoStateAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class ReferenceItemVideoMetricsTracker extends MiniDetailVideoMetricsTracker {
    private static final String TAG = Utils.safeTag(ReferenceItemVideoMetricsTracker.class.getSimpleName());
    /**
     * Shared by all instances and used both to parse the incoming ad metadata and to serialize
     * reportingMetadata.
     */
    private static final ObjectMapper sObjectMapper = new ObjectMapper();
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    private final TrackAds mAdManagerAdsTracker;
    private final RemoteSettings mRemoteSettings;
    private ReferenceItem mItem;
    /**
     * Both item types default to UNKNOWN, so reports sent before the setters run still carry a
     * non-null type.
     */
    private KsoItemType mKsoItemType = KsoItemType.UNKNOWN;
    private ItemType mPhysicalItemType = ItemType.UNKNOWN;

    public ReferenceItemVideoMetricsTracker(TrackAds adManagerAdsTracker, AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings) {
        this.mAdManagerAdsTracker = adManagerAdsTracker;
        this.mAdsTrackerEventFactory = adsTrackerEventFactory;
        this.mRemoteSettings = remoteSettings;
    }

    /**
     * Uses the shared mapper; the package-private overload below lets a different ObjectMapper be
     * supplied.
     */
    private Map getAdMetadataInfo(ReferenceItem item) {
        return getAdMetadataInfo(item, sObjectMapper);
    }

    private EventProps getEventPropsWithAdManager(Map map) {
        // The map here comes from getAdMetadataInfo, which never stores an additionalInfo key, so
        // that value resolves to the empty string. A missing clickTrackingUrl also becomes empty.
        String clickTrackingUrl = Objects.toString(map.get("clickTrackingUrl"), "");
        String additionalInfo = Objects.toString(map.get("additionalInfo"), "");
        EventProps eventProps = this.mAdsTrackerEventFactory.createEventPropsWithAdManager();
        eventProps.put("reportingURL", clickTrackingUrl);
        eventProps.put("additionalInfo", "");
        eventProps.put("itemType", this.mKsoItemType.toString());
        eventProps.put("additionalInfo", additionalInfo);
        return eventProps;
    }

    /**
     * Only three error types get their own label; every other type, including any added later, is
     * reported as "Unexpected".
     */
    private static String transformErrorType(MediaPlayerError mediaPlayerError) {
        switch (mediaPlayerError.getType()) {
            case INVALID_URL:
                return "InvalidUrl";
            case NETWORK_DISCONNECTED:
                return "NetworkDisconnected";
            case RENDERER:
                return "RendererError";
            default:
                return "Unexpected";
        }
    }

    /**
     * An empty string means the state is not reported; callers skip the event. PLAYING at position
     * 1500 yields "", whereas PLAYING at 0 yields "start". This method never returns null.
     */
    private static String transformState(PlayerState.State state, long position) {
        switch (state) {
            case PREPARING:
                return "preparing";
            case PREPARED:
                return "prepared";
            case STOPPING:
                return "stop";
            case COMPLETED:
                return "complete";
            case PAUSED:
                return "pause";
            case RESUMING:
                return "resume";
            default:
                if (state != PlayerState.State.PLAYING) {
                    return "";
                }
                // Playback only counts as started at position zero
                return position == 0 ? "start" : "";
        }
    }

    /**
     * Returns an empty map if the item has no metadata, if parsing fails, or if serialization
     * fails. If metadata exists but lacks the AdMetadata key, all eight fields are still filled,
     * each as the empty string.
     */
    Map getAdMetadataInfo(ReferenceItem referenceItem, ObjectMapper objectMapper) {
        HashMap result = new HashMap();
        Map reportingInfo = new HashMap();
        Map bidAttributes = new HashMap();
        Map reportingUrls = new HashMap();
        if (referenceItem.getMetaData() == null) {
            return result;
        }
        String adMetadata = (String) referenceItem.getMetaData().get("com.amazon.mediabrowse.metadata.AdMetadata@1");
        if (adMetadata != null) {
            try {
                Map map = (Map) objectMapper.readValue(adMetadata, Map.class);
                // getOrDefault keeps the empty maps when a section is absent. A section that is
                // not a JSON object fails its cast, is caught below, and yields the empty result.
                reportingInfo = (Map) map.getOrDefault("metricReportingInfoMap", reportingInfo);
                bidAttributes = (Map) map.getOrDefault("bidAttributes", bidAttributes);
                reportingUrls = (Map) map.getOrDefault("reportingUrls", reportingUrls);
            } catch (Exception e) {
                Log.e(TAG, "Error parsing ad metadata, exception: ", e);
                return result;
            }
        }
        // Objects.toString turns a missing value into "" and a non-string into text. For example,
        // a numeric ttlMinutes of 30 becomes "30".
        String adId = Objects.toString(bidAttributes.get("adId"), "");
        String creativeId = Objects.toString(bidAttributes.get("creativeId"), "");
        String clickTrackingUrl = Objects.toString(reportingUrls.get("clickTrackingUrl"), "");
        String bidId = Objects.toString(bidAttributes.get("bidId"), "");
        String placementName = Objects.toString(reportingInfo.get("placementName"), "");
        String ttlMinutes = Objects.toString(reportingInfo.get("ttlMinutes"), "");
        String impressionUrl = Objects.toString(reportingUrls.get("impressionUrl"), "");
        // The reportingMetadata JSON holds the real bidId plus six keys fixed at empty strings.
        // For example, bidId "b1" gives an object with "bidId":"b1" and the others "". Key order
        // follows the HashMap and is not fixed.
        HashMap reportingMetadataMap = new HashMap();
        reportingMetadataMap.put("bidId", bidId);
        reportingMetadataMap.put("ThreePProviders", "");
        reportingMetadataMap.put("adRequestId", "");
        reportingMetadataMap.put("creativeVariantConfig", "");
        reportingMetadataMap.put("eventTrackers", "");
        reportingMetadataMap.put("firstPartyReportingJSFileURL", "");
        reportingMetadataMap.put("instrPixelUrl", "");
        try {
            // Serialization runs before any field is stored, so a failure here returns the map
            // with no fields at all.
            String reportingMetadata = objectMapper.writeValueAsString(reportingMetadataMap);
            result.put("adId", adId);
            result.put("creativeId", creativeId);
            result.put("clickTrackingUrl", clickTrackingUrl);
            result.put("bidId", bidId);
            result.put("placementName", placementName);
            result.put("reportingMetadata", reportingMetadata);
            result.put("ttlMinutes", ttlMinutes);
            result.put("impressionUrl", impressionUrl);
            return result;
        } catch (IOException e) {
            Log.e(TAG, "Error converting reportingMetadata to JSON");
            return result;
        }
    }

    /**
     * Requires setItem to have been called with a non-null item; a missing item or error is only
     * logged. The error type label and the ad fields go into one VideoErrorAdEvent.
     */
    public void reportOnPlayerError(MediaPlayerError error) {
        if (this.mItem == null) {
            Log.e(TAG, "The item is null when trying to report the video error.");
        } else if (error == null) {
            Log.e(TAG, "The error is null when trying to report the video error.");
        } else {
            String errorType = transformErrorType(error);
            // Metadata is parsed again on every report, so a new item passed to setItem takes
            // effect at the next report.
            Map adMetadataInfo = getAdMetadataInfo(this.mItem);
            String placementName = Objects.toString(adMetadataInfo.get("placementName"), "");
            String adId = Objects.toString(adMetadataInfo.get("adId"), "");
            String creativeId = Objects.toString(adMetadataInfo.get("creativeId"), "");
            String reportingMetadata = Objects.toString(adMetadataInfo.get("reportingMetadata"), "");
            EventProps eventPropsWithAdManager = getEventPropsWithAdManager(adMetadataInfo);
            VideoErrorAdEvent event = this.mAdsTrackerEventFactory.createVideoErrorAdEventWithAdManager(this.mPhysicalItemType, Objects.toString(placementName, ""), adId, creativeId, reportingMetadata, errorType);
            Log.i(TAG, "Reporting Reference Item VideoErrorAdEvent to AdManager");
            this.mAdManagerAdsTracker.trackVideoErrorAdEvent(event, eventPropsWithAdManager);
        }
    }

    /**
     * With null player metadata, both position and duration are 0, so a PLAYING state then reports
     * "start" with duration 0.
     */
    public void reportOnPlayerStateChanged(PlayerState.State state, MediaPlayerMetadata mediaPlayerMetadata, String entityId) {
        if (this.mItem != null) {
            long position = 0;
            long duration = mediaPlayerMetadata != null ? mediaPlayerMetadata.getDuration() : 0;
            if (mediaPlayerMetadata != null) {
                position = mediaPlayerMetadata.getCurrentPosition();
            }
            String reportedState = transformState(state, position);
            // Skips every state for which transformState gave "", such as PLAYING away from
            // position zero or any state not listed there.
            if (reportedState != null && !reportedState.isEmpty()) {
                Map adMetadataInfo = getAdMetadataInfo(this.mItem);
                String placementName = Objects.toString(adMetadataInfo.get("placementName"), "");
                String adId = Objects.toString(adMetadataInfo.get("adId"), "");
                String creativeId = Objects.toString(adMetadataInfo.get("creativeId"), "");
                String reportingMetadata = Objects.toString(adMetadataInfo.get("reportingMetadata"), "");
                EventProps eventPropsWithAdManager = getEventPropsWithAdManager(adMetadataInfo);
                // Position and duration are passed as read from the player metadata, with no unit
                // conversion.
                VideoStateAdEvent event = this.mAdsTrackerEventFactory.createVideoStateAdEventWithAdManager(this.mPhysicalItemType, Objects.toString(placementName, ""), adId, creativeId, reportingMetadata, reportedState, position, duration);
                Log.i(TAG, "Reporting Reference Item VideoStateAdEvent to AdManager");
                this.mAdManagerAdsTracker.trackVideoStateAdEvent(event, eventPropsWithAdManager);
            }
        }
    }

    /**
     * Passing null clears the item, after which error reports only log and state reports do
     * nothing.
     */
    public void setItem(ReferenceItem referenceItem) {
        this.mItem = referenceItem;
    }

    /**
     * The value is read at each report and placed as text in the event properties' itemType.
     */
    public void setKsoItemType(KsoItemType ksoItemType) {
        this.mKsoItemType = ksoItemType;
    }

    /**
     * The physical item type goes into every error and state event this tracker builds from then
     * on.
     */
    public void setPhysicalItemType(ItemType itemType) {
        this.mPhysicalItemType = itemType;
    }
}
