/*
 * Keeps the last focused grid cell for each Context and the direction of the latest focus move,
 * with each axis reduced to -1, 0 or 1. Callers report moves with positionChangedInGrid and clear
 * the state with positionNotInGrid. The WeakHashMap keys let a Context be garbage-collected.
 */
package com.amazon.tv.launcher.images.cache

import android.content.Context
import java.util.WeakHashMap
import kotlin.ranges.coerceIn

object FocusInScreen {

  private val infoPerContext = WeakHashMap<Context, FocusInfo>()

  @JvmStatic
  fun getFocusInfo(context: Context): FocusInfo? {
    return infoPerContext[context]
  }

  @JvmStatic
  fun positionChangedInGrid(context: Context, newX: Int, newY: Int) {
    val oldInfo = infoPerContext[context]
    val newInfo = if (oldInfo == null) {
      FocusInfo(movementX = 0, movementY = 0, focusedX = newX, focusedY = newY)
    } else {
      val deltaX = newX - oldInfo.focusedX
      val deltaY = newY - oldInfo.focusedY
      // Staying on the same cell keeps the previous movement instead of resetting it to zero.
      if (deltaX == 0 && deltaY == 0) {
        return // no change
      }
      // Vertical movement wins: going from (2,3) to (5,4) gives movementX 0 and movementY 1.
      FocusInfo(
        // Normalize it to -1..1
        movementX = if (deltaY == 0) deltaX.coerceIn(-1, 1) else 0,
        movementY = deltaY.coerceIn(-1, 1),
        focusedX = newX, focusedY = newY,
      )
    }
    infoPerContext[context] = newInfo
  }

  @JvmStatic
  fun positionNotInGrid(context: Context) {
    infoPerContext.remove(context)
  }

  /** [focusedX]/[focusedY] are the coordinates of an element in the screen (grid). */
  data class FocusInfo(
    val movementX: Int,
    val movementY: Int,
    val focusedX: Int,
    val focusedY: Int,
  )
}
