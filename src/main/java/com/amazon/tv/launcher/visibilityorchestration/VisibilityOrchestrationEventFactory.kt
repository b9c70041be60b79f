/*
 * Builds the resolution events sent to visibility orchestration. Each event names a component by
 * id and, where the component has children, lists the ids or image URLs those children resolve
 * under. Together the ids form a tree: "home" lists the screen node, a grid lists its first rows,
 * a row lists its first items or image URLs, and an ad row lists the shared "inlineAd" child that
 * adSucceeded and adFailed later settle. Child lists are capped with take, so only the leading
 * rows and items are reported. Every method is a stateless @JvmStatic function, so Java can call
 * it directly.
 */
package com.amazon.tv.launcher.visibilityorchestration

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.sale.RecommendationItem
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.leanback.widget.ListRow
import com.amazon.tv.mediabrowse.model.BannerAdvertisementChannel
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.ChannelableObject
import com.amazon.tv.mediabrowse.model.LocalDataSourceChannel
import com.amazon.tv.mediabrowse.model.RecommendationsChannel
import com.amazon.tv.mediabrowse.model.SpecialOffersChannel

/**
 * Factory to create visibility orchestration events.
 */
object VisibilityOrchestrationEventFactory {

    /**
     * Keeps at most the first 5 row ids as children, so 8 rows yield rows 0 to 4, and passes 3 as
     * the third argument.
     */
    @JvmStatic
    fun resolvedHomeGrid(screenNodeId: String, rows: List<String>): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            screenNodeId,
            rows.take(5),
            3
        )
    }

    /**
     * Reports the fixed "home" parent with the given screen node as its only child, which links
     * the screen into the tree.
     */
    @JvmStatic
    fun resolvedHome(screenNodeId: String): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            "home",
            listOf(screenNodeId)
        )
    }

    /**
     * Branches are tried in order, so each specific channel type is matched before the general
     * ChannelableObject case, and a RecommendationsChannel that is also channelable still yields
     * null. A null result means the object is not reported.
     */
    @JvmStatic
    fun resolved(obj: CacheableObject): VisibilityOrchestrationEvent.ComponentResolvedEvent? {
        return when (obj) {
            is LocalDataSourceChannel -> {
                // Only local data source channels without a sub-category are reported.
                if (obj.filters?.get("subCategoryId").isNullOrEmpty()) {
                    VisibilityOrchestrationEvent.ComponentResolvedEvent(obj.ref)
                } else {
                    null
                }
            }
            is SpecialOffersChannel -> {
                // Ads with a null itemRef are dropped before the cap of 7, so 9 ads with 2 null
                // refs still give 7 children.
                VisibilityOrchestrationEvent.ComponentResolvedEvent(
                    obj.ref,
                    obj.advertisements
                        .mapNotNull { it.itemRef }
                        .take(7),
                    6
                )
            }
            is BannerAdvertisementChannel -> {
                // The "inlineAd" child is settled later by adSucceeded or adFailed.
                VisibilityOrchestrationEvent.ComponentResolvedEvent(
                    obj.ref,
                    listOf("inlineAd")
                )
            }
            // RecommendationsChannel rows are skipped.
            is RecommendationsChannel -> {
                null
            }
            is ChannelableObject -> {
                // Reports at most the first 7 child refs.
                VisibilityOrchestrationEvent.ComponentResolvedEvent(
                    obj.ref,
                    obj.refs.take(7),
                    6
                )
            }
            else -> {
                // Any other cacheable object is reported alone, with no children.
                VisibilityOrchestrationEvent.ComponentResolvedEvent(obj.ref)
            }
        }
    }

    /**
     * Keeps at most the first 5 children and passes 6 as the third argument.
     */
    @JvmStatic
    fun resolved(
        id: String,
        children: List<String>
    ): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            id,
            children.take(5),
            6
        )
    }

    /**
     * Builds one event per map entry in the map's iteration order, each with the first 6 children
     * of its list and no third argument; an empty map gives an empty list.
     */
    @JvmStatic
    fun resolved(map: Map<String, List<String>>):
        List<VisibilityOrchestrationEvent.ComponentResolvedEvent> {
        return map.map {
            VisibilityOrchestrationEvent.ComponentResolvedEvent(
                it.key,
                it.value.take(6)
            )
        }
    }

    /**
     * @return [VisibilityOrchestrationEvent.ComponentResolvedEvent] containing the image url of the card.
     */
    @JvmStatic
    fun resolved(itemCard: ItemCard): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        // The card's target becomes the id, and its image URL the only child.
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            itemCard.card.target,
            listOf(itemCard.imageUrl)
        )
    }

    /**
     * Caps the list at 7 items before mapping each one to its large icon URI, so the children are
     * icon URIs rather than item ids.
     */
    @JvmStatic
    fun resolvedRecommendation(
        row: String,
        items: List<RecommendationItem>
    ): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            row,
            items.take(7).map { it.getLargeIconUri() },
            6
        )
    }

    @JvmStatic
    fun resolvedCda(
        row: MediaBrowseItemData,
        items: List<Any>
    ): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        // The cap of 7 is applied before filtering, so fewer than 7 children can result. For
        // example, 7 items with 2 non-card entries, 1 card whose id starts with the EPG settings
        // prefix and 1 card with a null image URL leave only 3 URLs.
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            row.ref,
            items.take(7).filterIsInstance<ItemCard>()
                .filter {
                    !it.card.cardId.startsWith("livetv-settings-epg-card")
                }
                .mapNotNull { it.templateData.imageUrl },
            6
        )
    }

    /**
     * Uses the object's own ref when it is cacheable or wraps a cacheable object. img becomes the
     * id only for any other object and is ignored otherwise.
     */
    @JvmStatic
    fun resolvedDynamicTile(obj: Any, img: String): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return when (obj) {
            is CacheableObject -> {
                VisibilityOrchestrationEvent.ComponentResolvedEvent(obj.ref)
            }
            is FilledAdMBObject -> {
                VisibilityOrchestrationEvent.ComponentResolvedEvent(obj.cacheableObject.ref)
            }
            else -> {
                VisibilityOrchestrationEvent.ComponentResolvedEvent(
                    img
                )
            }
        }
    }

    /**
     * A leaf event keyed by an image URL with no children, matching the URLs that card and row
     * events list as children.
     */
    @JvmStatic
    fun resolved(imageUrl: String): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            imageUrl
        )
    }

    /**
     * Rows that are not ChannelListRow are skipped before the cap of 5, so the children are the
     * refs of up to 5 channel rows, with 3 as the third argument.
     */
    @JvmStatic
    fun refreshingGrid(screenNodeId: String, rows: ArrayList<ListRow>, tab: String?):
        VisibilityOrchestrationEvent.ComponentResolvedEvent {
        // With a tab set, only the grid itself is reported.
        if (tab != null) {
            return VisibilityOrchestrationEvent.ComponentResolvedEvent(screenNodeId)
        }

        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            screenNodeId,
            rows.mapNotNull {
                it as? ChannelListRow
            }.take(5)
                .map {
                    it.itemData.ref
                },
            3
        )
    }

    /**
     * Reports a screen node whose only child is the shared "inlineAd" placeholder.
     */
    @JvmStatic
    fun getSoloAdsEvent(screenNodeId: String): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent(
            screenNodeId,
            listOf("inlineAd")
        )
    }

    /**
     * The "inlineAd" child that ad rows report resolves into its image URLs, each resolved when
     * its image loads.
     */
    @JvmStatic
    fun adSucceeded(imageUrls: List<String>): VisibilityOrchestrationEvent.ComponentResolvedEvent {
        return VisibilityOrchestrationEvent.ComponentResolvedEvent("inlineAd", imageUrls)
    }

    /**
     * Reports failure for the shared "inlineAd" id, the counterpart of adSucceeded.
     */
    @JvmStatic
    fun adFailed(): VisibilityOrchestrationEvent.ComponentFailedResolutionEvent {
        return VisibilityOrchestrationEvent.ComponentFailedResolutionEvent("inlineAd")
    }

    /**
     * Marks any component id as failed to resolve.
     */
    @JvmStatic
    fun failed(ref: String): VisibilityOrchestrationEvent.ComponentFailedResolutionEvent {
        return VisibilityOrchestrationEvent.ComponentFailedResolutionEvent(ref)
    }
}
