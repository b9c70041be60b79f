/*
 * Derives reporting data for featured rotator items: metadata attached to ad events, decoded ad
 * ranking data, and the ad placement name. decorateEvent and the placement lookups read an item's
 * metadata map through getEventMetadata, which accepts a FeaturedItem or an ItemCard. Placement is
 * resolved first from a local reporting name, then from ad ranking data, then from feature-flag
 * defaults. Decoded ranking data is kept in an instance-owned LRU cache keyed by the raw JSON
 * text, so a repeated string skips parsing. The static helpers turn an already decorated
 * AdditionalInfoData into ad manager event properties.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;
import android.util.LruCache;

import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FRAdImpressionDedupeFeature;
import com.amazon.tv.launcher.weblab.FRComposeFeature;
import com.amazon.tv.launcher.weblab.FRComposeR20Feature;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.model.AdRankingData;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FeaturedRotatorUtils {
    private static final String TAG = FeaturedRotatorUtils.class.getSimpleName();

    /**
     * Matches reporting names such as FIRETV:FEATURE_ROTATOR:HOME:slot3 and captures the
     * upper-case segment as group 1. The whole string must match, so lower-case segments or
     * trailing text produce no local placement.
     */
    private static final Pattern LOCAL_FR_REPORTING_NAME_PATTERN =
            Pattern.compile("^FIRETV:FEATURE_ROTATOR:([A-Z]+):slot\\d+$");

    private final JsonFactory mJsonFactory;
    /**
     * Maps raw ad ranking JSON strings to their decoded AdRankingData. The cache is untyped, so
     * deserializeAdRankingData casts each hit back.
     */
    private final LruCache mAdRankingDataCache;
    private final FRComposeFeature mFrComposeFeature;
    private final ContextualFeaturedRotatorFeature mContextualFeaturedRotatorFeature;
    private final FRComposeR20Feature mfrComposeR20Feature;
    private final BurtonFeature mBurtonFeature;
    private final FRAdImpressionDedupeFeature mFrAdImpressionDedupeFeature;

    @Inject
    public FeaturedRotatorUtils(JsonFactory jsonFactory,
                                FRComposeFeature frComposeFeature,
                                ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature,
                                FRComposeR20Feature frComposeR2o,
                                BurtonFeature burtonFeature,
                                FRAdImpressionDedupeFeature frAdImpressionDedupeFeature) {
        mJsonFactory = jsonFactory;
        // With the default entry size of one, the cache holds at most 24 distinct JSON strings
        // before it evicts the least recently used one.
        mAdRankingDataCache = new LruCache(24);
        mFrComposeFeature = frComposeFeature;
        mContextualFeaturedRotatorFeature = contextualFeaturedRotatorFeature;
        mfrComposeR20Feature = frComposeR2o;
        mBurtonFeature = burtonFeature;
        mFrAdImpressionDedupeFeature = frAdImpressionDedupeFeature;
    }

    /**
     * Stores under weblab_info a bracketed list with one name:treatment entry for each of three
     * features. Each entry is wrapped in backslash-escaped quotes so the list stays intact when
     * createAdditionalInfoString places it inside a quoted value. Every feature's last triggered
     * treatment must be non-null, because toString is called on it.
     */
    private void appendWeblabInfoToAdditionalInfo(Map<String, String> additionalInfo) {
        additionalInfo.put("weblab_info", "[" + String.join(",", Arrays.asList(
                "\\\"" + mBurtonFeature.getName() + ":"
                        + mBurtonFeature.getLastTriggeredTreatment().toString() + "\\\"",
                "\\\"" + mfrComposeR20Feature.getName() + ":"
                        + mfrComposeR20Feature.getLastTriggeredTreatment().toString() + "\\\"",
                "\\\"" + mFrAdImpressionDedupeFeature.getName() + ":"
                        + mFrAdImpressionDedupeFeature.getLastTriggeredTreatment().toString() + "\\\"")
                ) + "]");

    }

    /**
     * Adds key:value to the event's JSON additional info, keeping the entries already there:
     * {"a":"b"} with ("k", "v") becomes {"a":"b","k":"v"}. On a parse or write failure the
     * additional info is left unchanged.
     */
    public static void appendAdditionalInfo(BaseEvent event, String key, String value) {
        ObjectMapper objectMapper = JacksonUtil.getObjectMapper();
        String existingAdditionalInfo = event.getAdditionalInfo();
        Map<String, String> info = new HashMap<>();
        try {
            // Null, empty or whitespace-only info is not parsed; the method starts from the empty
            // map instead.
            if (existingAdditionalInfo != null && !existingAdditionalInfo.trim().isEmpty()) {
                // The parsed map replaces the empty one, so an existing key passed in again is
                // overwritten by put rather than duplicated.
                info = objectMapper.readValue(existingAdditionalInfo, Map.class);
            }
            info.put(key, value);
            event.setAdditionalInfo(objectMapper.writeValueAsString(info));
        } catch (JsonProcessingException e) {
            Log.e(TAG, "Could not add " + key + " to additionalInfo: " + e.getMessage());
        }
    }

    /**
     * Creates the additional info string for the report event,
     * formatted as {"key":"value","key1":"value1",...,"keyn":"valuen"}
     * @param itemFrSlotIndex This is slot index of the FR item
     * @param newFr Whether the FR compose should be shown
     */
    private String createAdditionalInfoString(String itemFrSlotIndex, String newFr) {
        // The map always ends up with exactly three keys: item_fr_slot_index, new_fr and
        // weblab_info.
        Map<String, String> additionalInfo = new HashMap<>();
        additionalInfo.put("item_fr_slot_index", itemFrSlotIndex);
        additionalInfo.put("new_fr", newFr);
        appendWeblabInfoToAdditionalInfo(additionalInfo);
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // HashMap iteration order is unspecified, so the key order in the output can vary. Values
        // are appended verbatim, which is why weblab_info arrives with its quotes already escaped.
        for (Map.Entry<String, String> entry : additionalInfo.entrySet()) {
            // A length above one means at least one pair already follows the opening brace, so a
            // separator is needed.
            if (sb.length() > 1) {
                sb.append(",");
            }
            sb.append("\"");
            sb.append(entry.getKey());
            sb.append("\":\"");
            sb.append(entry.getValue());
            sb.append("\"");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Extracts the local placement name from the item's reporting name.
     */
    private String extractLocalPlacementName(FeaturedItem item) {
        // Returns null when the item has no metadata, has no reportingName entry, or has a name
        // that does not fit the pattern. For example, FIRETV:FEATURE_ROTATOR:HOME:slot2 yields
        // Launcher.HOME.FR.
        Map<String, String> properties = getEventMetadata(item);
        if (properties == null) {
            return null;
        }

        String reportingName = properties.get("reportingName");
        if (reportingName == null) {
            return null;
        }

        Matcher matcher = LOCAL_FR_REPORTING_NAME_PATTERN.matcher(reportingName);
        if (!matcher.matches()) {
            return null;
        }

        try {
            return String.format("Launcher.%s.FR", matcher.group(1));
        } catch (IndexOutOfBoundsException ex) {
            Log.e(TAG, "Fail to find Local placement name.");
            return null;
        }
    }

    /**
     * Fills additionalInfoData from the item's metadata and returns the item's type for the event.
     * A null item returns UNKNOWN and leaves additionalInfoData untouched. Any other item, even
     * one without metadata, still gets the slot index and the FR compose flag.
     */
    public KsoItemType decorateEvent(final AdditionalInfoData additionalInfoData,
                                     final Object item,
                                     int itemIndex) {
        KsoItemType itemType = KsoItemType.UNKNOWN;
        if (item == null) {
            return itemType;
        }
        final Map<String, String> properties = getEventMetadata(item);
        if (properties != null) {
            final String sourceReportingData = properties.get("com.amazon.mediabrowse.metadata.AdSourceSuppliedReportingdata@1");
            final String adReportingData = properties.get("com.amazon.mediabrowse.metadata.AdMetadata@1");
            final String merchReportingData = properties.get("com.amazon.mediabrowse.metadata.MerchReportingData@1");

            // Ad metadata takes priority over source-supplied data, which takes priority over
            // merch data. Only the ad and merch branches set a specific type, so an item with only
            // source data stays UNKNOWN.
            if (adReportingData != null) {
                additionalInfoData.setReportMetaData(adReportingData);
                itemType = KsoItemType.RANKER_AD;
            } else if (sourceReportingData != null) {
                additionalInfoData.setReportMetaData(sourceReportingData);
            } else if (merchReportingData != null) {
                additionalInfoData.setReportMetaData(merchReportingData);

                itemType = KsoItemType.RANKER_MERCH;
            }
        }

        // Add the slot index and FR compose state as additional info
        additionalInfoData.setAdditionalInfo(createAdditionalInfoString(
                Integer.toString(itemIndex),
                Boolean.toString(mFrComposeFeature.getLastTriggeredShouldShowFRCompose())));

        return itemType;
    }

    /**
     * Returns null for a null item, missing metadata, a blank or absent adRankingData entry, or a
     * parse failure. Failures are not cached, so the same string is parsed again on the next call.
     */
    public AdRankingData deserializeAdRankingData(FeaturedItem item) {
        if (item == null || item.getMetaData() == null) {
            return null;
        }

        final String adRankingDataString = item.getMetaData().get("com.amazon.mediabrowse.metadata.adRankingData@1");
        if (StringUtils.isNotBlank(adRankingDataString)) {
            // A cache hit returns the previously decoded instance itself, which is shared with
            // every earlier caller for the same string.
            Object cachedAdRankingData = mAdRankingDataCache.get(adRankingDataString);
            if (cachedAdRankingData != null) {
                return (AdRankingData) cachedAdRankingData;
            }

            try {
                final JsonParser jp = mJsonFactory.createParser(adRankingDataString);
                AdRankingData adRankingData = AdRankingData.Deserializer.getInstance().deserialize(jp, JsonContext.getDeserializationContext());
                // Cache the data
                mAdRankingDataCache.put(adRankingDataString, adRankingData);

                return adRankingData;
            } catch (IOException e) {
                Log.e(TAG, "There was an IO exception while parsing the ad ranknig data.");
            }
        }

        return null;
    }

    /**
     * Ranking data already attached to the ad item wins; otherwise the placement is resolved from
     * the wrapped FeaturedItem. The ad item itself must be non-null, but a null wrapped item falls
     * through to the default placement.
     */
    public String extractPlacementName(AdFeaturedItem item) {
        if (item.getAdRankingData() != null) {
            return item.getAdRankingData().getPlacementName();
        } else {
            return extractPlacementName(item.getFeaturedItem());
        }
    }

    /**
     * The click and impression helpers build the same two properties. A null additional info
     * becomes an empty string rather than the text null.
     */
    public static EventProps getClickTrackingEventPropsForAdManager(AdsTrackerEventFactory eventFactory,
                                                                    AdditionalInfoData additionalInfoData,
                                                                    KsoItemType itemType) {
        EventProps eventProps = eventFactory.createEventPropsWithAdManager();
        eventProps.put("additionalInfo", Objects.toString(additionalInfoData.getAdditionalInfo(), ""));
        eventProps.put("itemType", itemType.toString());

        return eventProps;
    }

    public static EventProps getImpressionTrackingEventPropsForAdManager(AdsTrackerEventFactory eventFactory,
                                                                         AdditionalInfoData additionalInfoData,
                                                                         KsoItemType itemType) {
        EventProps eventProps = eventFactory.createEventPropsWithAdManager();
        eventProps.put("additionalInfo", Objects.toString(additionalInfoData.getAdditionalInfo(), ""));
        eventProps.put("itemType", itemType.toString());

        return eventProps;
    }

    /**
     * Checks, in order, a null item, the local reporting name, the ranking data placement, then a
     * flag-based default. Example: an item with no matching reporting name and no ranking data
     * yields Launcher.Global.FR when the contextual feature is on and Burton is off, and
     * Launcher.Home.FR.1 once Burton is on.
     */
    public String extractPlacementName(FeaturedItem item) {
        if (item == null) {
            // For a null item only the contextual feature is consulted; unlike the fallback below,
            // the Burton flag is not checked here.
            return mContextualFeaturedRotatorFeature.isEnabled() ? "Launcher.Global.FR" : "Launcher.Home.FR.1";
        }

        final String localPlacementName = extractLocalPlacementName(item);
        if (localPlacementName != null) {
            // Local placement name takes priority over the ad ranking data placement.
            return localPlacementName;
        }

        // Ranking data counts only when it carries a placement name; otherwise the flag-based
        // default applies.
        final AdRankingData adRankingData = deserializeAdRankingData(item);
        if (adRankingData != null && adRankingData.getPlacementName() != null) {
            return adRankingData.getPlacementName();
        } else if (mBurtonFeature.isBurtonEnabled() || !mContextualFeaturedRotatorFeature.isEnabled()) {
            return "Launcher.Home.FR.1";
        } else {
            return "Launcher.Global.FR";
        }
    }

    /**
     * Returns the FeaturedItem's metadata or the ItemCard template's additional metadata. Any
     * other type, including null, or a card without template data, gives null.
     */
    private Map<String, String> getEventMetadata(Object item) {
        FeaturedItem featuredItem = null;
        ItemCard itemCard = null;
        if (item instanceof FeaturedItem) {
            featuredItem = (FeaturedItem) item;
        } else if (item instanceof ItemCard) {
            itemCard = (ItemCard) item;
        }
        Map<String, String> properties = null;
        if (featuredItem != null) {
            properties = featuredItem.getMetaData();
        } else if (itemCard != null && itemCard.getTemplateData() != null) {
            properties = itemCard.getTemplateData().getAdditionalMetadata();
        }
        return properties;
    }
}
