/*
 * Finds a tile view's place in nested leanback grids, then turns that place into a named cache
 * strategy and a numeric loading priority. getViewPositionInGrid walks up the parent chain. The
 * strategy and priority functions only read its result, and the priority also reads focus state
 * from FocusInScreen.
 */
package com.amazon.tv.launcher.images.cache

import android.content.Context
import android.view.View
import com.amazon.tv.leanback.widget.HorizontalGridView
import com.amazon.tv.leanback.widget.VerticalGridView

object TileCacheStrategyHelper {
    @JvmStatic
    fun getViewPositionInGrid(view: View): Position? {
        var gridParent : View? = view
        var child : View? = null
        var rowIndex : Int? = null
        // The index within the first HorizontalGridView ancestor becomes rowIndex, and the first
        // VerticalGridView above it supplies colIndex, each taken from the child directly below
        // that grid.
        while(gridParent != null) {
            if(child != null) {
                if(rowIndex == null && gridParent is HorizontalGridView) {
                    rowIndex = gridParent.getChildAdapterPosition(child)
                }
                else if(gridParent is VerticalGridView){
                    if (rowIndex == null) {
                        // A VerticalGridView met before any HorizontalGridView gives no position.
                        return null;
                    }
                    val colIndex = gridParent.getChildAdapterPosition(child);
                    return Position(colIndex, rowIndex);
                }
            }
            child = gridParent
            gridParent = gridParent.parent as? View
        }
        rowIndex?.let {
            // With no VerticalGridView ancestor, the column index is 0.
            return Position(0, it);
        }
        return null;
    }

    @JvmStatic
    fun getStrategyForPosition(position: Position?, screenName: String?): String =
        when {
            position == null -> "other-tiles"
            // The Home check comes first, so a Home tile at row 2, column 4 is
            // home-above-fold-tiles, while column 5 on Home falls to other-above-fold-tiles.
            position.row < 3 && position.column < 5 && screenName == "Home" -> "home-above-fold-tiles"
            position.row < 3 && position.column < 6 -> "other-above-fold-tiles"
            position.column < 5 -> "below-fold-tiles"
            else -> "other-tiles"
        }

    @JvmStatic
    fun getLoadingPriority(context: Context, position: Position?): Long =
        when {
            position == null -> Long.MIN_VALUE
            else -> {
                // Missing focus info is treated as all zeros.
                val focusInfo = FocusInScreen.getFocusInfo(context) ?: FocusInScreen.FocusInfo(0, 0, 0, 0)
                when {
                    // When there is no horizontal movement and focusedX is at most 0, tiles in
                    // column 5 or beyond get the lowest priority, the same as unpositioned tiles.
                    focusInfo.movementX == 0 && focusInfo.focusedX <= 0 && position.column >= 5 -> Long.MIN_VALUE
                    // With negative movementY, larger rows rank higher; otherwise smaller rows
                    // rank higher, and the column breaks ties within a row.
                    focusInfo.movementY < 0 -> (position.row * 1000 + (1000 - position.column)).toLong()
                    // Default case example: row 1, column 2 gives 999*1000 + 998 = 999998.
                    focusInfo.movementX < 0 -> ((1000 - position.row) * 1000 + position.column).toLong()
                    else -> ((1000 - position.row) * 1000 + (1000 - position.column)).toLong()
                }
            }
        }
}
