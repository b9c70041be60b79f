/*
 * Emits a grid tile for an advertisement, first from the ad alone and then again for each resolved
 * version of the item the ad refers to. It runs as an extension on the grid flow's collector. The
 * second phase hands an AdvertisementTileCollector to the media-browse proxy's response flow for
 * the ad's itemRef, so the function returns only once that flow completes.
 */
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

internal suspend fun FlowCollector<DataResult<GridItem>>.emitAdvertisementTile(
    index: Int,
    repository: ItemRepository,
    ad: Advertisement,
    contextMenuMetadata: Row.ContextMenuMetadata,
    rowConstructionContext: Row.RowConstructionContext?,
) {
    // The tile is emitted at once so the slot is filled before the referenced item is looked up;
    // its key is the slot index, so index 3 gives key "3", the same key the later tiles use.
    GridItem.Tile(
        key = index.toString(),
        legacyObject = ad,
        tileType = TileType.Common(isCraft = repository.isCraftExperienceEnabled.value),
        imageUrlParams = ImageUrlParams(
            rawImageUrl = ad.image
        ),
        miniDetails = MiniDetailsLegacy(ad),
        contentDescription = "",
        clickAction = LegacyAction(ad),
        adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(ad),
        analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
            mbObject = ad,
            selector = repository.factorySelector.itemAnalyticsFactorySelector
        ),
        contextMenu = ContextMenuLegacy(
            item = ad,
            contextMenuMetadata = contextMenuMetadata
        ),
        parentKey = rowConstructionContext?.key,
    ).also {
        // This Success is sent before any lookup; when the ad has no itemRef it is the only
        // emission.
        emit(DataResult.Success(it))
    }

    // Re-emit the tile once the referenced item has been resolved
    ad.itemRef?.let { itemRef ->
        repository.mbProxy.getInternal(
            ref = itemRef,
            clazz = CacheableObject::class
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
