/*
 * Cancels any running click animation and waits for it to stop, then returns the press scale to 1
 * over 266 ms, undoing the 0.94 press shrink.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.amazon.tv.launcher.common.ui.JarvisEasing
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

@JvmSynthetic
internal suspend fun animateReleased(
  job: Job?,
  clickAnimator: Animatable<Float, AnimationVector1D>
) {
  job?.cancelAndJoin()
  clickAnimator.animateTo(
    1f,
    tween(266, easing = JarvisEasing.LINEAR_SMOOTH_SCROLLER)
  )
}
