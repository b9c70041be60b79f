package com.amazon.tv.launcher.grid.model

import com.amazon.tv.launcher.grid.domain.core.KeyIdentifier
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.launcher.sale.SaleRow
import com.amazon.tv.mediabrowse.model.ChannelType
import com.amazon.tv.mediabrowse.model.ServerCategory

/**
 * A row of the grid.
 */
data class Row(val rowMetadata: RowMetadata, val items: PagedSnapshotList<GridItem>, val onRefresh: () -> Unit = {}) : KeyIdentifier {

    /** The row's key, as its metadata holds it. */
    override val key: String get() = rowMetadata.key

    /**
     * What a row shows and where its items come from.
     */
    data class RowMetadata(
        val key: String,
        val itemSource: ItemSource,
        val rowHeaderText: String = "",
        val rowHeaderIconUrl: String? = null,
        val hintText: String? = null,
        val csId: String? = null,
        val launchUrl: String? = null,
        val scaleOnFocus: Boolean = true,
        val adManagerProps: RowAdManagerProps,
        val analyticsProps: RowAnalyticsProps,
        val rowConstructionContext: RowConstructionContext? = null,
        val contextMenuMetadata: ContextMenuMetadata = ContextMenuMetadata.None,
    ) {
        sealed class ItemSource {
            data class Mediabrowse(val ref: String, val itemRefs: List<String>) : ItemSource()
            data class CDA(val target: String) : ItemSource()
            data class LDS(val target: String) : ItemSource()
            data class YAC(val target: String) : ItemSource()
            data class Search(val channelType: ChannelType) : ItemSource()
            data class SearchResult(val category: ServerCategory) : ItemSource()
            data class SpecialOffersChannel(val specialOffersChannel: com.amazon.tv.mediabrowse.model.SpecialOffersChannel) : ItemSource()
            data class Sale(val saleRow: SaleRow) : ItemSource()
            object None : ItemSource()
        }
    }

    /**
     * Carried to the item repositories while a row's items are built: the row's key and the tile
     * type its tiles take instead of the default.
     */
    data class RowConstructionContext(val key: String, val tileTypeOverride: TileType? = null)

    /**
     * What the context menu of a row's tiles may offer.
     */
    sealed class ContextMenuMetadata {
        object None : ContextMenuMetadata()

        data class ContextMenuMetadataData(
            val channelRef: String?,
            val isRemovalSupported: Boolean,
            val isNavigateToDetailPageSupported: Boolean,
            val isContinueWatchingRow: Boolean,
            val setRefreshLockState: (Boolean) -> Unit,
        ) : ContextMenuMetadata()
    }
}
