/*
 * Works out which preview video URL, if any, the mini details view should play for a focused item,
 * and attaches metric metadata to it. getVideoUrl first turns a MiniDetailsReference into a
 * concrete object; media-browse references are fetched through ServiceControllerV2. Live items
 * then go down a TV-input path that ignores the preview preference, and all other items are
 * dispatched by type to a helper. VideoItem and MiniDetails items first pass a parental-control
 * check, and Prime Video GTIs are resolved by a callback-based preview-videos fetch that is turned
 * into a coroutine. Missing data, blank URLs, failed fetches and unreadable ad metadata end in
 * MiniDetailsVideoUrl.NoUrl or empty metadata rather than an exception.
 */
package com.amazon.tv.launcher.grid.domain

import android.media.tv.TvContract
import android.util.Log
import com.amazon.firecard.template.TvInputItemTemplate
import com.amazon.firecard.template.TvLiveItemTemplate
import com.amazon.firecard.template.TvLiveProgramItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.grid.metric.VideoMetricMetadata
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsHydrated
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsLegacy
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsMBReference
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsReference
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.ui.live.ITvInputWrapper
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveTvURLProvider
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController
import com.amazon.tv.launcher.util.IObjectMapperFactory
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.PreviewVideosCallback
import com.amazon.tv.mediabrowse.controller.RedirectPolicy
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.http.PreviewVideosRequest
import com.amazon.tv.mediabrowse.model.HydratedMiniDetails
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.model.PreviewVideoInfo
import com.amazon.tv.mediabrowse.model.PreviewVideos
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.VideoItem
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper
import com.amazon.tv.util.Utils
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Provides logic for fetching the video URL for the mini detail view
 * for different item types.
 */
class MiniDetailsVideoUrlProvider @Inject constructor(
    private val previewVideosFetchController: PreviewVideosFetchController,
    private val miniDetailVideoSelectionHelper: MiniDetailVideoSelectionHelper,
    private val userAccountManager: UserAccountManager,
    private val serviceControllerV2: ServiceControllerV2,
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    private val parentalControlsManager: ParentalControlsManager,
    private val videoRatingRestrictionHelper: VideoRatingRestrictionHelper,
    private val objectMapperFactory: IObjectMapperFactory
) {

    /**
     * Used in two places: to check GORDON preview URLs in getUrlForMiniDetailItem and to build
     * live URLs in getUrlForLiveItem.
     */
    private var liveTvURLProvider = LiveTvURLProvider()
    /**
     * Turns a TV input id into a passthrough channel URI string. TvInputItemTemplate carries only
     * an input id, so getUrlForLiveItem uses this to get the channel half of its provider/channel
     * pair.
     */
    private var tvContractChannelUriBuilder = { inputId: String ->
        TvContract.buildChannelUriForPassthroughInput(inputId).toString()
    }
    /**
     * getVideoUrl checks this before anything else; when it returns true, no reference is resolved
     * and no fetch is made.
     */
    private var disabledForTestingChecker: () -> Boolean = {
        Util.isMiniDetailsVideoPlaybackDisabledForTest()
    }

    /**
     * Flattens the ad JSON stored in a reference item's metadata into flat strings for
     * ReferenceItemVideoMetadata. The result is all-or-nothing: either all eight keys are present
     * or the map is empty, because every early return happens before the first key is written.
     */
    private fun getMetadataMap(item: ReferenceItem): Map<String, String> {

        val metadataMap: MutableMap<String, String> = mutableMapOf()
        if (item.metaData == null) return metadataMap

        // If the key is absent, adMetadata is null. The read that follows sits inside the try, so
        // any exception it throws makes the method return the empty map.
        val adMetadata = item.metaData["com.amazon.mediabrowse.metadata.AdMetadata@1"] as String?

        val metricReportingInfo: Map<String, Any>
        val bidAttributes: Map<String, Any>
        val reportingUrls: Map<String, Any>
        try {
            // These casts are unchecked. A missing section falls back to an empty map, and a
            // section of the wrong type throws ClassCastException, which the catch below handles.
            val adDataMap = objectMapperFactory.objectMapper()
                .readValue(adMetadata, Map::class.java) as Map<String, Any>
            metricReportingInfo =
                adDataMap.getOrDefault("metricReportingInfoMap", emptyMap<String, Any>())
                    as Map<String, Any>
            bidAttributes = adDataMap.getOrDefault("bidAttributes", emptyMap<String, Any>())
                as Map<String, Any>
            reportingUrls = adDataMap.getOrDefault("reportingUrls", emptyMap<String, Any>())
                as Map<String, Any>
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to parse ad metadata", e)
            }
            return metadataMap
        }

        // Every field falls back to an empty string, so a missing value still produces its key.
        // Example: bidAttributes {"adId": 42} gives adId "42" and creativeId "".
        val adId = bidAttributes["adId"]?.toString() ?: ""
        val creativeId = bidAttributes["creativeId"]?.toString() ?: ""
        val clickTrackingUrl = reportingUrls["clickTrackingUrl"]?.toString() ?: ""
        val bidId = reportingUrls["bidId"]?.toString() ?: ""
        val placementName = metricReportingInfo["placementName"]?.toString() ?: ""
        val ttlMinutes = metricReportingInfo["ttlMinutes"]?.toString() ?: ""
        val impressionUrl = reportingUrls["impressionUrl"]?.toString() ?: ""

        // Of the parsed data, only bidId goes into this nested JSON; every other key is a fixed
        // empty string. Since this is a HashMap, the order of keys in the serialized string is not
        // fixed.
        val reportingMetadata: MutableMap<String, Any> = hashMapOf(
            "bidId" to bidId,
            "ThreePProviders" to "",
            "adRequestId" to "",
            "creativeVariantConfig" to "",
            "eventTrackers" to "",
            "firstPartyReportingJSFileURL" to "",
            "instrPixelUrl" to ""
        )
        // Jackson's JsonProcessingException extends IOException, so serialization failures land in
        // this catch and the method returns the still-empty map.
        val reportingMetadataString: String = try {
            objectMapperFactory.objectMapper().writeValueAsString(reportingMetadata)
        } catch (e: IOException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error converting reportingMetadata to JSON")
            }
            return metadataMap
        }

        // These keys are written only after parsing and serialization have both succeeded.
        metadataMap["adId"] = adId
        metadataMap["creativeId"] = creativeId
        metadataMap["clickTrackingUrl"] = clickTrackingUrl
        metadataMap["bidId"] = bidId
        metadataMap["placementName"] = placementName
        metadataMap["reportingMetadata"] = reportingMetadataString
        metadataMap["ttlMinutes"] = ttlMinutes
        metadataMap["impressionUrl"] = impressionUrl

        return metadataMap
    }

    /**
     * Reads the Prime account status before suspending, sends one PreviewVideosRequest, and
     * suspends until a callback fires. The result is (best-fit URL, assetId, trackingEvents). A
     * failure or null data gives three nulls, which callers turn into NoUrl with empty tracking
     * events.
     */
    private suspend fun getUrlForGti(gti: String): Triple<String?, String?, Map<String, Any>?> {
        val hasPrimeAccount = userAccountManager.hasPrimeAccount()
        return suspendCancellableCoroutine { continuation ->
            previewVideosFetchController.fetchRef(
                PreviewVideosRequest(
                    gti,
                    hasPrimeAccount
                ),
                object : PreviewVideosCallback {
                    // Each callback resumes the continuation exactly once; a second resume would
                    // throw.
                    override fun onFailure(request: PreviewVideosRequest, code: MediaBrowseResultCode) {
                        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                            Log.e(TAG, "Failure response from preview videos request $code")
                        }
                        continuation.resume(Triple(null, null, null))
                    }

                    // The URL comes from the selection helper's best-fit choice among the returned
                    // previews, and the asset id and tracking events come straight from the
                    // response.
                    override fun onSuccess(request: PreviewVideosRequest, data: PreviewVideos?) {
                        if (data != null) {
                            continuation.resume(
                                Triple(
                                    miniDetailVideoSelectionHelper.getBestFitPreviewVideoUrl(
                                        data
                                    ),
                                    data.assetId,
                                    data.trackingEvents
                                )
                            )
                        } else {
                            continuation.resume(Triple(null, null, null))
                        }
                    }
                }
            )
        }
    }

    /**
     * Turns a reference into the object getVideoUrl dispatches on. Media-browse references are
     * fetched with redirects allowed, and a failed or non-MiniDetails result becomes null. Legacy
     * and hydrated references return their carried object unchanged, and None returns null. A null
     * result makes getVideoUrl return NoUrl.
     */
    private suspend fun getMiniDetailsObject(reference: MiniDetailsReference): Any? =
        when (reference) {
            is MiniDetailsMBReference -> {
                val policy = RedirectPolicy.RedirectsAllowed()

                val miniDetails: MiniDetails? = serviceControllerV2.getCacheableObject(
                    reference.ref,
                    policy = policy
                )
                    .successResultOrNull<MiniDetails>()
                miniDetails?.let {
                    // Wraps the details together with the tile hash code, which MiniDetails does
                    // not carry; the hash later becomes itemHash in the video metrics.
                    MiniDetailsWrapper(
                        tileHashCode = reference.itemHashCode,
                        miniDetails = it
                    )
                }
            }

            is MiniDetailsLegacy -> {
                reference.obj
            }

            is MiniDetailsHydrated -> {
                reference.obj
            }

            MiniDetailsPresentationModel.None -> {
                null
            }
        }

    /**
     * The URL is already in the hydrated object, so no fetch and no parental check happen here,
     * and the metrics carry an empty map. A null or blank URL, such as "  ", becomes NoUrl.
     */
    private fun getUrlForHydratedMiniDetails(hydratedMiniDetails: HydratedMiniDetails): MiniDetailsVideoUrl {
        val videoMetricMetadata = VideoMetricMetadata.HydratedMiniDetailsVideoMetadata(
            emptyMap<String, Any>()
        )
        return hydratedMiniDetails.previewVideoUrl?.let { url ->
            url.ifBlank { null }
        }?.let { url ->
            MiniDetailsVideoUrl.ExoPlayerUrl(
                url = url,
                videoMetricMetadata = videoMetricMetadata
            )
        } ?: MiniDetailsVideoUrl.NoUrl
    }

    /**
     * The ad metadata is parsed before the URL is checked, so it is parsed even when the result
     * ends up as NoUrl.
     */
    private fun getUrlForReferenceItem(refItem: ReferenceItem): MiniDetailsVideoUrl {
        val mappedMetadataMap = getMetadataMap(refItem)
        val videoMetricMetadata = VideoMetricMetadata.ReferenceItemVideoMetadata(
            metadata = mappedMetadataMap
        )
        return refItem.adaptivePreviewVideoUrl?.let { url ->
            url.ifBlank { null }
        }?.let { url ->
            MiniDetailsVideoUrl.ExoPlayerUrl(
                url = url,
                videoMetricMetadata = videoMetricMetadata
            )
        } ?: MiniDetailsVideoUrl.NoUrl
    }

    /**
     * Returns true only when parental controls are on and the restriction value is nonzero. In
     * that case, content with both ratings null or empty counts as restricted; otherwise the
     * helper decides. Since && binds tighter than ||, an example is: controls on, value 3, both
     * ratings null gives true. With controls off, the result is always false.
     */
    private fun isContentRestricted(contentRating: String?, enforcementRating: String?): Boolean {
        if (parentalControlsManager.isParentalControlsOn) {
            val restrictionValue = parentalControlsManager.videoRatingRestrictionValue
            if (restrictionValue != 0) {
                if (contentRating.isNullOrEmpty() && enforcementRating.isNullOrEmpty() ||
                    videoRatingRestrictionHelper.isContentRestrictedByUser(
                        contentRating,
                        enforcementRating, restrictionValue
                    )
                ) {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Mini detail video is parental control restricted")
                    }
                    return true
                }
            }
        }

        return false
    }

    /**
     * The video source picks the path. For PRIME__VIDEO, videoId is treated as a GTI and resolved
     * through a fetch. For GORDON, videoId is itself the URL; it is checked but not fetched, and
     * it is returned as a live-player URL.
     */
    private suspend fun getUrlForMiniDetailItem(
        miniDetails: MiniDetails,
        tileHashCode: Int
    ): MiniDetailsVideoUrl {
        // The parental check runs before any fetch, so restricted content never sends a preview
        // request.
        if (isContentRestricted(
                miniDetails.contentRating?.toString(),
                miniDetails.enforcementRating
            )
        ) {
            return MiniDetailsVideoUrl.NoUrl
        }
        val previewVideoInfo = miniDetails.previewVideoInfo

        if (previewVideoInfo == null) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Preview video info was null")
            }
            return MiniDetailsVideoUrl.NoUrl
        }

        val videoSource = previewVideoInfo.videoSource
        return when (videoSource) {
            PreviewVideoInfo.VideoSource.PRIME__VIDEO -> {
                // The metadata is built even when the fetch fails; in that case assetId is null
                // and tracking events fall back to an empty map.
                val (previewVideoUrl, assetId, metaDataMap) =
                    getUrlForGti(previewVideoInfo.videoId)
                val videoMetricMetadata = VideoMetricMetadata.VideoItemVideoMetadata(
                    videoPreviewId = previewVideoInfo.videoId,
                    aivGti = null,
                    assetId = assetId,
                    itemHash = tileHashCode,
                    trackingEvents = metaDataMap ?: emptyMap<String, Any>()
                )
                // A blank fetched URL is handled the same as a missing one and ends as NoUrl.
                previewVideoUrl?.ifBlank {
                    null
                }?.let {
                    MiniDetailsVideoUrl.ExoPlayerUrl(it, videoMetricMetadata)
                } ?: MiniDetailsVideoUrl.NoUrl
            }

            PreviewVideoInfo.VideoSource.GORDON -> {
                val videoMetricMetadata = VideoMetricMetadata.VideoItemVideoMetadata(
                    videoPreviewId = previewVideoInfo.videoId,
                    aivGti = null,
                    assetId = null,
                    itemHash = tileHashCode,
                    trackingEvents = emptyMap<String, Any>()
                )
                // Only a videoId that liveTvURLProvider accepts as a valid URL becomes a
                // LivePlayerUrl; anything else gives NoUrl.
                previewVideoInfo.videoId.let { url ->
                    if (liveTvURLProvider.isValidUrl(url)) url else null
                }?.let {
                    MiniDetailsVideoUrl.LivePlayerUrl(it, videoMetricMetadata)
                } ?: MiniDetailsVideoUrl.NoUrl
            }
        }
    }

    /**
     * After the parental check, a null or empty aivGti gives NoUrl without a fetch. Unlike the
     * MiniDetails path, itemHash here is videoItem.hashCode(), not a tile hash.
     */
    private suspend fun getUrlForVideoItem(videoItem: VideoItem): MiniDetailsVideoUrl {
        if (isContentRestricted(videoItem.contentRating?.toString(), videoItem.enforcementRating)) {
            return MiniDetailsVideoUrl.NoUrl
        }

        // Both a missing GTI and a blank fetched URL make this chain null, so both reach the
        // single NoUrl fallback at the end.
        return videoItem.aivGti?.ifEmpty { null }?.let { gti ->
            val (previewVideoUrl, assetId, metaDataMap) = getUrlForGti(gti)
            val videoMetricMetadata = VideoMetricMetadata.VideoItemVideoMetadata(
                videoPreviewId = videoItem.previewVideoId,
                aivGti = gti,
                assetId = assetId,
                itemHash = videoItem.hashCode(),
                trackingEvents = metaDataMap ?: emptyMap<String, Any>()
            )
            previewVideoUrl?.ifBlank {
                null
            }?.let {
                MiniDetailsVideoUrl.ExoPlayerUrl(it, videoMetricMetadata)
            }
        } ?: MiniDetailsVideoUrl.NoUrl
    }

    /**
     * Entry point. The order is: test switch, resolve the reference, check for a live item, then
     * check the preview preference. Live items therefore play even when previews are turned off,
     * while every other type needs the preference on.
     */
    suspend fun getVideoUrl(reference: MiniDetailsReference): MiniDetailsVideoUrl {
        if (disabledForTestingChecker()) return MiniDetailsVideoUrl.NoUrl
        val miniDetailsObj: Any = getMiniDetailsObject(reference) ?: return MiniDetailsVideoUrl.NoUrl

        return if (Util.isLiveItem(miniDetailsObj)) {
            // Videos for live items are not dependent on the video preview enabled preference
            getUrlForLiveItem(miniDetailsObj)
        } else {
            // The observer's videoPreviewEnabled value is read on each call, so a change in the
            // preference applies to the next request.
            with(videoPreviewEnabledObserver) {
                if (videoPreviewEnabled) {
                    // Branches are tested in order, and the first type that matches picks the
                    // helper.
                    when (miniDetailsObj) {
                        is VideoItem -> {
                            getUrlForVideoItem(miniDetailsObj)
                        }

                        is MiniDetailsWrapper -> {
                            getUrlForMiniDetailItem(
                                miniDetails = miniDetailsObj.miniDetails,
                                tileHashCode = miniDetailsObj.tileHashCode
                            )
                        }

                        is ReferenceItem -> {
                            getUrlForReferenceItem(miniDetailsObj)
                        }

                        is HydratedMiniDetails -> {
                            getUrlForHydratedMiniDetails(miniDetailsObj)
                        }

                        else -> {
                            // This logs the reference's class name, not the class of the resolved
                            // object that failed to match.
                            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                                Log.d(
                                    TAG,
                                    "Could not get video url for item type " +
                                        reference::class.java.simpleName
                                )
                            }
                            MiniDetailsVideoUrl.NoUrl
                        }
                    }
                } else {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Video preview is disabled, not returning video url")
                    }
                    MiniDetailsVideoUrl.NoUrl
                }
            }
        }
    }

    /**
     * Reduces a live item to an ItemCard from one of three shapes, then reads a provider id and
     * channel id from its template. Both must be non-null, and liveTvURLProvider must turn them
     * into a URL; otherwise the result is NoUrl. Live URLs carry no video metrics.
     */
    private fun getUrlForLiveItem(item: Any?): MiniDetailsVideoUrl {
        // The run block below returns from getUrlForLiveItem itself, so the template code is
        // reached only with a non-null card.
        val itemCard: ItemCard = when (item) {
            is LiveItemCardWrapper.LiveItemCardObservable -> {
                item.itemCard
            }

            is ITvInputWrapper -> {
                item.itemCard
            }

            is ItemCard -> {
                item
            }

            else -> {
                null
            }
        } ?: run {
            // If the item card cannot be resolved, there is no point in trying anything else
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Could not get item card data from live item")
            }
            return MiniDetailsVideoUrl.NoUrl
        }

        // Each supported template gives a provider/channel pair. Unknown templates give (null,
        // null), which the check below turns into NoUrl.
        val (providerId, channelId) = when (val template = itemCard.templateData) {
            is TvLiveItemTemplate -> {
                template.tifProviderId to template.tifChannelUri
            }

            is TvInputItemTemplate -> {
                // The input id serves as the provider id, and the passthrough builder derives the
                // channel URI from that same id.
                template.inputId to tvContractChannelUriBuilder(template.inputId)
            }

            is TvLiveProgramItemTemplate -> {
                template.tvViewProviderId to template.tvViewChannelUri
            }

            else -> {
                null to null
            }
        }

        // A null URL from toURL also ends as NoUrl, but it is not logged, unlike a missing pair.
        return if (providerId != null && channelId != null) {
            liveTvURLProvider.toURL(providerId, channelId)?.let {
                MiniDetailsVideoUrl.LivePlayerUrl(
                    url = it,
                    videoMetricMetadata = null
                )
            } ?: MiniDetailsVideoUrl.NoUrl
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Could not parse provider id and channel id from live item")
            }
            MiniDetailsVideoUrl.NoUrl
        }
    }

    companion object {
        private val TAG = Utils.safeTag(MiniDetailsVideoUrlProvider::class.java.simpleName)
    }
}
