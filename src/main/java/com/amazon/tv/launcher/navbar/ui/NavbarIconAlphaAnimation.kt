/*
 * Delays the nav bar icon's alpha change, then applies it at once.
 */
package com.amazon.tv.launcher.navbar.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable

/**
 * Alpha holds its old value for 66 ms, then jumps to the target on every status change.
 */
internal val navbarIconAlphaAnimation:
  @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Float> =
  {
    snap(delayMillis = 66)
  }
