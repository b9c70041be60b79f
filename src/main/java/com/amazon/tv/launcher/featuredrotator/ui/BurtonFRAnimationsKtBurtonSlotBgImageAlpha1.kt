/*
 * Picks the alpha animation spec for a slot background image from the state the slot is moving to.
 * Incoming slots fade over a timed tween, outgoing slots fade only during auto-rotation, and any
 * other target snaps at once.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object BurtonFRAnimationsKtBurtonSlotBgImageAlpha1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<SlotState>): FiniteAnimationSpec<Float> {
        val segmentTarget = segment.targetState
        return when (segmentTarget) {
            is SlotState.Incoming -> {
                if (segmentTarget.isAutoRotate) {
                    tween(
                        delayMillis = 500,
                        durationMillis = 500,
                        easing = JarvisEasing.LINEAR,
                    )
                } else {
                    // A manual change after video playback starts later and runs longer: a 233 ms
                    // delay then 800 ms decelerating, versus a 17 ms delay then 333 ms linear.
                    tween(
                        delayMillis = if (segmentTarget.wasPlayingVideo) 233 else 17,
                        durationMillis = if (segmentTarget.wasPlayingVideo) 800 else 333,
                        easing = if (segmentTarget.wasPlayingVideo) JarvisEasing.DECELERATE else JarvisEasing.LINEAR,
                    )
                }
            }

            is SlotState.Outgoing -> {
                // Without auto-rotation, an outgoing background jumps to its new alpha with no
                // delay.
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
