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
) : SaleTaskCallback<MutableList<RecommendationItem?>> {
    override fun onComplete(list: MutableList<RecommendationItem?>?) {
        scope.trySend(
            (list ?: emptyList()).mapNotNull { recommendationItem ->
                recommendationItem?.let {
                    GridItem.Tile(
                        itemId = recommendationItem.objectId.toString(),
                        itemObject = recommendationItem,
                        tileType = TileType.Common(craftExperienceFlag = repository.isCraftExperienceEnabled.value),
                        previewThumbnail = ImageUrlParams(
                            url = recommendationItem.largeIconUri,
                        ),
                        miniDetails = MiniDetailsLegacy(recommendationItem),
                        contentDescription = recommendationItem.text,
                        launchAction = LegacyAction(recommendationItem),
                        itemAdManagerProps = ItemAnalyticUtil.getItemAdManagerProps(recommendationItem),
                        itemAnalyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                            itemObject = recommendationItem,
                            factorySelector = repository.factorySelector.itemAnalyticsFactorySelector
                        ),
                        contextMenuData = ContextMenuLegacy(
                            itemObject = recommendationItem,
                            menuMetadata = contextMenuMetadata
                        ),
                        rowHashKey = rowConstructionContext?.key,
                    )
                }
            }
        )
    }

    override fun onError() {
        scope.trySend(emptyList())
    }

    override fun onTimeout() {
        scope.trySend(emptyList())
    }
}
