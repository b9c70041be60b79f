package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuLegacy
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsLegacy
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.mediabrowse.model.Advertisement
import com.amazon.tv.mediabrowse.model.CacheableObject
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult>.emitAdvertisementTile(
    index: Int,
    repository: ItemRepository,
    ad: Advertisement,
    contextMenuMetadata: Row.ContextMenuMetadata,
    rowConstructionContext: Row.RowConstructionContext?,
) {
    GridItem.Tile(
        itemId = index.toString(),
        itemObject = ad,
        tileType = TileType.Common(craftExperienceFlag = repository.isCraftExperienceEnabled.value),
        previewThumbnail = ImageUrlParams(
            url = ad.image
        ),
        miniDetails = MiniDetailsLegacy(ad),
        contentDescription = "",
        launchAction = LegacyAction(ad),
        itemAdManagerProps = ItemAnalyticUtil.getItemAdManagerProps(ad),
        itemAnalyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
            itemObject = ad,
            factorySelector = repository.factorySelector.itemAnalyticsFactorySelector
        ),
        contextMenuData = ContextMenuLegacy(
            itemObject = ad,
            menuMetadata = contextMenuMetadata
        ),
        rowHashKey = rowConstructionContext?.key,
    ).also {
        emit(DataResult.Success(it))
    }

    // Re-emit the tile once the referenced item has been resolved
    ad.itemRef?.let { itemRef ->
        repository.mbProxy.getInternal(
            itemRef = itemRef,
            ofType = CacheableObject::class,
            isMiniDetails = true
        ).collect(
            AdvertisementTileCollector(
                ad = ad,
                collector = this,
                index = index,
                repository = repository,
                contextMenuMetadata = contextMenuMetadata,
                rowConstructionContext = rowConstructionContext
            )
        )
    }
}
