package com.amazon.tv.launcher.navbar.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * The delay is chosen from the target state, so it applies when entering selected-and-focused, not
 * when leaving it.
 */
internal val badgedIconTranslationZAnimation:
  @Composable Transition.Segment<NavBarItemStatusState>.() -> FiniteAnimationSpec<Dp> =
  {
    val selectedAndFocused = checkSelectedAndFocused(targetState)
    snap(
      // Only items that are both selected and focused snap with a delay
      delayMillis = when (selectedAndFocused) {
        // This is the same 66 ms as in navbarIconAlphaAnimation.
        true -> 66
        false -> 0
      },
    )
  }
