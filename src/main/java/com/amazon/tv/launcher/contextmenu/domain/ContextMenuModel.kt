/*
 * Describes what a context menu opens from: a media-browse reference string with its item and row
 * metadata, a legacy form with an optional item-command callback, or nothing. The nested types
 * share the item through ContextMenuReference rather than by extending the sealed class.
 */
package com.amazon.tv.launcher.contextmenu.domain

import com.amazon.tv.launcher.grid.domain.core.ItemDataCommand

import com.amazon.tv.launcher.grid.model.Row.ContextMenuMetadata

sealed class ContextMenuModel {

    interface ContextMenuReference {
        val item: Any?
    }

    data class ContextMenuMBRef(
        val ref: String,
        override val item: Any?,
        val contextMenuMetadata: ContextMenuMetadata
    ) : ContextMenuReference

    data class ContextMenuLegacy(
        override val item: Any?,
        val itemCommandCallback: ((ItemDataCommand) -> Unit)? = null,
        val contextMenuMetadata: ContextMenuMetadata = ContextMenuMetadata.None
    ) : ContextMenuReference

    object None : ContextMenuReference {
        /**
         * The None reference always has a null item.
         */
        override val item: Any? = null
    }
}
