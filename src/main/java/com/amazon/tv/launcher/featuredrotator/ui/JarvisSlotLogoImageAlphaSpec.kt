/*
 * Chooses how a featured slot's logo fades, from the SlotState the slot is moving to. It follows
 * the background-alpha spec, except that the incoming logo fades faster. The target must be a
 * SlotState, or the cast throws.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object JarvisSlotLogoImageAlphaSpec {
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> =
        when (segment.targetState as SlotState) {
            is SlotState.Incoming -> {
                // On auto-rotation, the fade waits 266 ms and runs 333 ms, ending at 599 ms. The
                // background image takes until 932 ms. On a manual move it runs 333 ms with no
                // delay.
                if ((segment.targetState as SlotState.Incoming).isAutoRotate) tween(
                    durationMillis = 333,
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
                    // On a manual move, the outgoing logo disappears at once.
                    snap(0)
                }
            }

            else -> {
                // Any other SlotState snaps to its target alpha.
                snap(0)
            }
        }
}
