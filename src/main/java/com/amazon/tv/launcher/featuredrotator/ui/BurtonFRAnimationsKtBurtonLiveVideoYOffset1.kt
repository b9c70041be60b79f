/*
 * Gives the live-video vertical offset a snap spec: the Dp value holds for 249 ms and then jumps
 * straight to its target, whatever states the segment joins.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal object BurtonFRAnimationsKtBurtonLiveVideoYOffset1 {
    @Composable
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Dp> {
        val tween =
            snap<Dp>(
                delayMillis = 249
            )
        return tween
    }
}
