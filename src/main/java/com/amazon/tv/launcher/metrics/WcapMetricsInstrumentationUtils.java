/*
 * Counts ad events (fill, impression, redraw) for placements whose name contains "Home" or "HOME",
 * grouping each counter by that placement name. Public entry points take MediaBrowse results, UI
 * rows, adapters or featured-item lists and narrow them to one ad object. They either use the
 * metric the caller passes or choose one from the object's type. They then hand off to
 * tryEmittingInlineBannerOrSetuFRMetric, which resolves the placement name from the object, or
 * tryEmittingBlackbirdFRMetric, which takes a ready name. Both record the counter only after the
 * Home check passes. Most paths catch and log exceptions so metric failures stay out of the
 * caller, and no state is shared beyond the log tag.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.kso.blackbird.service.ads.FeaturedRotatorAd;
import com.amazon.tv.BuellerSettings;
import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.datasource.data.FeaturedItemWrapper;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherWcap;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.Row;
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl;
import com.amazon.tv.mediabrowse.model.AdRankingData;
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel;
import com.amazon.tv.mediabrowse.model.BannerChannelV1;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.FeaturedItem;
import com.amazon.tv.mediabrowse.model.FeaturedRotator;
import com.amazon.tv.mediabrowse.service.ServiceResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * This class provides utility functions which post fill-rate (FR), impression and redraw
 * metrics for Blackbird and Setu ads placed on the Home tab.
 */
public class WcapMetricsInstrumentationUtils {
    private static final String TAG = "WcapMetricsInstrumentationUtils";

    /**
     * Utility function for extracting the placement name string from the given object.
     * @return parsed placementName string if it exists and is on the Home tab, otherwise null.
     */
    private static String extractPlacementNameFromObject(Object cObj) {
        // A null object and any type not matched below both end with a null placement name, so
        // nothing gets recorded for them.
        if(cObj == null) {
            return null;
        }

        if(cObj instanceof BannerChannelV1) {
            BannerChannelV1 bannerChannel = (BannerChannelV1) cObj;
            // Setu banners carry their placement name in the csId field, while Blackbird banners
            // below expose it directly; both must pass the Home check.
            String setuPlacementName = bannerChannel.getCsId();
            return isPlacementOnHomeTab(setuPlacementName) ? setuPlacementName : null;
        }
        else if(cObj instanceof BannerAdvertisementChannel) {
            BannerAdvertisementChannel bbBannerChannel = (BannerAdvertisementChannel) cObj;
            String blackbirdPlacementName = bbBannerChannel.getPlacementName();
            return isPlacementOnHomeTab(blackbirdPlacementName) ? blackbirdPlacementName : null;
        }
        else if(cObj instanceof FeaturedItem) {
            FeaturedItem hfItem = (FeaturedItem) cObj;
            return parseHomeFeaturedItemForPlacementName(hfItem);
        }
        else if(cObj instanceof FeaturedRotator) {
            FeaturedRotator fRotator = (FeaturedRotator) cObj;
            // Only the rotator's first item is parsed; a null or empty item list falls through to
            // the final null.
            List<FeaturedItem> fRotatorItems = fRotator.getItems();

            if(fRotatorItems != null && !fRotatorItems.isEmpty()) {
                FeaturedItem hfItem = fRotatorItems.get(0);
                return parseHomeFeaturedItemForPlacementName(hfItem);
            }
        }
        return null;
    }

    private static GroupedMetricDef getAppropriateRedrawMetric(CacheableObject cObj) {
        if (cObj == null) {
            return null;
        }

        GroupedMetricDef rowRedrawMetricDef = null;

        //Setu (both FR and Inline Banner) Ad Redraw
        if (cObj instanceof BannerChannelV1 || cObj instanceof FeaturedRotator) {
            // A TTK value above -1 marks the object as on-demand. For example, a TTK of 0 selects
            // the TTK redraw metric and -1 selects the TTL one; types other than the three handled
            // here yield null so callers skip them.
            boolean isOnDemand = ServiceControllerImpl.getTtk(cObj) > -1;
            rowRedrawMetricDef = isOnDemand ? LauncherWcap.LauncherTTKAdRedrawn : LauncherWcap.LauncherTTLAdRedrawn;

        //Blackbird Inline Banner (BIB) Ad Redraw
        } else if (cObj instanceof BannerAdvertisementChannel) {
            rowRedrawMetricDef = LauncherWcap.LauncherBlackbirdAdRedrawn;
        }
        return rowRedrawMetricDef;
    }


    /**
     * Utility function for determining whether a Setu FR slot carries an ad tag, either
     * forced by settings or marked as an ad slot in the ad ranking data.
     */
    static boolean hasAdTag(AdRankingData adRankingData,
                            BuellerSettings buellerSettings) {
        // The settings flag alone is enough to report a tag, so this returns true even when
        // adRankingData is null; with the flag off, null ranking data gives false.
        return buellerSettings.getAdTagForFeaturedRotatorSlot1()
                || (adRankingData != null && adRankingData.getIsAdSlot());
    }

    private static Boolean isPlacementOnHomeTab(String placementName) {
        // The match is case-sensitive on two spellings only, so "HomeTopBanner" and "HOME_FR" pass
        // but "home_banner" does not. Null is rejected, so the boxed result is never null.
        return placementName != null && (placementName.contains("Home") || placementName.contains("HOME"));
    }



    /**
     * Utility function for parsing the placementName field from the home featured item ad metadata.
     *
     * For this parse use-case we will only be interested in extracting the leaf placementName node.
     */
    private static String parseHomeFeaturedItemForPlacementName(FeaturedItem hfItem) {
        // The metadata value is cast to String; a non-String value throws ClassCastException,
        // which the JsonProcessingException catch below does not handle and which reaches the
        // caller.
        String metadata =
            (hfItem != null && hfItem.getMetaData() != null) ?
                (String) hfItem.getMetaData().get("com.amazon.mediabrowse.metadata.AdMetadata@1") : null;

        // Null, empty or whitespace-only metadata is rejected before any JSON parsing.
        if(StringUtils.isBlank(metadata)){
            return null;
        }

        ObjectMapper mapper = new ObjectMapper();

        try {
            JsonNode placementNode;
            JsonNode rootMetadataNode = mapper.readTree(metadata);
            // Expected shape is {"metricReportingInfoMap":{"placementName":"..."}}; if either key
            // is missing, the method falls through to null without logging.
            JsonNode metricReportingInfoNode =
                        rootMetadataNode.has("metricReportingInfoMap") ?
                                rootMetadataNode.get("metricReportingInfoMap") : null;

            if(metricReportingInfoNode != null && metricReportingInfoNode.has("placementName")) {
                placementNode = metricReportingInfoNode.get("placementName");
                // asText turns a non-text node into its text form, and an object or array node
                // becomes an empty string, which then fails the Home check.
                String placementName = placementNode.asText();

                return isPlacementOnHomeTab(placementName) ? placementName : null;
            }
        } catch (JsonProcessingException e) {
            // Malformed JSON is logged and treated as having no placement name.
            Log.e(TAG,"JsonProcessingException while parsing metadata for FeaturedItem", e);
        }
        return null;
    }

    /**
     * Method for posting BB FR related impression and ad receipt metrics
     */
    public final static void tryEmittingBlackbirdFRMetric(IMetricsReporter metricsReporter,
                                                          GroupedMetricDef metric,
                                                          String placementName) {
        try {
            // The Home check runs before metric.get so that non-Home or null names record nothing.
            // A null reporter or metric throws inside this try and is only logged.
            if(!isPlacementOnHomeTab(placementName)){
                return;
            }

            metricsReporter.recordCounterMetric(metric.get(placementName));
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit Blackbird FR metrics", e);
        }
    }

    public static void tryEmittingBlackbirdFRSuccessResponseMetric(final IMetricsReporter metricsReporter,
                                                        final List featuredRotatorAds) {
        // Only the first ad's placement name is used, and the list elements are cast to
        // FeaturedRotatorAd. A null first element yields a null name, which the emitter drops.
        final GroupedMetricDef metric = LauncherWcap.LauncherBlackbirdAdReceived;
        if(featuredRotatorAds != null && !featuredRotatorAds.isEmpty()) {
            String placementName = (featuredRotatorAds.get(0) != null) ?
                    ((FeaturedRotatorAd) featuredRotatorAds.get(0)).getPlacementName() : null;

            tryEmittingBlackbirdFRMetric(metricsReporter, metric, placementName);
        }
    }

    /**
     * Posts the impression metric for Setu and Blackbird Inline Banner rows.
     */
    private static void tryEmittingInlineBannerImpressionMetric(
           final IMetricsReporter metricsReporter,
           final CacheableObject cObj) {
        GroupedMetricDef metric = null;
        //Setu Inline Banner impression
        if (cObj instanceof BannerChannelV1){
           metric = LauncherWcap.LauncherSetuAdImpression;
        //Blackbird Banner impression
        } else if (cObj instanceof BannerAdvertisementChannel){
            metric = LauncherWcap.LauncherBlackbirdAdImpression;
        }

        if (metric == null) {
            return;
        }

        tryEmittingInlineBannerOrSetuFRMetric(metricsReporter, metric, cObj);
    }

    public final static void tryEmittingInlineBannerOrSetuFRMetric(
            final IMetricsReporter metricsReporter, final GroupedMetricDef metric, final Object cObj) {
        try {
            // Shared by the banner, Setu FR, response, request and redraw paths. Because the
            // placement name comes from extractPlacementNameFromObject, any unrecognized or
            // non-Home object is silently skipped.
            String placementName = extractPlacementNameFromObject(cObj);
            if (placementName == null) {
                return;
            }

            metricsReporter.recordCounterMetric(metric.get(placementName));
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit Blackbird/Setu Inline Banner or Setu FR metrics", e);
        }
    }

    public final static void tryPostingBlackbirdFRAdRedrawnMetric(IMetricsReporter metricsReporter,
                                                           final ArrayObjectAdapter editorialRowAdapter,
                                                           FeaturedRotatorUtils featuredRotatorUtils) {
        try {
            // Only the adapter's first entry counts, and it must be an AdFeaturedItem billboard.
            // The placement name comes from featuredRotatorUtils rather than from the item's
            // metadata.
            if (editorialRowAdapter != null && editorialRowAdapter.size() != 0) {
                GroupedMetricDef metric = LauncherWcap.LauncherBlackbirdAdRedrawn;
                Object adapterObject = editorialRowAdapter.get(0);

                if (!(adapterObject instanceof AdFeaturedItem)) {
                    return;
                }

                AdFeaturedItem billboardAd = (AdFeaturedItem)adapterObject;
                String placementName = featuredRotatorUtils.extractPlacementName(billboardAd);

                if (placementName == null) {
                    return;
                }

                tryEmittingBlackbirdFRMetric(metricsReporter, metric, placementName);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit Blackbird FR Redrawn metrics", e);
        }
    }

    /**
     * Method for tracking Blackbird or Setu Inline Banner or Setu FR metrics
     * from MediaBrowse responses that comprise one or more cacheable objects.
     */
    public static void tryPostingMediaBrowseResponseMetric(IMetricsReporter metricsReporter, GroupedMetricDef metric, ServiceResult serviceResult) {
        try {
            // The result is cast unchecked to a list. If getResult returns null, the loop throws
            // and the error is logged here, while a failure on one element is caught inside the
            // emitter and the loop goes on.
            List<CacheableObject> serviceObjects = (List<CacheableObject>) serviceResult.getResult();

            //CacheableObject can represent either Blackbird or Setu Ad
            for (CacheableObject cObj : serviceObjects) {
                tryEmittingInlineBannerOrSetuFRMetric(metricsReporter, metric, cObj);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit response metrics", e);
        }

    }

    /**
     * Method for tracking Blackbird or Setu Inline Banner or Setu FR metrics
     * for a CacheableObject, which may be a Blackbird, Setu or other object.
     */
    public static void tryPostingRequestToServiceMetric(IMetricsReporter metricsReporter, GroupedMetricDef metric, CacheableObject cObj) {
        // No try here; the emitter catches and logs its own exceptions.
        tryEmittingInlineBannerOrSetuFRMetric(metricsReporter, metric, cObj);
    }

    /**
     * Method for measuring the BTF row impression metrics of Setu and Blackbird Inline Banners
     */
    public final static void tryPostingRowImpressionMetric(IMetricsReporter metricsReporter, final Set rows) {
        try {
            // The raw set is treated as rows; non-ChannelListRow rows are skipped, but an element
            // that is not a Row throws and ends the whole loop.
            for (Row row : (Set<Row>) rows) {
                if (!(row instanceof ChannelListRow)) {
                    continue;
                }

                // Rows with missing item data or missing data are skipped rather than passed on as
                // null.
                CacheableObject cObj = ((ChannelListRow)row).getItemData() != null ? ((ChannelListRow)row).getItemData().getData() : null;

                if (cObj == null) {
                    continue;
                }

                tryEmittingInlineBannerImpressionMetric(metricsReporter, cObj);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit BTF rows Impression metrics", e);
        }
    }

    /*
    * Defines a redraw-metric posting method for rows that have an associated BB/Setu object for parsing placement information. Supports:
    *   Blackbird/Setu Inline Banner Ads and Setu Featured Rotators
     */
    public static void tryPostingRowRedrawMetric(IMetricsReporter metricsReporter, final CacheableObject cObj) {
        try {
            // The metric is chosen by object type, so unsupported objects return before any
            // placement lookup.
            GroupedMetricDef rowRedrawMetricDef = getAppropriateRedrawMetric(cObj);

            if (rowRedrawMetricDef == null) {
                return;
            }
            tryEmittingInlineBannerOrSetuFRMetric(metricsReporter, rowRedrawMetricDef, cObj);

        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit row redraw metrics", e);
        }
    }

    public final static void tryPostingSetuFRAdRedrawnMetric(final IMetricsReporter metricsReporter,
                                                             final List featuredItems,
                                                             final FeaturedRotatorUtils featuredRotatorUtils,
                                                             final Boolean isEditorial,
                                                             final BuellerSettings gravyAuthorizedSettings) {
        try {
            // Only the first item is examined, and isEditorial is unboxed, so a null flag throws
            // and is logged below.
            if (featuredItems != null && !featuredItems.isEmpty() && isEditorial) {
                Object adapterObject = featuredItems.get(0);
                FeaturedItemWrapper featuredItemWrapper = (adapterObject instanceof FeaturedItemWrapper) ?
                        (FeaturedItemWrapper) adapterObject : null;
                if (featuredItemWrapper == null){
                    return;
                }

                FeaturedItem featuredItem = featuredItemWrapper.getFeaturedItem();
                // The parent rotator decides between TTK and TTL redraw metrics, while the
                // featured item's own metadata supplies the placement name.
                FeaturedRotator featuredRotator = featuredItemWrapper.getParent();

                if(featuredItem == null || featuredRotator == null){
                    return;
                }

                AdRankingData adRankingData = featuredRotatorUtils.deserializeAdRankingData(featuredItem);
                // Redraws are counted only for slots that have ranking data and carry no ad tag;
                // with the settings flag on, hasAdTag is true and nothing is ever posted.
                if(adRankingData == null || hasAdTag(adRankingData, gravyAuthorizedSettings)){
                    return;
                }

                // For a FeaturedRotator this always returns the TTK or TTL metric, so the null
                // check below cannot trigger for it.
                GroupedMetricDef metric = getAppropriateRedrawMetric(featuredRotator);
                if (metric == null) {
                    return;
                }
                tryEmittingInlineBannerOrSetuFRMetric(metricsReporter, metric, featuredItem);
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception occurred while trying to emit Setu FR Redrawn metrics", e);
        }
    }
}
