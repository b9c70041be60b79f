/*
 * Tracks the inclusive range of item indexes treated as on screen in one list row, recomputed by
 * update from the selected index and the row size. Both bounds read -1 until update is first
 * called.
 */
package com.amazon.tv.analytics

import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.launcher.ui.sceneflow.data.MediaBrowseItemData
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow
import com.amazon.tv.launcher.util.RowTileStyleUtil
import com.amazon.tv.leanback.widget.ListRow
import kotlin.math.max
import kotlin.math.min

class RowImpressionWindow(
    private val row: ListRow,
) {
    private var _start: Int = -1
    val windowStart: Int
        get() = _start

    private var _windowEnd: Int = -1
    val windowEnd: Int
        get() = _windowEnd

    /**
     * Rows that are not a ChannelListRow pass null item data to the style lookup.
     */
    private fun getRowMaxVisibleItem(): Int {
        val itemData = (row as? ChannelListRow?)?.itemData as MediaBrowseItemData?
        return when (RowTileStyleUtil.getTileStyle(itemData)) {
            TileStyle.CAROUSEL_COLLAGE_TILE -> {
                // Collage has more visible items.
                9
            }
            else -> {
                // 4 visible items for other tiles
                4
            }
        }
    }

    /**
     * Example: selection 5, size 8 and four visible tiles give start 4 and end min(9, 7) = 7. An
     * empty row gives end -1.
     */
    fun update(selection: Int, size: Int) {
        val itemEnd = selection + getRowMaxVisibleItem()
        _start = max(selection - 1, 0)// Start and end are inclusive!
        _windowEnd = min(itemEnd, size - 1)
    }
}
