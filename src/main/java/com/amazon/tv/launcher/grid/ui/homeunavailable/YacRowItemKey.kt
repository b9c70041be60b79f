/*
 * Adapts a key function that takes an index and a tile into the index-only form a lazy list
 * expects, by looking the tile up in items.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import com.amazon.tv.launcher.grid.model.GridItem

internal class YacRowItemKey(
    private val key: (Int, GridItem.Tile) -> Any,
    private val items: List<GridItem.Tile>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
