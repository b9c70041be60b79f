/*
 * Reports mini-detail ad events for ReferenceItem data whose ad metadata JSON marks it as an
 * inline ad. The predicate and the reporter both parse the same metadata entry with mObjectMapper.
 * The reporter pulls placement, bid and reporting URL values from that entry and rebuilds a small
 * reporting metadata JSON. Rendered and shown send isRendered true, hidden and unrendered false.
 * Empty or unparsable metadata produces no event.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.MiniDetailAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.mediabrowse.model.ReferenceItem;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Function;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class ReferenceItemBackgroundImageRenderListener extends BackgroundImageRenderListener {

    private static final String TAG = "ReferenceItemBackgroundImageRenderListener";
    private final AdsTrackerEventFactory mEventFactory;
    private final RemoteSettings mRemoteSettings;
    private final TrackAds mAdManagerAdTracker;
    /**
     * Not final, so setObjectMapper can swap it; the predicate reads it on each call, not at
     * construction.
     */
    private ObjectMapper mObjectMapper;

    // Matches reference items whose ad metadata marks them as inline ads
    protected Function mPredicate = new Function() {
        @Override
        public Object apply(Object data) {
            if (data instanceof ReferenceItem) {
                ReferenceItem referenceItem = (ReferenceItem) data;
                if (referenceItem.getMetaData() != null) {
                    String adMetadataJsonString = (String) referenceItem.getMetaData().get("com.amazon.mediabrowse.metadata.AdMetadata@1");
                    if (adMetadataJsonString != null) {
                        try {
                            // Jackson maps a JSON object to a LinkedHashMap when the target is
                            // Map, and the cast below depends on that.
                            Map<String, Object> adMetadataMap = mObjectMapper.readValue(adMetadataJsonString, Map.class);
                            if(adMetadataMap != null) {
                                Map<String, Object> metricReportingInfoMap = (LinkedHashMap)adMetadataMap.get("metricReportingInfoMap");
                                if(metricReportingInfoMap != null) {
                                    // Example: a metricReportingInfoMap whose adType is InlineAd
                                    // matches; any other adType, or no such map, falls through to
                                    // false.
                                    return "InlineAd".equals(metricReportingInfoMap.get("adType"));
                                }
                            }
                        } catch (IOException e) {
                            // Unparsable JSON is logged and treated as not interested.
                            Log.e(TAG, "Error parsing ad metadata");
                        }
                    }
                }
            }
            return false;
        }
    };

    @Override
    protected Function getPredicate() {
        return mPredicate;
    }

    @Override
    protected void reportImageHidden(Object data) {
        // The cast relies on the tracker calling this only after the predicate accepted a
        // ReferenceItem.
        reportMiniDetailEvent((ReferenceItem) data, false);
    }

    @Override
    protected void reportImageRendered(Object data) {
        reportMiniDetailEvent((ReferenceItem) data, true);
    }

    @Override
    protected void reportImageShown(Object data) {
        reportMiniDetailEvent((ReferenceItem) data, true);
    }

    @Override
    protected void reportImageUnrendered(Object data) {
        reportMiniDetailEvent((ReferenceItem) data, false);
    }

    @Inject
    public ReferenceItemBackgroundImageRenderListener(
            TrackAds adManagerAdTracker,
            AdsTrackerEventFactory eventFactory,
            RemoteSettings remoteSettings
    ) {
        mAdManagerAdTracker = adManagerAdTracker;
        mEventFactory = eventFactory;
        mRemoteSettings = remoteSettings;
        mObjectMapper = JacksonUtil.getObjectMapper();
    }

    private void reportMiniDetailEvent(
            final ReferenceItem referenceItem,
            final boolean isRendered) {

        // Empty maps act as defaults, so sections absent from the metadata yield empty strings in
        // the event below.
        Map<String, Object> metricReportingInfoMap = new HashMap<>();
        Map<String, String> bidAttributes = new HashMap<>();
        Map<String, String> reportingUrls = new HashMap<>();

        // Relies on the predicate having required non-null metadata before the tracker calls this.
        String adMetadataJsonString = (String)referenceItem.getMetaData().get("com.amazon.mediabrowse.metadata.AdMetadata@1");
        // A null or empty metadata string sends no event, while a key missing inside valid JSON
        // still sends one with empty values.
        if (!Strings.isNullOrEmpty(adMetadataJsonString)) {
            try {
                Map<String, Object> adMetadataMap = mObjectMapper.readValue(adMetadataJsonString, Map.class);
                metricReportingInfoMap = (Map<String, Object>)adMetadataMap.getOrDefault("metricReportingInfoMap", metricReportingInfoMap);
                bidAttributes = (Map<String, String>)adMetadataMap.getOrDefault("bidAttributes", bidAttributes);
                reportingUrls = (Map<String, String>)adMetadataMap.getOrDefault("reportingUrls", reportingUrls);
            } catch (IOException e) {
                Log.e(TAG, "Error parsing ad metadata");
                return;
            }
        } else {
            return;
        }
        // Only bidId comes from the ad; the other six reporting fields are always sent as empty
        // strings.
        String bidId = Objects.toString(bidAttributes.get("bidId"),"");
        Map<String, Object> reportingMetadata = new HashMap<>();
        reportingMetadata.put("bidId", bidId);
        reportingMetadata.put("ThreePProviders","");
        reportingMetadata.put("adRequestId","");
        reportingMetadata.put("creativeVariantConfig","");
        reportingMetadata.put("eventTrackers","");
        reportingMetadata.put("firstPartyReportingJSFileURL","");
        reportingMetadata.put("instrPixelUrl","");

        String reportingMetadataJson;
        try {
            // Example: bidAttributes with bidId b1 yields JSON holding bidId b1 and six empty
            // fields; a HashMap gives no fixed key order.
            reportingMetadataJson = mObjectMapper.writeValueAsString(reportingMetadata);
        } catch (IOException e) {
            Log.e(TAG, "Error converting reportingMetadata to JSON");
            return;
        }
        // Unlike the InlineAd listener, items here are tagged RANKER_AD, and the click URL is read
        // from reportingUrls.
        final EventProps ksoProps = mEventFactory.createEventPropsWithAdManager();
        ksoProps.put("reportingURL", Objects.toString(reportingUrls.get("clickTrackingUrl"), ""));
        ksoProps.put("itemType", String.valueOf(KsoItemType.RANKER_AD));

        // Example: placementName p in metricReportingInfoMap, with adId a and creativeId c in
        // bidAttributes, produces an event for p, a and c that carries the rebuilt JSON.
        final MiniDetailAdEvent miniDetailEvent = mEventFactory.createMiniDetailAdEventWithAdManager(
                ItemType.INLINE_AD,
                Objects.toString(metricReportingInfoMap.get("placementName"),""),
                Objects.toString(bidAttributes.get("adId"),""),
                Objects.toString(bidAttributes.get("creativeId"),""),
                reportingMetadataJson,
                isRendered);

        Log.i(TAG, "Reporting MiniDetailAdEvent to AdManager");
        mAdManagerAdTracker.trackMiniDetailAdEvent(miniDetailEvent, ksoProps);
    }

    /**
     * Package-private so code in this package can supply another parser; it replaces the parser
     * for both the predicate and reporting.
     */
    void setObjectMapper(ObjectMapper objectMapper) {
        mObjectMapper = objectMapper;
    }
}
