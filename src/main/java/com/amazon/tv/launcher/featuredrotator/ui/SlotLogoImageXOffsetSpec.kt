/*
 * Picks the Dp animation spec for a slot logo's horizontal offset from a Transition segment's
 * target state. It uses the same durations and easings as the background image offset, so for the
 * same target both slide in step. Auto-rotating Incoming or Outgoing targets take 1000 ms
 * accelerate-decelerate, manual ones take 800 ms decelerate, and any other target snaps.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object SlotLogoImageXOffsetSpec {
    @Composable
    operator fun invoke(
        animation: Transition.Segment<SlotState>
    ): FiniteAnimationSpec<Dp> {
        val target = animation.targetState
        return when (target) {
            is SlotState.Incoming ->
                if (target.isAutoRotate) {
                    tween(
                        durationMillis = 1000,
                        easing = JarvisEasing.ACCELERATE_DECELERATE
                    )
                } else {
                    // The manual slide is 200 ms shorter than the auto-rotating one, and neither
                    // case has a delay.
                    tween(
                        durationMillis = 800,
                        easing = JarvisEasing.DECELERATE
                    )
                }

            is SlotState.Outgoing ->
                if (target.isAutoRotate) {
                    tween(
                        durationMillis = 1000,
                        easing = JarvisEasing.ACCELERATE_DECELERATE
                    )
                } else {
                    tween(
                        durationMillis = 800,
                        easing = JarvisEasing.DECELERATE
                    )
                }

            else ->
                snap(delayMillis = 0)
        }
    }
}
