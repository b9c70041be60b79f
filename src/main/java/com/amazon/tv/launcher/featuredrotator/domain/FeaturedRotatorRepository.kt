package com.amazon.tv.launcher.featuredrotator.domain

import com.amazon.tv.launcher.common.data.DeeplinkAction
import com.amazon.tv.launcher.common.data.NoOpAction
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata.Item
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.FeaturedItem
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import javax.inject.Inject

/**
 * Repository responsible for getting and orchestrating lifecycle of FeaturedRotator via. MediaBrowse client.
 */
class FeaturedRotatorRepository @Inject constructor(
    private val serviceControllerV2: ServiceControllerV2,
    private val serviceController: ServiceController,
)
{

    /**
     * Requests FR content for [ref] from MediaBrowse.
     * Any failure is returned as [Result.Error.General].
     */
    suspend fun getOrAwaitFeaturedRotator(ref: String): Result<FeaturedRotatorMetadata> =
        try {
            // Both the fetch and the conversion run inside the try, so a failed cast in toResult
            // also comes back as a General error instead of being thrown.
            serviceControllerV2.getCacheableObject(ref).toResult()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Only the exception message is kept. A null message shows up as "null" in the text.
            Result.Error.General("Failed to fetch featured rotator: ${e.message}")
        }

    /**
     * Denotes that the FR has been used
     * @param data the FeaturedRotator that has been used
     */
    fun setUsedAndTriggerTtkRefresh(channelRef: String, data: CacheableObject, triggerTtkRefresh: Boolean) {
        // The first argument is always null, and the used time is the wall-clock time in
        // milliseconds when this call is made.
        serviceController.setUsedAndTriggerTtkRefresh(
            null, channelRef, data, System.currentTimeMillis(), triggerTtkRefresh
        )
    }

    /**
     * Converts response as received from Mediabrowse into a [Result]
     * @receiver MediabrowseClient response, either Success, Invalid or Unknown
     * @return [Result.Success] holding the converted metadata, or an error result
     */
    fun MediaBrowseResponse.toResult(): Result<FeaturedRotatorMetadata> {
        // The channelId in the metadata comes from the response's originalRef, not from the ref
        // that was requested. Invalid maps to Error.Invalid, and every other response type becomes
        // General, with its class name in the message. In the converted items, an empty url gives
        // NoOpAction, a missing render type gives NORMAL, and missing weblab values give an empty
        // map.
        return when (this) {
            is MediaBrowseResponse.Success ->
                Result.Success((resultObject as FeaturedRotator).toMetadata(originalRef))

            is MediaBrowseResponse.Invalid ->
                Result.Error.Invalid("Invalid MediaBrowse response")

            else ->
                Result.Error.General(
                    "Unexpected MediaBrowse response type " + this::class.java.simpleName
                )
        }
    }

    /**
     * Extension function to convert MediaBrowse's FeaturedRotator to a FeaturedRotatorMetadata that is used by the client
     * @receiver FeaturedRotator object retrieved at the MediaBrowseResponse
     */
    private fun FeaturedRotator.toMetadata(channelId: String): FeaturedRotatorMetadata =
        FeaturedRotatorMetadata(
            reference = channelId,
            items = items.mapIndexed { index, it ->
                Item(
                    index = index,
                    backgroundImageUrl = it.backgroundImage.qualifiedImageUrl,
                    logoImage = it.logoImage?.qualifiedImageUrl,
                    videoClipUrl = it.videoClip,
                    ctaText = if (it.urlText?.trim()?.isEmpty() == true) {
                        // Text that is empty after trimming (for example "   ") becomes null, so
                        // callers only ever see null or non-empty trimmed text.
                        null
                    } else {
                        // A null urlText stays null.
                        it.urlText?.trim()
                    },
                    csId = it.csId,
                    contentDescription = it.contentDescription,
                    action = if (it.url.isEmpty()) NoOpAction else DeeplinkAction(it.url),
                    mbReference = it,
                    liveStreamMetadata = Item.LiveStreamMetadata(
                        liveStreamPlaybackData = it.liveStreamPlaybackData,
                        playbackWindowStart = it.playbackWindowStart,
                        playbackWindowEnd = it.playbackWindowEnd,
                        showLiveStream = it.showLiveStream,
                        allowAutorotationDuringLiveStream = it.allowAutorotationDuringLiveStream
                    ),
                    metadata = it.metaData.orEmpty().toImmutableMap(),
                    itemRenderType = it.itemRenderType ?: FeaturedItem.ItemRenderType.NORMAL
                )
            }.toImmutableList(),
            weblabValues = weblabTreatmentValues?.toImmutableMap() ?: emptyMap<String, String>().toImmutableMap(),
            featuredRotatorDataObject = this
        )
}
