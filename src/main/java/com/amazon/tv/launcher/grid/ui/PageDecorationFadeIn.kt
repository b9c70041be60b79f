/*
 * Fades the page decoration's alpha up to fully opaque after a short delay.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

import com.amazon.tv.launcher.common.ui.JarvisEasing

import kotlinx.coroutines.CoroutineScope

internal class PageDecorationFadeIn(private val animatedAlpha: Animatable<Float, AnimationVector1D>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The fade waits 166 ms and then runs linearly for 250 ms, so full opacity arrives about
        // 416 ms after the call. The scope argument is unused, and animateTo suspends until the
        // animation finishes or is cancelled.
        animatedAlpha.animateTo(
            1f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = 166,
                easing = JarvisEasing.LINEAR
            ))
    }
}
