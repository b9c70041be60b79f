/*
 * Turns one media-browse Tile into a grid tile and emits it to the collector as a single
 * successful DataResult. Badges, the progress bar and the titling and entitlement badge are worked
 * out first, and together they decide whether the tile gets a bottom scrim. The tile's key falls
 * back to originalTile.ref when item has no stableId. The context menu is built from the tile's
 * own menu ref when it has one and is otherwise a legacy menu.
 */
package com.amazon.tv.launcher.grid.domain.core

import androidx.compose.ui.graphics.Color

import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.grid.model.Badge
import com.amazon.tv.launcher.grid.model.BadgeLocation
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.mediabrowse.model.Tile

import kotlinx.coroutines.flow.FlowCollector

/**
 * All shown data comes from item, while originalTile is read only for the key fallback, and
 * tileTypeOverride is passed through unchanged.
 */
internal suspend fun ItemRepository.emitItemTile(
    item: Tile,
    collector: FlowCollector<DataResult<GridItem>>,
    originalTile: Tile,
    contextMenuMetadata: Row.ContextMenuMetadata?,
    rowConstructionContext: Row.RowConstructionContext?,
    tileTypeOverride: TileType
) {
    // Null badges become an empty list, so the badge checks below never have to handle null.
    val badgeList = item.badges?.map { convertMediaBrowseBadgeToUiBadge(it) } ?: emptyList()
    // A null result means the tile has no progress bar and leaves progress unset.
    val progressBar =
        toProgress(item)
    val titlingAndEntitlementBadge =
        tileUtils.getTileTitlingAndEntitlementBadge(context, item, System.nanoTime())

    // Only a bottom-start predefined badge whose style is exactly a transparent background with
    // white text counts here, and any other colour leaves this false.
    val isBadgePresentForCraft =
        badgeList.any { it.badgeLocation == BadgeLocation.BOTTOM_START && it is Badge.PredefinedBadge && it.style.backgroundColor == Color.Transparent && it.style.textColor == Color.White}
    // Any one condition is enough: a tile with only a progress bar still gets the COMMON scrim,
    // and with none of the three the scrim is null.
    val bottomScrim = (isBadgePresentForCraft ||
        progressBar != null ||
        titlingAndEntitlementBadge != null
        )

    // Each call emits exactly one Success, and a null contextMenuMetadata becomes None in both
    // context menu branches.
    collector.emit(
            DataResult.Success(
                GridItem.Tile(
                    key = item.stableId ?: originalTile.ref,
                    legacyObject = item,
                    tileType = tileTypeOverride,
                    imageUrlParams =
                        ImageUrlParams(
                            rawImageUrl = item.coverImage.qualifiedImageUrl,
                            authType = item.coverImage.authType
                        ),
                    badges = badgeList,
                    miniDetails = getMiniDetailsReference(item),
                    contentDescription = item.accessibilityText ?: "",
                    clickAction = LegacyAction(item),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(item),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        item,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    contextMenu = item.contextMenuRef?.let { contextMenuRef ->
                        ContextMenuModel.ContextMenuMBRef(
                            contextMenuRef,
                            item,
                            contextMenuMetadata ?: Row.ContextMenuMetadata.None
                        )
                    } ?: ContextMenuModel.ContextMenuLegacy(
                        item,
                        contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None
                    ),
                    progress = progressBar,
                    parentKey = rowConstructionContext?.key,
                    bottomScrim = if (bottomScrim) GridItem.Tile.BottomScrim.COMMON else null,
                    tileTitleAndEntitlementBadge = titlingAndEntitlementBadge
                )
            )
        )
}
