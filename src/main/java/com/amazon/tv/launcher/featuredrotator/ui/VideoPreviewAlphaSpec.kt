/*
 * Picks the alpha animation spec for the video preview from a VideoPlayState Transition segment.
 * When the target is streaming it uses a 200 ms linear fade with no delay; otherwise it snaps at
 * once, so hiding the preview is immediate.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState

internal object VideoPreviewAlphaSpec {
    @Composable
    operator fun invoke(
        animation: Transition.Segment<VideoPlayState>
    ): FiniteAnimationSpec<Float> = when {
        animation.targetState.isVideoStreaming ->
            // crossfade once the video is streaming
            tween(200, 0, easing = JarvisEasing.LINEAR)
        else ->
            snap(delayMillis = 0)
    }
}
