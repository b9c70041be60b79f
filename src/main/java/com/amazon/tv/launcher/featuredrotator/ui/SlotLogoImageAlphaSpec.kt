/*
 * Picks the alpha animation spec for a slot's logo image from a Transition segment's target state.
 * It follows the background alpha rules, except that the auto-rotating fade-in lasts 333 ms
 * instead of 666.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object SlotLogoImageAlphaSpec {
    @Composable
    operator fun invoke(
        animation: Transition.Segment<SlotState>
    ): FiniteAnimationSpec<Float> {
        val target = animation.targetState
        return when {
            // With auto-rotation the logo is fully visible 599 ms into the segment (266 delay plus
            // 333 duration). Both branches share the 333 ms duration and differ only in their
            // delay.
            target is SlotState.Incoming ->
                if (target.isAutoRotate) {
                    // autorotate fade-in of the new logo image
                    tween(
                        // fade duration
                        durationMillis = 333,

                        delayMillis = 266,
                        easing = JarvisEasing.LINEAR
                    )
                } else {
                    // crossfade without delay when not auto-rotating
                    tween(
                        // fade duration
                        durationMillis = 333,
                        // no delay
                        delayMillis = 0,
                        easing = JarvisEasing.LINEAR
                    )
                }

            // An Outgoing target without auto-rotation, like any other target, snaps to its new
            // alpha at once.
            target is SlotState.Outgoing && target.isAutoRotate ->
                // autorotate exit fade-out
                tween(
                    durationMillis = 266,
                    easing = JarvisEasing.LINEAR
                )

            else -> snap(delayMillis = 0)
        }
    }
}
