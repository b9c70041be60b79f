/*
 * Keys each tile by its imageUrl and ignores the index, so two tiles with the same URL get equal
 * keys.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import com.amazon.tv.launcher.grid.model.GridItem

internal object YacRowKeyFunction : (Int, GridItem.Tile) -> Any {
    override fun invoke(index: Int, item: GridItem.Tile): Any {
        return item.imageUrl
    }
}
