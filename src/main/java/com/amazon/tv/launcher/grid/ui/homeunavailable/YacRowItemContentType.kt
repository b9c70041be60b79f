/*
 * Content-type function for the lazy row: every valid index returns null, so all tiles share one
 * content type.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import com.amazon.tv.launcher.grid.model.GridItem

internal class YacRowItemContentType(
    private val items: List<GridItem.Tile>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
