/*
 * Chooses the alpha spec for a slot's logo image from the target slot state, using timings
 * identical to the background image alpha spec, so logo and background fade on the same schedule.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.common.ui.JarvisEasing

/**
 * Staggered transition for slot logo icon image
 */
internal object BurtonFRAnimationsKtBurtonSlotLogoImageAlpha1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<SlotState>): FiniteAnimationSpec<Float> {
        val segmentTarget = segment.targetState
        return when (segmentTarget) {
            is SlotState.Incoming -> {
                // Auto-rotating in: a 500 ms delay, then a 500 ms linear fade that finishes 1000
                // ms into the segment; the outgoing side's 500 ms tween ends just as this one
                // starts.
                if (segmentTarget.isAutoRotate) {
                    tween(
                        delayMillis = 500,
                        durationMillis = 500,
                        easing = JarvisEasing.LINEAR,
                    )
                } else {
                    tween(
                        delayMillis = if (segmentTarget.wasPlayingVideo) 233 else 17,
                        durationMillis = if (segmentTarget.wasPlayingVideo) 800 else 333,
                        easing = if (segmentTarget.wasPlayingVideo) JarvisEasing.DECELERATE else JarvisEasing.LINEAR,
                    )
                }
            }

            is SlotState.Outgoing -> {
                // A manual outgoing change snaps with no delay, so the old logo's alpha jumps
                // straight to its target.
                if (segmentTarget.isAutoRotate)
                    tween(
                        durationMillis = 500,
                        easing = JarvisEasing.LINEAR,
                    )
                else snap(0)
            }

            else -> {
                snap(0)
            }
        }
    }
}
