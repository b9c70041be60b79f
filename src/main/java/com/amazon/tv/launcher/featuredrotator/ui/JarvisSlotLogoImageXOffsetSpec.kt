/*
 * Chooses how a featured slot's logo slides horizontally, from the SlotState the slot is moving
 * to. Its timings equal the background-image offset spec, so logo and background travel together.
 * The target must be a SlotState, or the cast throws.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.Dp

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object JarvisSlotLogoImageXOffsetSpec {
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Dp> =
        when (segment.targetState as SlotState) {
            is SlotState.Incoming -> {
                // A manual move takes 800 ms with deceleration. Auto-rotation takes 1000 ms with
                // accelerate-decelerate easing. There is no delay.
                if (!(segment.targetState as SlotState.Incoming).isAutoRotate) tween(
                    durationMillis = 800,
                    delayMillis = 0,
                    easing = JarvisEasing.DECELERATE
                ) else tween(
                    durationMillis = 1000,
                    delayMillis = 0,
                    easing = JarvisEasing.ACCELERATE_DECELERATE
                )
            }

            is SlotState.Outgoing -> {
                // This is kept identical to the incoming branch so the outgoing and incoming logos
                // move in step.
                if (!(segment.targetState as SlotState.Outgoing).isAutoRotate) tween(
                    durationMillis = 800,
                    delayMillis = 0,
                    easing = JarvisEasing.DECELERATE
                ) else tween(
                    durationMillis = 1000,
                    delayMillis = 0,
                    easing = JarvisEasing.ACCELERATE_DECELERATE
                )
            }

            else -> {
                // Any other SlotState snaps straight to its target offset.
                snap(0)
            }
        }
}
