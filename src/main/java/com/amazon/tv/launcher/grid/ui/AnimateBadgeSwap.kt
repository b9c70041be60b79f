package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import com.amazon.tv.launcher.grid.model.Badge
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay

/**
 * Fades the badges out, swaps in the new list after a short pause, then fades them back in.
 */
@JvmSynthetic
internal suspend fun animateBadgeSwap(
  list: ImmutableList<Badge>,
  animatable: Animatable<Float, AnimationVector1D>,
  activeBadges: MutableState<ImmutableList<Badge>?>
) {
  animatable.animateTo(0f, tween(166))

  delay(67L)

  // The list is swapped while fully faded out, so the change is not seen; the whole swap takes 166
  // + 67 + 166 = 399 ms.
  activeBadges.value = list
  animatable.animateTo(1f, tween(166))
}
