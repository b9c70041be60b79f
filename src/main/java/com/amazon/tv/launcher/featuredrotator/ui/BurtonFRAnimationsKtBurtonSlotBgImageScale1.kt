/*
 * Picks the scale animation spec for a slot background image by target slot state; only incoming
 * slots animate, over a delayed decelerating tween, and every other state snaps immediately.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object BurtonFRAnimationsKtBurtonSlotBgImageScale1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<SlotState>): FiniteAnimationSpec<Float> {
        val segmentTarget = segment.targetState
        return when (segmentTarget) {
            is SlotState.Incoming -> {
                // Auto-rotation waits 500 ms and then scales over 1500 ms, so the scale finishes
                // 2000 ms after the segment starts.
                if (segmentTarget.isAutoRotate) {
                    tween(
                        delayMillis = 500,
                        durationMillis = 1500,
                        easing = JarvisEasing.DECELERATE_1,
                    )
                } else {
                    // Manual changes always last 800 ms; only the delay (233 vs 17 ms) and the
                    // easing depend on wasPlayingVideo.
                    tween(
                        durationMillis = 800,
                        easing = if (segmentTarget.wasPlayingVideo) JarvisEasing.DECELERATE_1 else JarvisEasing.DECELERATE,
                        delayMillis = if (segmentTarget.wasPlayingVideo) 233 else 17,
                    )
                }
            }

            else -> {
                snap(0)
            }
        }
    }
}
