/*
 * Picks the alpha animation spec for a slot's background image from the target state of a
 * Transition segment, so it can serve as a Compose transitionSpec. Only Incoming targets and
 * auto-rotating Outgoing targets animate; every other target snaps.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object SlotBgImageAlphaSpec {
    @Composable
    operator fun invoke(
        animation: Transition.Segment<SlotState>
    ): FiniteAnimationSpec<Float> {
        // Only targetState is read, so the state the segment started from does not change the
        // result.
        val target = animation.targetState
        return when {
            // With auto-rotation the fade ends 932 ms into the segment (266 delay plus 666
            // duration). The 266 ms delay equals the length of the auto-rotating fade-out below.
            target is SlotState.Incoming ->
                if (target.isAutoRotate) {
                    // autorotate fade-in of the new background image
                    tween(
                        // fade duration
                        durationMillis = 666,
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

            // An Outgoing target without auto-rotation falls through to the snap, so its alpha
            // jumps in a single frame.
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
