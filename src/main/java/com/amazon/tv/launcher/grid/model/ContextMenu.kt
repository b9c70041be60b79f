package com.amazon.tv.launcher.grid.model

/**
 * Context menu associated with a [GridItem.Tile]
 */
sealed class ContextMenu {
    /**
     * Holds only a reference string; equal strings make equal menus.
     */
    data class ContextMenuRef(val contextMenuMbRef: String) : ContextMenu()
}
