/*
 * Receives the results of a sale controller content request and sends them as a list of grid tiles
 * into a producer channel. Each non-null recommendation item becomes a tile keyed by its object
 * id. Errors and timeouts send an empty list instead, so each finished request puts exactly one
 * list on the channel. ContentChangedObserver reuses an instance for reloads, so each reload sends
 * a new full list.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuLegacy
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsLegacy
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.sale.RecommendationItem
import com.amazon.tv.launcher.sale.SaleTaskCallback
import kotlinx.coroutines.channels.ProducerScope

class SaleTaskCallbackImpl(
    private val repository: ItemRepository,
    private val contextMenuMetadata: Row.ContextMenuMetadata,
    private val rowConstructionContext: Row.RowConstructionContext?,
    private val scope: ProducerScope<List<GridItem.Tile>>,
) : SaleTaskCallback {
    /**
     * The result arrives untyped and is cast to a list of items; a null result becomes an empty
     * list, and null entries are dropped by mapNotNull, so the sent list can be shorter than the
     * input.
     */
    override fun onComplete(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = result as MutableList<RecommendationItem?>?
        scope.trySend(
            (list ?: emptyList()).mapNotNull { recommendationItem ->
                recommendationItem?.let {
                    // The key is the item's object id as text, so id 42 gives key "42"; the large
                    // icon URI becomes the image and the item's text the content description.
                    GridItem.Tile(
                        key = recommendationItem.getObjectId().toString(),
                        legacyObject = recommendationItem,
                        tileType = TileType.Common(isCraft = repository.isCraftExperienceEnabled.value),
                        imageUrlParams = ImageUrlParams(
                            rawImageUrl = recommendationItem.getLargeIconUri(),
                        ),
                        miniDetails = MiniDetailsLegacy(recommendationItem),
                        contentDescription = recommendationItem.getText(),
                        clickAction = LegacyAction(recommendationItem),
                        adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(recommendationItem),
                        analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                            mbObject = recommendationItem,
                            selector = repository.factorySelector.itemAnalyticsFactorySelector
                        ),
                        contextMenu = ContextMenuLegacy(
                            item = recommendationItem,
                            contextMenuMetadata = contextMenuMetadata
                        ),
                        parentKey = rowConstructionContext?.key,
                    )
                }
            }
        )
    }

    /**
     * trySend does not suspend, so these callbacks can post from ordinary code; the empty list
     * still gives the consumer one result for the failed request.
     */
    override fun onError() {
        scope.trySend(emptyList())
    }

    /**
     * A timed-out request is reported the same way as an error.
     */
    override fun onTimeout() {
        scope.trySend(emptyList())
    }
}
