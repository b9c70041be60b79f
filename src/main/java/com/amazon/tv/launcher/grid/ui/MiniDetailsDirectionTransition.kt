/*
 * Maps each travel direction to its preset content transform. The when is used as a value, so it
 * must cover every direction, and any new direction needs its own animation here before the code
 * compiles.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.ContentTransform

internal object MiniDetailsDirectionTransition :
  (MiniDetailsTravelDirection) -> ContentTransform {
  override fun invoke(
      direction: MiniDetailsTravelDirection
  ): ContentTransform =
    when (direction) {
      MiniDetailsTravelDirection.ENTRANCE -> MiniDetailsTravelAnimations.ENTRANCE_ANIMATION
      MiniDetailsTravelDirection.EXIT -> MiniDetailsTravelAnimations.EXIT_ANIMATION
      MiniDetailsTravelDirection.UP -> MiniDetailsTravelAnimations.UP_ANIMATION
      MiniDetailsTravelDirection.DOWN -> MiniDetailsTravelAnimations.DOWN_ANIMATION
      MiniDetailsTravelDirection.LEFT -> MiniDetailsTravelAnimations.LEFT_ANIMATION
      MiniDetailsTravelDirection.RIGHT -> MiniDetailsTravelAnimations.RIGHT_ANIMATION
      MiniDetailsTravelDirection.UNKNOWN -> MiniDetailsTravelAnimations.UNKNOWN_ANIMATION
    }
}
