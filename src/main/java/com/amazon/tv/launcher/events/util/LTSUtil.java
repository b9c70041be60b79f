/*
 * Collects the ad and reporting metadata that launcher events attach to items and rows, and
 * classifies items, rows and screen names for those events. getObjectMetadata copies a supported
 * object's metadata map. getAdditionalMetadata or mergeAdditionalMetadata then fill in missing
 * keys from the collection's entry for the object's ref. getAdMetadataMap parses the embedded ad
 * JSON, and AdMetadataFields copies its non-empty fields into Props. Parsed collection entries are
 * shared through a static bounded cache that cleanUp empties, and the enabled flag is read once
 * from a setting injected through setLTSEnabledSetting.
 */
package com.amazon.tv.launcher.events.util;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.analytics.Props;
import com.amazon.tv.cardflow.model.CdaChannelCardID;
import com.amazon.tv.cardflow.model.CdaChannelType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.config.compat.SettingBoolean;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SearchListRow;
import com.amazon.tv.launcher.util.ObjectMapperFactory;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.leanback.metadata.ListType;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.cache.MediaBrowseInMemoryCacheImpl;
import com.amazon.tv.mediabrowse.model.Advertisement;
import com.amazon.tv.mediabrowse.model.AppItem;
import com.amazon.tv.mediabrowse.model.BasePolymorphicMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.CategoryResult;
import com.amazon.tv.mediabrowse.model.Channel;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel;
import com.amazon.tv.mediabrowse.model.Movie;
import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.TvSeries;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * Every member is static, so all callers in the process share the parse cache and the enabled
 * flag.
 */
public class LTSUtil {

    /**
     * Setting that controls whether long term shopping functionality is enabled.
     */
    private static SettingBoolean mLTSEnabledSetting;
    /**
     * Holds the value read from the setting; it is meaningful only once mIsInitialized is true.
     */
    private static boolean mIsLTSEnabled;
    /**
     * Set on the first isLTSEnabled call even when no setting has been supplied yet, so the
     * setting is consulted at most once.
     */
    private static boolean mIsInitialized = false;

    private static final String TAG = Utils.safeTag(LTSUtil.class.getSimpleName());

    /**
     * Maximum number of parsed entries kept in mCachedMetadata; with 50 entries present, the next
     * new entry replaces one of them.
     */
    private static final int CACHE_LIMIT = 50;
    // Deserialized metadata keyed by its serialized form; an arbitrary entry is evicted at the limit.
    private static Map mCachedMetadata = new ConcurrentHashMap<>();

    /**
     * Drops every cached parsed entry, so later lookups parse their JSON strings again.
     */
    public static void cleanUp() {
        mCachedMetadata.clear();
    }

    /**
     * Parses a JSON object string into a String-to-String map and returns the cached map for a
     * string seen before, so every caller asking for the same string gets the same map instance.
     * On a parse error it logs and returns null without caching, so a bad string is parsed again
     * on each call.
     */
    private static Map deserializeMetadata(String serializedObjectMetadata) {
        if (mCachedMetadata.containsKey(serializedObjectMetadata)) {
            return (Map)mCachedMetadata.get(serializedObjectMetadata);
        }

        Map objectMetadataMap;
        final TypeReference<HashMap<String, String>> mapType =
                new TypeReference<HashMap<String, String>>() {
        };
        try {
            objectMetadataMap =
                    ObjectMapperFactory.getObjectMapper()
                            .readValue(serializedObjectMetadata, mapType);
            // Evicts before inserting so the size does not grow past CACHE_LIMIT; with 50 entries,
            // one is removed and the new one brings the count back to 50.
            if (mCachedMetadata.size() >= CACHE_LIMIT) {
                Map.Entry entry = (Map.Entry) mCachedMetadata.entrySet().iterator().next();
                mCachedMetadata.remove(entry.getKey());
            }
            mCachedMetadata.put(serializedObjectMetadata, objectMetadataMap);
        } catch (IOException ex) {
            objectMetadataMap = null;
            Log.wtf(
                    TAG,
                    "Exception while trying to deserialize item metadata into map<string, string>.",
                    ex);
        }

        return objectMetadataMap;
    }

    /**
     *
     * @param originalRef ID for searching object metadata
     * @param objectMetadataMap metadata map that can be searched
     * @return Either the original ref ID (which is a map key in the map), or its "alias" reference ID
     *         that is a key in the map, otherwise null
     */
    private static String getOriginalRef(String originalRef, Map objectMetadataMap) {
        if (objectMetadataMap.containsKey(originalRef)) {
            return originalRef;
        }
        // Fallback path: the first-level media browse cache maps a ref to alias refs, and the
        // first alias that the metadata map holds is returned, in the set's unspecified iteration
        // order. The cache is cast to the in-memory implementation, so getFirstLevelCache must
        // return that type.
        final MediaBrowseInMemoryCacheImpl cache =
                (MediaBrowseInMemoryCacheImpl)
                        MediaBrowseCacheContext.getInstance().getFirstLevelCache();
        final HashSet<String> refSet = cache.getFromRefCache(originalRef);
        if (refSet != null) {
            for (String ref : refSet) {
                if (objectMetadataMap.containsKey(ref)) {
                    return ref;
                }
            }
        }
        // Reached when neither the ref nor any alias is a key, or when the cache has no aliases
        // for the ref.
        return null;
    }

    /**
     * The fields "adId" and "creativeId" are read from the ad's bid attributes.
     * The field "benefitId" is taken from the "pageId" parameter of a featured item's URL.
     *
     * @param obj a supported ads related object
     * @param collection root collection that can be used to resolve values
     * @return ad metadata fields
     */
    public static AdMetadataFields getAdMetadataFields(Object obj, Object collection) {
        // getAdMetadataMap never returns null, so get is called directly; bidAttributes is the
        // nested JSON object parsed as a map, and it is null when the ad JSON lacks it.
        final Map bidAttributes = (Map)(getAdMetadataMap(obj, collection).get("bidAttributes"));
        String adId = null;
        String creativeId = null;
        String benefitId = null;

        if (bidAttributes != null) {
            adId = (String)(bidAttributes.get("adId"));
            creativeId = (String)(bidAttributes.get("creativeId"));
        }

        // benefitId is derived only for featured items, whether direct or wrapped in
        // AdFeaturedItem; every other object leaves it null.
        if (obj instanceof FeaturedItem) {
            final FeaturedItem featuredItem = (FeaturedItem)obj;
            // For a URL like "...?pageId=123&x=1" or "...?pageId=123" this gives "123". If the URL
            // is null the result is null; if it has no "pageId=", the result is empty.
            benefitId = StringUtils.substringBefore(
                    StringUtils.substringAfter(featuredItem.getUrl(), "pageId="), "&");
        } else if (obj instanceof AdFeaturedItem) {
            // Unwraps the ad wrapper and parses the same pageId parameter from its featured item's
            // URL.
            final FeaturedItem featuredItem = ((AdFeaturedItem)obj).getFeaturedItem();
            benefitId = StringUtils.substringBefore(
                    StringUtils.substringAfter(featuredItem.getUrl(), "pageId="), "&");
        }

        return AdMetadataFields.builder()
                .adId(adId)
                .benefitId(benefitId)
                .creativeId(creativeId)
                .build();
    }

    /**
     * Similar to getAdMetadataFields(obj, collection) but reads the ad fields from an
     * already resolved metadata map.
     *
     * @param freeValue map of additional values
     * @return ad metadata fields
     */
    public static AdMetadataFields getAdMetadataFields(Map freeValue) {
        // Unlike the two-argument overload, freeValue is used directly as the additional metadata
        // and no benefitId is derived, so it stays null.
        final Map bidAttributes = (Map)(getAdMetadataMap(freeValue).get("bidAttributes"));
        String adId = null;
        String creativeId = null;

        if (bidAttributes != null) {
            adId = (String)(bidAttributes.get("adId"));
            creativeId = (String)(bidAttributes.get("creativeId"));
        }

        return AdMetadataFields.builder()
                .adId(adId)
                .creativeId(creativeId)
                .build();
    }

    /**
     * Resolves the object's metadata merged with its collection entry, then extracts the parsed ad
     * JSON from that map.
     */
    public static Map getAdMetadataMap(Object obj, Object collection) {
        return getAdMetadataMap(getAdditionalMetadata(obj, collection));
    }

    public static Map getAdMetadataMap(final Map additionalMetaDataMap) {
        // This key and the ad key in getKsoItemTypeFromMetadata name the same metadata entry,
        // whose value is a JSON string.
        final String ADMETADATA_KEY =
                "com.amazon.mediabrowse.metadata" + "." + "AdMetadata@1";
        Map adMetadataMap;

        try {
            String serializedAdMetadata =
                    (String)additionalMetaDataMap.get(ADMETADATA_KEY);

            // With no ad entry it returns an immutable empty map rather than null, so callers can
            // call get on the result directly.
            if (serializedAdMetadata == null) {
                return java.util.Collections.emptyMap();
            }

            // Parsed as an untyped Map, so nested JSON objects such as bidAttributes come back as
            // maps; the result is not cached and is parsed again on each call.
            adMetadataMap =
                    ObjectMapperFactory.getObjectMapper().readValue(serializedAdMetadata, Map.class);
        } catch (IOException ex) {
            adMetadataMap = null;
            Logger.e(
                    TAG,
                    "Exception while trying to deserialize item metadata into map<string, string>.",
                    ex);
        }

        // A failed parse, or JSON whose content is null, also yields the empty map.
        return adMetadataMap == null ? java.util.Collections.emptyMap() : adMetadataMap;
    }

    /**
     * Returns the metadata of the object, merged with the metadata that the collection
     * holds for the object's reference.
     *
     * @param obj the object whose metadata is requested
     * @param collection the collection that may hold extra metadata for the object
     * @return the metadata map, never null
     */
    public static Map getAdditionalMetadata(Object obj, Object collection) {
        // Starts from a copy of the object's own metadata, or null for unsupported types, so the
        // merge below can add keys without changing the object.
        Map additionalMetadata = getObjectMetadata(obj);
        // Only cacheable objects carry a ref that can be looked up in the collection's metadata,
        // whose values are JSON strings keyed by ref.
        if (obj instanceof CacheableObject && collection != null) {
            String originalRef = ((CacheableObject)obj).getRef();
            if (originalRef != null) {
                final Map objectMetadataMap = getObjectMetadata(collection);
                if (objectMetadataMap != null) {
                    // Check if the originalRefID is present in the collection metadata map
                    final String refID = getOriginalRef(originalRef, objectMetadataMap);
                    if (refID != null) {
                        final String objectMetadata = (String)objectMetadataMap.get(refID);
                        final Map referenceObjectMetadataMap = deserializeMetadata(objectMetadata);
                        // Keys already on the object win, and the collection entry only fills in
                        // missing ones; for example, object {a:1} and entry {a:2,b:3} give
                        // {a:1,b:3}.
                        additionalMetadata = mergeMetadata(additionalMetadata, referenceObjectMetadataMap);
                    }
                }
            }
        }
        // Returns a new empty map instead of null, for example for an unsupported object with no
        // collection entry.
        return additionalMetadata == null ? new ArrayMap() : additionalMetadata;
    }

    /**
     * Merges two object metadata maps. The merge is naive in the sense that it doesn't
     * distinguish what metadata is more valuable than the other.
     *
     * @param objectMetadataMap
     * @param referenceObjectMetadataMap
     * @return null if both maps are null, otherwise objectMetadataMap extended with the
     *         entries of referenceObjectMetadataMap whose keys it doesn't contain yet
     */
    private static Map mergeMetadata(Map objectMetadataMap, Map referenceObjectMetadataMap) {
        // When the first map is null, the second is returned itself rather than copied; from the
        // callers here, that is the shared instance held in the parse cache.
        if (objectMetadataMap == null) {
            return referenceObjectMetadataMap;
        }
        if (referenceObjectMetadataMap == null) {
            return objectMetadataMap;
        }

        for (Map.Entry<String, String> entry
                : (Set<Map.Entry<String, String>>) referenceObjectMetadataMap.entrySet()) {
            // The first map is modified in place and returned; callers here pass either
            // getObjectMetadata's fresh copy or their own map.
            if (!objectMetadataMap.containsKey(entry.getKey())) {
                objectMetadataMap.put(entry.getKey(), entry.getValue());
            }
        }
        return objectMetadataMap;
    }

    /**
     * Performs the same merge as getAdditionalMetadata for callers that already hold the
     * collection ref, the object's metadata and the collection's ref-to-JSON map. The metadata map
     * passed in is extended in place when it is not null, and objectMetadataMap must not be null
     * because getOriginalRef reads it directly.
     */
    public static Map mergeAdditionalMetadata(
            String collectionRef, Map metadata, Map objectMetadataMap) {
        String refID = collectionRef;
        final String resolvedRef = getOriginalRef(refID, objectMetadataMap);
        if (resolvedRef != null) {
            final String objectMetadata =
                    (String)objectMetadataMap.get(resolvedRef);
            final Map referenceObjectMetadataMap = deserializeMetadata(objectMetadata);
            metadata = mergeMetadata(metadata, referenceObjectMetadataMap);
        }
        return metadata == null ? new ArrayMap() : metadata;
    }

    /**
     * Checks each supported type in order and the first match wins, so an object matching several
     * types uses the earliest branch. Unsupported types, or objects without metadata, give null.
     */
    static Map getObjectMetadata(Object obj) {
        Map objectMetadataMap = null;
        if (obj instanceof CacheableObject) {
            objectMetadataMap = ((CacheableObject)obj).getMetaData();
        } else if (obj instanceof ItemCard) {
            objectMetadataMap = ((ItemCard)obj).getTemplateData().getAdditionalMetadata();
        } else if (obj instanceof ChannelListRow) {
            ChannelListRow row = (ChannelListRow)obj;
            // Rows without item data, or without a model inside it, keep null metadata.
            if (row.getItemData() != null
                    && ((MediaBrowseItemData)row.getItemData()).getData() != null) {
                objectMetadataMap = ((MediaBrowseItemData)row.getItemData()).getData()
                        .getMetaData();
            }
        } else if (obj instanceof FilledAdMBObject) {
            // Unwrap and use the underlying ad object to retrieve the metadata.
            objectMetadataMap = ((FilledAdMBObject)obj).getAdvertisement().getMetaData();
        } else if (obj instanceof Advertisement) {
            objectMetadataMap = ((Advertisement)obj).getMetaData();
        } else if (obj instanceof SearchListRow) {
            // A search row's data is cast to a category result whose click stream data serves as
            // the metadata.
            objectMetadataMap = ((CategoryResult)((SearchListRow)obj).getData()).getClickStreamData();
        } else if (obj instanceof AdFeaturedItem) {
            objectMetadataMap = ((AdFeaturedItem)obj).getFeaturedItem().getMetaData();
        } else if (obj instanceof FeaturedItem) {
            objectMetadataMap = ((FeaturedItem)obj).getMetaData();
        } else if (obj instanceof CategoryResult) {
            objectMetadataMap = ((CategoryResult)obj).getClickStreamData();
        }

        // Copies into a new ArrayMap so later merges never write into the model's own map.
        if (objectMetadataMap != null) {
            final Map hashMap = new ArrayMap();
            hashMap.putAll(objectMetadataMap);
            objectMetadataMap = hashMap;
        }

        return objectMetadataMap;
    }

    /**
     * Checks run in order and the first match wins; a card item counts as an app store item only
     * when its template is a TvItemTemplate, otherwise it is UNKNOWN.
     */
    public static ItemType getItemType(Object obj) {
        if (obj instanceof Movie) {
            return ItemType.MOVIE;
        }
        if (obj instanceof TvEpisode) {
            return ItemType.TV_EPISODE;
        }
        if (obj instanceof TvSeason) {
            return ItemType.TV_SEASON;
        }
        if (obj instanceof TvSeries) {
            return ItemType.TV_SERIES;
        }
        if (obj instanceof AppItem) {
            return ItemType.APP;
        }
        if (obj instanceof Channel) {
            return ItemType.CHANNEL;
        }
        if (obj instanceof ItemCard) {
            final ItemCard itemCard = (ItemCard)obj;
            if (itemCard.getTemplateData() instanceof TvItemTemplate) {
                return ItemType.APPSTORE_ITEM;
            }
        }
        return ItemType.UNKNOWN;
    }

    /**
     * Only featured items, direct or inside the ad wrapper, supply metadata; any other object
     * passes null and so becomes UNKNOWN.
     */
    public static KsoItemType getKsoItemTypeFromItem(Object object) {
        Map<String, String> metaDataMap = null;

        if (object instanceof AdFeaturedItem) {
            final FeaturedItem featuredItem = ((AdFeaturedItem) object).getFeaturedItem();
            metaDataMap = featuredItem.getMetaData();
        } else if (object instanceof FeaturedItem) {
            final FeaturedItem featuredItem = (FeaturedItem) object;
            metaDataMap = featuredItem.getMetaData();
        }

        return getKsoItemTypeFromMetadata(metaDataMap);
    }


    public static KsoItemType getKsoItemTypeFromMetadata(Map metaDataMap) {

        String kso_ad_suffix = "com.amazon.mediabrowse.metadata.AdMetadata@1";
        String kso_merch_suffix = "com.amazon.mediabrowse.metadata.MerchReportingData@1";

        // An ad entry takes precedence over a merch entry, and only the presence of a key matters,
        // not its JSON content; with neither key, or with a null map, the type stays UNKNOWN.
        KsoItemType ksoItemType = KsoItemType.UNKNOWN;

        if (metaDataMap != null ) {

            String adMetaData = (String) metaDataMap.get(kso_ad_suffix);
            String merchMetaData = (String) metaDataMap.get(kso_merch_suffix);

            if ( adMetaData != null ) {
                ksoItemType = KsoItemType.RANKER_AD;
            } else if ( merchMetaData != null ) {
                ksoItemType = KsoItemType.RANKER_MERCH;
            }
        }

        return ksoItemType;
    }

    /**
     * Sponsored card ids, as strings, that getListType compares with getRowId to mark a data row
     * as SPONSORED_ROW.
     */
    private static final Set<String> SPONSORED_CARD_IDS =
            Collections.unmodifiableSet(
                    new HashSet<>(
                            Arrays.asList(
                                    CdaChannelCardID.APPS_FEATURED_KSO_SPONSORED_CARD_ID
                                            .toString(),
                                    CdaChannelCardID.HOME_FEATURED_KSO_SPONSORED_CARD_ID
                                            .toString())));

    /**
     * @param row
     * @return ListType.BANNER_ADVERTISEMENT if row is a banner ad
     *         ListType.SPONSORED_ROW if row represents a sponsored row
     *         ListType.LIST_ROW otherwise
     */
    @SuppressWarnings({"checkstyle:InnerAssignment"})
    static ListType getListType(Row row) {

        // For channel rows the item data is cast to MediaBrowseItemData; only the two banner
        // channel type strings make a banner, and any other model type is a plain list row.
        if (row instanceof ChannelListRow) {
            BasePolymorphicMediaBrowseModel model =
                    ((MediaBrowseItemData) ((ChannelListRow) row).getItemData()).getData();
            if (null == model) {
                return ListType.LIST_ROW;
            }
            if ("com.amazon.mediabrowse.banneradvertisementchannel@2".equals(model.getType())
                    || "com.amazon.mediabrowse.bannerchannel@1".equals(model.getType())) {
                return ListType.BANNER_ADVERTISEMENT;
            }
        } else if (row instanceof DataListRow) {
            DataListRow dataListRow = (DataListRow) row;
            // A scene node tagged with the ad channel tag marks a banner, and this check runs
            // before the sponsored id check, so a row matching both is reported as a banner.
            if (dataListRow.getItemData() instanceof SceneNode
                    && CdaChannelType.AD_CHANNEL_TAG
                    .toString()
                    .equals(((SceneNode) dataListRow.getItemData()).getTag())) {
                return ListType.BANNER_ADVERTISEMENT;
            }
            // The row id may be null
            if (SPONSORED_CARD_IDS.contains(getRowId(dataListRow))) {
                return ListType.SPONSORED_ROW;
            }
        }
        return ListType.LIST_ROW;
    }

    /**
     * Returns the id compared with SPONSORED_CARD_IDS: a scene node's ref, or for a local data
     * source channel the value of its subCategoryId filter. Any other item data, or a channel
     * without filters, gives null.
     */
    private static String getRowId(DataListRow dataListRow) {
        if (dataListRow.getItemData() instanceof SceneNode) {
            return ((SceneNode) dataListRow.getItemData()).getRef();
        } else if (dataListRow.getItemData() instanceof MediaBrowseItemData
                && ((MediaBrowseItemData) dataListRow.getItemData()).getData()
                        instanceof LocalDataSourceChannel) {
            LocalDataSourceChannel channel =
                    (LocalDataSourceChannel)
                            ((MediaBrowseItemData) dataListRow.getItemData()).getData();
            if (channel.getFilters() != null) {
                return (String) channel
                        .getFilters()
                        .get("subCategoryId");
            }
        }
        return null;
    }

    /*
     * Returns true if current screen is Home.
     */
    public static boolean isHomeScreen(String scene) {
        // Uses an exact, case-sensitive comparison, so a null scene gives false.
        return "Home".equals(scene);
    }

    /*
     * Returns true if current screen is one of tabs (includes Home) of nav-2
     */
    public static boolean isTabScreen(String scene) {
        return (isHomeScreen(scene) || isNonHomeTabScreen(scene));
    }

    /*
     * Returns true if current screen is one of tabs (Not Home) of nav-2
     */
    public static boolean isNonHomeTabScreen(String scene) {
        // Matches the four non-home tab names exactly; Home is handled by isHomeScreen.
        return ("Find".equals(scene)
                || "My Stuff".equals(scene)
                || "Live".equals(scene)
                || "Free".equals(scene));
    }

    /**
     * The first call consumes the initialization. If no setting was supplied by then, it returns
     * false and keeps returning the default false afterwards, so setLTSEnabledSetting must run
     * before the first call.
     */
    public static boolean isLTSEnabled() {
        if (!mIsInitialized) {
            mIsInitialized = true;
            if (mLTSEnabledSetting == null) {
                return false;
            }
            mIsLTSEnabled = mLTSEnabledSetting.getValue();
            if (Log.isLoggable("LTS", Log.DEBUG)) {
                Log.d("LTS", "LTS enabled in code: " + mIsLTSEnabled);
            }
        }
        return mIsLTSEnabled;
    }

    /**
     * Takes effect only before the first isLTSEnabled call, because the value is read once.
     */
    public static void setLTSEnabledSetting(final SettingBoolean ltsEnabledSetting) {
        mLTSEnabledSetting = ltsEnabledSetting;
    }

    /**
     * Holds the ad ids reported with an item; its fields are set only by the constructor, which is
     * reached through the builder.
     */
    public static class AdMetadataFields {
        private String mAdId;
        private String mCreativeId;
        private String mBenefitId;

        /**
         * Arguments come in the order adId, creativeId, benefitId, which differs from the
         * builder's setter order; build passes them in this order.
         */
        AdMetadataFields(final String adId, final String creativeId, final String benefitId) {
            mAdId = adId;
            mCreativeId = creativeId;
            mBenefitId = benefitId;
        }

        public static AdMetadataFieldsBuilder builder() {
            return new AdMetadataFieldsBuilder();
        }

        /**
         * Copies each field under its key only when it is neither null nor empty; for example, a
         * featured URL without pageId gives an empty benefitId, which is left out.
         */
        public void setAdMetadataFieldsToProps(final Props itemProps) {
            if (!StringUtils.isEmpty(mAdId)) {
                itemProps.put("adId", mAdId);
            }
            if (!StringUtils.isEmpty(mCreativeId)) {
                itemProps.put("creativeId", mCreativeId);
            }
            if (!StringUtils.isEmpty(mBenefitId)) {
                itemProps.put("benefitId", mBenefitId);
            }
        }

        /**
         * Collects fields in any order; unset fields stay null and are later skipped by
         * setAdMetadataFieldsToProps.
         */
        public static class AdMetadataFieldsBuilder {
            private String adId;
            private String benefitId;
            private String creativeId;

            AdMetadataFieldsBuilder() {
            }

            public AdMetadataFieldsBuilder adId(final String adId) {
                this.adId = adId;
                return this;
            }

            public AdMetadataFieldsBuilder benefitId(final String benefitId) {
                this.benefitId = benefitId;
                return this;
            }

            public AdMetadataFieldsBuilder creativeId(final String creativeId) {
                this.creativeId = creativeId;
                return this;
            }

            public AdMetadataFields build() {
                return new AdMetadataFields(adId, creativeId, benefitId);
            }

            @Override
            public String toString() {
                return "LTSUtil.AdMetadataFields.AdMetadataFieldsBuilder(adId=" + adId
                        + ", creativeId=" + creativeId
                        + ", benefitId=" + benefitId + ")";
            }
        }
    }
}
