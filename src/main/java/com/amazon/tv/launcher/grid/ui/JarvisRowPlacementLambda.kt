/*
 * Places a measured child at x 0, pushed down by the extra height its animated scale adds plus
 * borderCorrection.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope

internal class JarvisRowPlacementLambda(
    private val placeable: Placeable,
    private val scaleFromFocus: Animatable<Float, AnimationVector1D>,
    private val borderCorrection: Int,
) : Function1<PlacementScope, Unit> {
  override fun invoke(layout: PlacementScope) {
    with(layout) {
      // Height 100 at scale 1.1 gives 110 minus 100, so 10 plus borderCorrection; toInt truncates.
      placeable.placeRelative(
        0,
        (placeable.height * (scaleFromFocus.value) - placeable.height).toInt() + borderCorrection,
      )
    }
  }
}
