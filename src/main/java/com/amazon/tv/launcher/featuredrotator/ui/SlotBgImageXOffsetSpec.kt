/*
 * Picks the Dp animation spec for a slot background image's horizontal offset from a Transition
 * segment's target state. Incoming and Outgoing targets get the same pair of tweens: 1000 ms
 * accelerate-decelerate when auto-rotating and 800 ms decelerate otherwise. Any other target
 * snaps.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object SlotBgImageXOffsetSpec {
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
                    tween(
                        durationMillis = 800,
                        easing = JarvisEasing.DECELERATE
                    )
                }

            is SlotState.Outgoing ->
                if (target.isAutoRotate) {
                    // This mirrors the Incoming branch. When one slot leaves while another enters
                    // under the same flag, both offsets start together and finish together, at
                    // 1000 ms or 800 ms.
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
