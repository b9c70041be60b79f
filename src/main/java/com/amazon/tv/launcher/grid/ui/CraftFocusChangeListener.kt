/*
 * Builds a focus callback that scales a tile up to scaleFactor on focus and back to 1 on blur,
 * each over 600 ms, and ignores events whose focus state has not changed. Each real change
 * launches one animation in the given scope and stores its job in focusScaleJob, so the next
 * change cancels and awaits it first. On blur, a tile still marked pressed also has its click
 * scale restored to 1.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.amazon.tv.launcher.common.ui.JarvisEasing
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

@JvmSynthetic
internal fun craftFocusChangeListener(
  focusScaleJob: AtomicReference<Job?>,
  isFocused: MutableState<Boolean>,
  coroutineScope: CoroutineScope,
  scaleFromFocus: Animatable<Float, AnimationVector1D>,
  scaleFactor: Float,
  clickAnimator: Animatable<Float, AnimationVector1D>,
  wasPressed: MutableState<Boolean>
): (FocusState) -> Unit = { focusState ->
  val previousFocus = isFocused.value
  if (focusState.isFocused != previousFocus) {
    // Recording the new state first makes a repeat event with the same focus a no-op.
    isFocused.value = focusState.isFocused

    // getAndUpdate stores the new job and passes the old one into it, so an old animation stops
    // before the new one moves the scale.
    focusScaleJob.getAndUpdate { previousJob ->
      coroutineScope.launch {
        // Cancel the previous focus animation if it exists so it does not continue.
        previousJob?.cancelAndJoin()

        if (focusState.isFocused) {
          scaleFromFocus.animateTo(
            scaleFactor,
            tween(
              durationMillis = 600,
              easing = JarvisEasing.ACCELERATE_DECELERATE
            )
          )
        } else {
          scaleFromFocus.animateTo(
            1f,
            tween(
              durationMillis = 600,
              easing = JarvisEasing.ACCELERATE_DECELERATE
            )
          )

          // If the tile is still pressed when focus is lost, put it back into the
          // "released" state.
          if (wasPressed.value) {
            clickAnimator.animateTo(1f, tween(266, easing = JarvisEasing.LINEAR_SMOOTH_SCROLLER))
            wasPressed.value = false
          }
        }
      }
    }
  }
}
