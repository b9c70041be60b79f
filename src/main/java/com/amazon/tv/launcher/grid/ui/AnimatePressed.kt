/*
 * Cancels any running click animation and waits for it to stop, then shrinks the press scale to
 * 0.94 over 66 ms with linear easing.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.amazon.tv.launcher.common.ui.JarvisEasing
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

@JvmSynthetic
internal suspend fun animatePressed(
  job: Job?,
  clickAnimator: Animatable<Float, AnimationVector1D>
) {
  job?.cancelAndJoin()
  clickAnimator.animateTo(
    0.94f,
    tween(66, easing = JarvisEasing.LINEAR)
  )
}
