/*
 * Gives the alpha spec for the up hint from a Boolean target. Showing fades in linearly over 200
 * ms, hiding snaps away instantly, and a non-Boolean target throws.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween

import com.amazon.tv.launcher.common.ui.JarvisEasing

internal object UpHintAlphaSpec {
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> =
        if ((segment.targetState as Boolean)) tween(
            durationMillis = 200,
            delayMillis = 0,
            easing = JarvisEasing.LINEAR
        ) else snap(0)
}
