/*
 * Chooses how a featured slot's background image fades, from the SlotState the slot is moving to.
 * Compose calls invoke once per transition segment. The target state must be a SlotState, or the
 * cast throws.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object JarvisSlotBgImageAlphaSpec {
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> =
        when (segment.targetState as SlotState) {
            is SlotState.Incoming -> {
                // On auto-rotation, the fade waits 266 ms, which is the length of the outgoing
                // fade, and then runs 666 ms, ending at 932 ms. On a manual move it runs 333 ms at
                // once.
                if ((segment.targetState as SlotState.Incoming).isAutoRotate) tween(
                    durationMillis = 666,
                    delayMillis = 266,
                    easing = JarvisEasing.LINEAR
                ) else tween(
                    durationMillis = 333,
                    delayMillis = 0,
                    easing = JarvisEasing.LINEAR
                )
            }

            is SlotState.Outgoing -> {
                if ((segment.targetState as SlotState.Outgoing).isAutoRotate) {
                    tween(
                        durationMillis = 266,
                        delayMillis = 0, // no delay
                        easing = JarvisEasing.LINEAR
                    )
                } else {
                    // On a manual move, the outgoing image drops to its target alpha with no
                    // animation.
                    snap(0)
                }
            }

            else -> {
                // Any other SlotState also jumps straight to its target.
                snap(0)
            }
        }
}
