/*
 * Chooses the horizontal offset spec for a slot background image from the target slot state, using
 * the same timings as its scale spec: incoming slots tween, while outgoing and all other states
 * snap.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object BurtonFRAnimationsKtBurtonSlotBgImageXOffset1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<SlotState>): FiniteAnimationSpec<Dp> {
        val segmentTarget = segment.targetState
        return if (segmentTarget is SlotState.Incoming) {
            if (segmentTarget.isAutoRotate) {
                tween(
                    delayMillis = 500,
                    durationMillis = 1500,
                    easing = JarvisEasing.DECELERATE_1,
                )
            } else {
                // After a video, the move ends at 233 + 800 = 1033 ms; otherwise it ends at 17 +
                // 800 = 817 ms.
                tween(
                    delayMillis = if (segmentTarget.wasPlayingVideo) 233 else 17,
                    durationMillis = 800,
                    easing = if (segmentTarget.wasPlayingVideo) JarvisEasing.DECELERATE_1 else JarvisEasing.DECELERATE,
                )
            }
        } else if (segmentTarget is SlotState.Outgoing) {
            // Outgoing and other states both snap after a 17 ms delay rather than at once, unlike
            // the alpha and scale specs, which snap with no delay.
            snap(17)
        } else {
            snap(17)
        }
    }
}
