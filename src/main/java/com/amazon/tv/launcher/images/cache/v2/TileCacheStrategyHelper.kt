package com.amazon.tv.launcher.images.cache.v2

import com.amazon.tv.launcher.images.cache.Position
import android.content.Context
import android.view.View
import com.amazon.tv.leanback.widget.HorizontalGridView
import com.amazon.tv.leanback.widget.VerticalGridView

object TileCacheStrategyHelper {
    /**
     * Walks up the parents: the child of the nearest HorizontalGridView gives the column, and the
     * child of a VerticalGridView above it gives the row. Returns null if a VerticalGridView is
     * reached first or no horizontal grid exists.
     */
    @JvmStatic
    fun getViewPositionInGrid(view: View): Position? {
        // Get this view's position in the grid (row/column, basically).
        var column: Int? = null
        var lastV: View? = null
        var v: View? = view
        while (v != null) {
            if (lastV != null) {
                if (column == null && v is HorizontalGridView) {
                    column = v.getChildAdapterPosition(lastV)
                } else if (v is VerticalGridView) {
                    // A vertical grid without a horizontal row inside it; give up.
                    if (column == null) {
                        return null
                    }
                    return Position(row = v.getChildAdapterPosition(lastV), column = column)
                }
            }
            val next = if (v.parent is View) v.parent as View else null
            lastV = v
            v = next
        }

        // Only a horizontal grid was found: treat it as the first row.
        return if (column != null) Position(row = 0, column = column) else null
    }

    @JvmStatic
    fun getLoadingPriority(context: Context, position: Position?): Long {
        if (position == null) {
            // Can't calculate the priority. Give it minimum possible.
            return Long.MIN_VALUE
        }

        var focusInfo = FocusInScreen.getFocusInfo(context)
        // With no recorded focus, focus is taken as cell 0,0 with no movement.
        if (focusInfo == null) {
            focusInfo = FocusInScreen.FocusInfo(
                movementX = 0,
                movementY = 0,

                focusedX = 0,
                focusedY = 0,
            )
        }

        // Moving right or down, row 0 column 0 gives 1000*1000+1000 = 1001000, and row 1 column 2
        // gives 999000+998 = 999998. These results assume row and column stay below 1000.
        val primary: Int
        val secondary: Int

        if (focusInfo.movementX == 0 && focusInfo.focusedX <= 0 && position.column >= 5) {
            // Without horizontal movement and with focus at the start of the row, tiles
            // from the sixth column on get the minimum priority.
            return Long.MIN_VALUE
        } else if (focusInfo.movementY < 0) {
            // Moving up
            primary = position.row * 1000
            // Moving up, row 2 column 1 gives 2000+999 = 2999, so lower rows score higher.
            secondary = 1000 - position.column
        } else if (focusInfo.movementX < 0) {
            // Moving left
            primary = 1000 * (1000 - position.row)
            secondary = position.column
        } else {
            // The default case: moving right or down.
            primary = 1000 * (1000 - position.row)
            secondary = 1000 - position.column
        }

        return (primary + secondary).toLong()
    }

    @JvmStatic
    fun getStrategyForPosition(position: Position?, screenName: String?): String = when {
        // Checked in order: first 3 rows and 5 columns on Home, then first 3 rows and 6 columns on
        // any screen, then the first 5 columns of later rows.
        position == null -> "other-tiles"

        position.row < 3 && position.column < 5 && screenName == "Home" -> {
            "home-above-fold-tiles"
        }

        position.row < 3 && position.column < 6 -> "other-above-fold-tiles"

        position.column < 5 -> "below-fold-tiles"

        else -> "other-tiles"
    }
}
