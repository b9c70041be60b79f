/*
 * Converts a fixed offset, 178 dp left and 61.5 dp down, into whole pixels for the given density.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

internal object MiniDetailsMetadataOffset : (Density) -> IntOffset {
  override fun invoke(density: Density): IntOffset {
    with(density) {
      return IntOffset((-178).dp.roundToPx(), (61.5).dp.roundToPx())
    }
  }
}
