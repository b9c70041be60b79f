/*
 * Gives the nav bar icon's color a transition spec that skips interpolation.
 */
package com.amazon.tv.launcher.navbar.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Every segment gets snap() with no delay, whatever its start or target status.
 */
internal val navBarIconColorAnimation:
  @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Color> =
  {
    snap()
  }
