/*
 * Keeps, for each Context, the last focused grid cell and a one-step direction of the latest focus
 * move. positionChangedInGrid updates it, getFocusInfo reads it, and positionNotInGrid drops it so
 * the next move starts with zero movement.
 */
package com.amazon.tv.launcher.images.cache.v2

import android.content.Context
import java.util.WeakHashMap

object FocusInScreen {
    data class FocusInfo(
        val movementX: Int,
        val movementY: Int,

        val focusedX: Int,
        val focusedY: Int,
    )

    private val infoPerContext = WeakHashMap<Context, FocusInfo>()

    @JvmStatic
    fun getFocusInfo(context: Context): FocusInfo? {
        return infoPerContext[context]
    }

    @JvmStatic
    fun positionChangedInGrid(context: Context, focusedX: Int, focusedY: Int) {
        val existing = infoPerContext[context]

        val new = if (existing == null) {
            FocusInfo(0, 0, focusedX, focusedY)
        } else {
            val diffX = focusedX - existing.focusedX
            val diffY = focusedY - existing.focusedY

            // Refocusing the same cell keeps the previous movement instead of zeroing it.
            if (diffX == 0 && diffY == 0) {
                return
            }

            // Steps are clamped to one, so a move from (2,1) to (5,1) gives movementX 1 and
            // movementY 0.
            val deltaY = diffY.coerceIn(-1, 1)
            val deltaX = if (diffY == 0) {
                diffX.coerceIn(-1, 1)
            } else {
                // Whenever the user moves vertically, the horizontal movement is reset.
                0
            }

            FocusInfo(deltaX, deltaY, focusedX, focusedY)
        }

        infoPerContext[context] = new
    }

    @JvmStatic
    fun positionNotInGrid(context: Context) {
        infoPerContext.remove(context)
    }
}
