package com.amazon.tv.launcher.metrics

import android.util.Log

import com.amazon.tv.BuellerSettings
import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.datasource.data.FeaturedItemWrapper
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.AdFeaturedItem
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow
import com.amazon.tv.leanback.widget.ArrayObjectAdapter
import com.amazon.tv.mediabrowse.controller.ServiceControllerImpl
import com.amazon.tv.mediabrowse.model.AdRankingData
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel
import com.amazon.tv.mediabrowse.model.BannerChannelV1
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.FeaturedItem
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.mediabrowse.service.ServiceResult
import com.amazon.tv.util.Utils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

object WcapMetricsInstrumentationUtils {

    private val TAG = Utils.safeTag(WcapMetricsInstrumentationUtils::class.java.simpleName)

    /**
     * Extract the placement name from a media browse object if it is a Home tab placement
     * ("Home" or "HOME" in the name). For a [FeaturedRotator], its first [FeaturedItem] is checked.
     */
    private fun extractPlacementNameFromObject(mediaBrowseObject: Any?): String? {
        return when {
            // Only a csId naming a Home tab placement is returned. Any other value yields null.
            mediaBrowseObject is BannerChannelV1 -> {
                val csId = mediaBrowseObject.csId
                csId.takeIf { isPlacementOnHomeTab(it) }
            }

            mediaBrowseObject is BannerAdvertisementChannel -> {
                val placementName: String = mediaBrowseObject.placementName
                placementName.takeIf { isPlacementOnHomeTab(it) }
            }

            mediaBrowseObject is FeaturedItem -> {
                parseHomeFeaturedItemForPlacementName(mediaBrowseObject)
            }
            // Only the first item decides. An empty rotator passes null, which yields no
            // placement.
            mediaBrowseObject is FeaturedRotator -> {
                val firstItem = mediaBrowseObject.getItems().firstOrNull()
                parseHomeFeaturedItemForPlacementName(firstItem)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Based on the [CacheableObject] type and it's corresponding ttk value, return the metric to
     * emit.
     */
    private fun getAppropriateRedrawMetric(cacheableObject: CacheableObject?): GroupedMetricDef? {
        return when (cacheableObject) {
            is BannerChannelV1, is FeaturedRotator -> {
                val ttk = ServiceControllerImpl.getTtk(cacheableObject)
                // A ttk above -1 selects the TTK metric. A ttk of -1 or below selects the TTL
                // metric.
                if (ttk > -1) {
                    LauncherMetricsGroup2.LauncherWcap.LauncherTTKAdRedrawn
                } else {
                    LauncherMetricsGroup2.LauncherWcap.LauncherTTLAdRedrawn
                }
            }

            is BannerAdvertisementChannel -> LauncherMetricsGroup2.LauncherWcap.LauncherBlackbirdAdRedrawn

            else -> null
        }
    }

    /**
     * Helper to filter metric emissions to Home Tab placements, either from Setu or Blackbird.
     */
    private fun isPlacementOnHomeTab(placementName: String?): Boolean =
        placementName != null && (placementName.contains("Home") || placementName.contains("HOME"))

    /**
     * Parsing logic for a featured item to checks if its ([FeaturedItem]) coming from a slot that is on
     * the home tab
     */
    private fun parseHomeFeaturedItemForPlacementName(item: FeaturedItem?): String? {
        // A missing or blank metadata entry yields null without any JSON parsing.
        val adMetaData = item?.metaData?.get("com.amazon.mediabrowse.metadata.AdMetadata@1")
        return if (adMetaData.isNullOrBlank()) {
            null
        } else {
            try {
                val objectMapper = ObjectMapper()
                val rootNode: JsonNode? = objectMapper.readTree(adMetaData)
                val metricsNode = rootNode?.get("metricReportingInfoMap")
                // A missing "metricReportingInfoMap" or "placementName" node carries null through
                // the safe calls, so no placement is returned.
                val placementNameNode: String? = metricsNode?.get("placementName")?.asText()
                placementNameNode.takeIf { isPlacementOnHomeTab(placementNameNode) }
            } catch (e: JsonProcessingException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "JsonProcessingException while parsing metadata for FeaturedItem", e)
                }
                null
            }
        }
    }

    /**
     * Emit the blackbird FR metric on valid placement
     **/
    @JvmStatic
    fun IMetricsReporter?.tryEmittingBlackbirdFRMetric(
        metric: GroupedMetricDef,
        placementName: String?
    ) {
        // Like the other public try methods, this catches and logs every exception, so a metric
        // failure never reaches the caller.
        try {
            if (!isPlacementOnHomeTab(placementName)) return

            // A null reporter makes this a no-op.
            this?.recordCounterMetric(metric.get(placementName))
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception occurred while trying to emit Blackbird FR metrics",
                    e
                )
            }
        }
    }

    /**
     * Emit the related row impression metric.
     **/
    private fun IMetricsReporter?.tryEmittingInlineBannerImpressionMetric(
        cacheableObject: CacheableObject
    ) {
        val metric = when (cacheableObject) {
            is BannerChannelV1 -> LauncherMetricsGroup2.LauncherWcap.LauncherSetuAdImpression
            is BannerAdvertisementChannel -> LauncherMetricsGroup2.LauncherWcap.LauncherBlackbirdAdImpression
            else -> null
        }
        // Objects of any other type emit no impression metric.
        metric?.let { tryEmittingInlineBannerOrSetuFRMetric(it, cacheableObject) }
    }

    /**
     * Emit the Blackbird FR/Inline Banner/Setu FR metric for the object's placement name, if that
     * placement is on the Home tab.
     **/
    @JvmStatic
    fun IMetricsReporter?.tryEmittingInlineBannerOrSetuFRMetric(
        metric: GroupedMetricDef,
        mediaBrowseObject: Any
    ) {
        try {
            val placementName = extractPlacementNameFromObject(mediaBrowseObject)
            // Objects that are not a Home tab placement, or of an unhandled type, emit nothing.
            if (placementName == null) return

            this?.recordCounterMetric(metric.get(placementName))
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception while emitting Blackbird/Setu Inline Banner or Setu FR metrics",
                    e
                )
            }
        }
    }

    /**
     * Post the Blackbird featured rotator ad redraw metric
     */
    @JvmStatic
    fun IMetricsReporter?.tryPostingBlackbirdFRAdRedrawnMetric(
        dataAdapter: ArrayObjectAdapter,
        featuredRotatorUtils: FeaturedRotatorUtils
    ) {
        try {
            // Only the adapter's first item is checked. An empty adapter, or a first item that is
            // not an AdFeaturedItem, emits nothing.
            if (dataAdapter.size() == 0) return
            val item = dataAdapter.get(0)
            if (item !is AdFeaturedItem) return
            val placementName = featuredRotatorUtils.extractPlacementName(item)
            val metric = LauncherMetricsGroup2.LauncherWcap.LauncherBlackbirdAdRedrawn
            tryEmittingBlackbirdFRMetric(metric, placementName)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception while emitting Blackbird FR Redrawn metrics",
                    e
                )
            }
        }
    }

    /**
     * Post the [CacheableObject]s' metric to emit based on type.
     **/
    @JvmStatic
    fun IMetricsReporter?.tryPostingMediaBrowseResponseMetric(
        metric: GroupedMetricDef,
        response: ServiceResult
    ) {
        try {
            // Each result is emitted on its own. An exception thrown by one stops the remaining
            // results, because the catch is outside the loop.
            response.results.forEach {
                tryEmittingInlineBannerOrSetuFRMetric(metric, it)
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception occurred while trying to emit response metrics",
                    e
                )
            }
        }
    }

    /**
     * Post the metric for a Setu or Blackbird request.
     */
    @JvmStatic
    fun IMetricsReporter?.tryPostingRequestToServiceMetric(
        metric: GroupedMetricDef,
        response: CacheableObject?
    ) {
        response?.let { tryEmittingInlineBannerOrSetuFRMetric(metric, it) }
    }

    /**
     * Post metrics for a bunch of [CacheableObject]
     **/
    @JvmStatic
    fun IMetricsReporter?.tryPostingRowImpressionMetric(rows: Set<*>) {
        try {
            // Entries that are not ChannelListRow, and rows whose data is null, are skipped.
            rows.filterIsInstance<ChannelListRow>()
                .mapNotNull { channelListRow ->
                    channelListRow.itemData.data
                }.forEach { cacheableObject ->
                    tryEmittingInlineBannerImpressionMetric(cacheableObject)
                }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception occurred while trying to emit BTF rows Impression metrics",
                    e
                )
            }
        }
    }

    /**
     * Post the metric to emit based on type.
     **/
    @JvmStatic
    fun IMetricsReporter?.tryPostingRowRedrawMetric(cacheableObject: CacheableObject) {
        try {
            // Types without a redraw metric return here without emitting.
            val metric = getAppropriateRedrawMetric(cacheableObject) ?: return
            tryEmittingInlineBannerOrSetuFRMetric(metric, cacheableObject)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception occurred while trying to emit row redraw metrics",
                    e
                )
            }
        }
    }

    /**
     * Check's if Setu FR currently holds a non-ad object, and post this metric if it does.
     */
    @JvmStatic
    fun IMetricsReporter?.tryPostingSetuFRAdRedrawnMetric(
        frObjects: List<*>,
        featuredRotatorUtils: FeaturedRotatorUtils,
        isCentralSetuFRLogicEnabled: Boolean,
        buellerSettings: BuellerSettings
    ) {
        try {
            /**
             * The below conditions need to be satisfied to emit metric.
             * 1. The list is not empty.
             * 2. The central Setu FR logic flag is enabled.
             * 3. The first item holds a [FeaturedItem] from Setu FR.
             * 4. Its ad ranking data is not null.
             * 5. The item or placement is not configured to display ad content.
             */
            if (frObjects.isEmpty()) return
            // The flag is checked only after the emptiness check, and either one alone stops
            // emission.
            if (!isCentralSetuFRLogicEnabled) return
            val item = frObjects.firstOrNull() as? FeaturedItemWrapper
            val cacheableObject = item?.featuredItem
            val featuredRotator = item?.parent
            // Both the wrapped item and its parent rotator are needed: the item supplies the
            // placement name and the rotator supplies the metric.
            if (cacheableObject == null || featuredRotator == null) return
            val adRankingData = featuredRotatorUtils.deserializeAdRankingData(
                cacheableObject
            )
            // Emission continues only when ranking data exists and neither the slot 1 setting nor
            // the ranking marks the slot as an ad.
            if (adRankingData == null || hasAdTag(
                    adRankingData,
                    buellerSettings
                )
            ) return
            // The TTK or TTL choice is made from the parent rotator's ttk, not from the item.
            val metric =
                getAppropriateRedrawMetric(featuredRotator) ?: return
            /**
             * The metric is emitted as long as the object currently held in the Setu FR is not an ad.
             */
            tryEmittingInlineBannerOrSetuFRMetric(metric, cacheableObject)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Exception occurred while trying to emit Setu FR Redrawn metrics",
                    e
                )
            }
        }
    }

    /**
     * Checks if the [BuellerSettings] tag featured rotator slot 1 as an ad, or the [AdRankingData]
     * marks an ad slot.
     */
    fun hasAdTag(adRankingData: AdRankingData, buellerSettings: BuellerSettings): Boolean =
        buellerSettings.adTagForFeaturedRotatorSlot1 || adRankingData.isAdSlot
}
