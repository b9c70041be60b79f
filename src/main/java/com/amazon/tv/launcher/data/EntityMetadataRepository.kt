/*
 * Turns a Reference into EntityMetadata by fetching the media-browse object behind it and
 * converting it according to its runtime type. getOrAwaitEntityMetadata is the only public entry.
 * It passes the reference to getOrAwaitMediabrowse, which awaits the response from the injected
 * ServiceController and then hands it to convertMediabrowseToEntityMetadata. An Item becomes a
 * legacy item, a NavMenuScreen becomes a grid of strip references, and a FeaturedRotator becomes
 * rotator metadata; every other outcome becomes a failed Result.
 */
package com.amazon.tv.launcher.data

import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.common.data.DeeplinkAction
import com.amazon.tv.launcher.common.data.NoOpAction
import com.amazon.tv.launcher.data.model.Reference
import com.amazon.tv.launcher.data.model.entity.EntityMetadata
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.data.model.entity.GridMetadata
import com.amazon.tv.launcher.data.model.entity.ItemMetadata
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.FeaturedItem
import com.amazon.tv.mediabrowse.model.FeaturedRotator
import com.amazon.tv.mediabrowse.model.Item
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

class EntityMetadataRepository @Inject constructor(
    private val mbDataSource: ServiceController,
) {
    private suspend fun getOrAwaitMediabrowse(
        reference: Reference.MBReference,
    ): Result<EntityMetadata> {
        // Suspends until the request for reference.ref completes, so conversion only ever sees a
        // finished MediaBrowseResponse.
        val response = CallbackHelpers.requestCacheableObject(mbDataSource, reference.ref)
        return convertMediabrowseToEntityMetadata(reference, response)
    }

    /**
     * Any non-Success response, or a Success whose object is not an Item, NavMenuScreen or
     * FeaturedRotator, gives a failure holding a bare RuntimeException, so callers cannot tell
     * these cases apart from the Result alone.
     */
    private fun convertMediabrowseToEntityMetadata(
        reference: Reference,
        it: MediaBrowseResponse,
    ): Result<EntityMetadata> = when (it) {
        is MediaBrowseResponse.Success -> {
            when (val resultObject = it.resultObject) {
                is Item -> resultObject.toLegacySuccessResult(reference)
                is NavMenuScreen -> {
                    // Each strip becomes its own MBReference in strip order, so the grid holds
                    // unresolved references that later calls resolve one by one; a screen with no
                    // strips yields a grid with no sections.
                    val references = resultObject.strips.map {
                        Reference.MBReference(it)
                    }
                    Result.success(
                        GridMetadata(
                            reference = reference,
                            sections = references,
                        )
                    )
                }
                is FeaturedRotator -> resultObject.toSuccessResult(reference)
                else -> Result.failure(RuntimeException())
            }
        }
        else -> Result.failure(RuntimeException())
    }

    /**
     * Resolves the entity from the normalized model
     * If normal media object get the list of references that it wants to render
     * @return grid metadata if a list of references or entity metadata if a single entity reference.
     */
    suspend fun getOrAwaitEntityMetadata(reference: Reference): Result<EntityMetadata> {
        // The when is exhaustive with this single branch, so Reference has no other subtype;
        // adding one will fail compilation here until a branch is added.
        return when (reference) {
            is Reference.MBReference -> getOrAwaitMediabrowse(reference)
        }
    }

    /**
     * The cast to MBReference always succeeds because MBReference is the only Reference subtype.
     * Weblab values fall back to an empty map when the rotator has none, so the field is never
     * null.
     */
    private fun FeaturedRotator.toSuccessResult(reference: Reference): Result<EntityMetadata> =
        Result.success(
            FeaturedRotatorMetadata(
                reference = (reference as Reference.MBReference).ref,
                items =
                    items.mapIndexed { i, it ->
                        val action: ClickAction =
                            when {
                                // An empty url makes the item inert rather than deeplinking to an
                                // empty target.
                                it.url.isEmpty() -> NoOpAction
                                else -> DeeplinkAction(it.url)
                            }
                        // The index is the item's position in the rotator. For example, urlText "
                        // Watch  " gives ctaText "Watch", while "   " or a null urlText gives
                        // null. A null itemRenderType becomes NORMAL, and null metaData becomes an
                        // empty map.
                        FeaturedRotatorMetadata.Item(
                            index = i,
                            backgroundImageUrl = it.backgroundImage.qualifiedImageUrl,
                            logoImage = it.logoImage?.qualifiedImageUrl,
                            videoClipUrl = it.videoClip,
                            ctaText = it.urlText?.let { text ->
                                text.trim().takeIf { it.isNotEmpty() }
                            },
                            csId = it.csId,
                            contentDescription = it.contentDescription,
                            liveStreamMetadata = FeaturedRotatorMetadata.Item.LiveStreamMetadata(
                                liveStreamPlaybackData = it.liveStreamPlaybackData,
                                playbackWindowStart = it.playbackWindowStart,
                                playbackWindowEnd = it.playbackWindowEnd,
                                showLiveStream = it.showLiveStream,
                                allowAutorotationDuringLiveStream = it.allowAutorotationDuringLiveStream
                            ),
                            action = action,
                            mbReference = it,
                            metadata = (it.metaData.orEmpty()).toImmutableMap(),
                            itemRenderType = it.itemRenderType ?: FeaturedItem.ItemRenderType.NORMAL
                        )
                    }.toImmutableList(),
                weblabValues = weblabTreatmentValues?.toImmutableMap()
                    ?: emptyMap<String, String>().toImmutableMap(),
                featuredRotatorDataObject = this
            )
        )

    /**
     * Both wrappers get the same reference, and the inner LegacyItemData keeps the raw Item
     * unchanged.
     */
    private fun Item.toLegacySuccessResult(reference: Reference): Result<EntityMetadata> {
        val legacyItemData =
            ItemMetadata.LegacyItemData(
                reference = reference,
                response = this
            )
        return Result.success(
            ItemMetadata.LegacyItem(
                reference = reference,
                response = legacyItemData
            )
        )
    }

    companion object {
        private val TAG = Utils.safeTag(EntityMetadataRepository::class.java.simpleName)
    }
}
