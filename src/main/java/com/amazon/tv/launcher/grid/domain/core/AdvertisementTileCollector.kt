/*
 * Turns each media-browse response for an advertisement's referenced item into a grid tile and
 * sends it on to the grid result flow. An instance is passed as the collector of a response flow.
 * Each response that carries a value wraps the ad and the resolved object in a FilledAdMBObject,
 * builds a Tile from it and emits it downstream as a Success. Responses without a value emit
 * nothing.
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
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.Advertisement
import kotlinx.coroutines.flow.FlowCollector

/**
 * index becomes the tile key, so every tile built here shares the key of the slot it was created
 * for.
 */
internal class AdvertisementTileCollector(
    private val ad: Advertisement,
    private val collector: FlowCollector<DataResult<GridItem>>,
    private val index: Int,
    private val repository: ItemRepository,
    private val contextMenuMetadata: Row.ContextMenuMetadata,
    private val rowConstructionContext: Row.RowConstructionContext?
) : FlowCollector<MediaBrowseResponse> {
    override suspend fun emit(value: MediaBrowseResponse) {
        // A response with no value returns before anything is built, so the tile already emitted
        // for this slot is left as it was.
        val advertisementObject = value.getOrNull()?.let {
            FilledAdMBObject(ad, it)
        } ?: return

        // The image URL comes from the bare ad, while click action, mini details and analytics use
        // the combined object; the context menu is built from the bare ad.
        val item = GridItem.Tile(
            key = index.toString(),
            legacyObject = advertisementObject,
            tileType = TileType.Common(isCraft = repository.isCraftExperienceEnabled.value),
            imageUrlParams = ImageUrlParams(
                rawImageUrl = ad.image
            ),
            miniDetails = MiniDetailsLegacy(advertisementObject),
            contentDescription = "",
            clickAction = LegacyAction(advertisementObject),
            adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(advertisementObject),
            analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                mbObject = advertisementObject,
                selector = repository.factorySelector.itemAnalyticsFactorySelector
            ),
            contextMenu = ContextMenuLegacy(
                item = ad,
                contextMenuMetadata = contextMenuMetadata
            ),
            parentKey = rowConstructionContext?.key,
        )

        // One Success is emitted per response that has a value, so a flow delivering several
        // values produces several tiles with the same key.
        collector.emit(DataResult.Success(item))
    }

}
