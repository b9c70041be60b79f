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
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.Advertisement
import kotlinx.coroutines.flow.FlowCollector

internal class AdvertisementTileCollector(
    private val ad: Advertisement,
    private val collector: FlowCollector<DataResult>,
    private val index: Int,
    private val repository: ItemRepository,
    private val contextMenuMetadata: Row.ContextMenuMetadata,
    private val rowConstructionContext: Row.RowConstructionContext?
) : FlowCollector<MediaBrowseResponse> {
    override suspend fun emit(value: MediaBrowseResponse) {
        val advertisementObject = value.getOrNull()?.let {
            FilledAdMBObject(ad, it)
        } ?: return

        val item = GridItem.Tile(
            itemId = index.toString(),
            itemObject = advertisementObject,
            tileType = TileType.Common(craftExperienceFlag = repository.isCraftExperienceEnabled.value),
            previewThumbnail = ImageUrlParams(
                url = ad.image
            ),
            miniDetails = MiniDetailsLegacy(advertisementObject),
            contentDescription = "",
            launchAction = LegacyAction(advertisementObject),
            itemAdManagerProps = ItemAnalyticUtil.getItemAdManagerProps(advertisementObject),
            itemAnalyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                itemObject = advertisementObject,
                factorySelector = repository.factorySelector.itemAnalyticsFactorySelector
            ),
            contextMenuData = ContextMenuLegacy(
                itemObject = ad,
                menuMetadata = contextMenuMetadata
            ),
            rowHashKey = rowConstructionContext?.key,
        )

        collector.emit(DataResult.Success(item))
    }

}
