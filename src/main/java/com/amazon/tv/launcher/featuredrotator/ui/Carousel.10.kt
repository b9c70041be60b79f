package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.DpSize
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction

/**
 * Reports every change of the window focus to the view interaction handler.
 */
@Composable
fun WindowFocusListener(viewInteractionHandler: (ViewInteraction) -> Unit) {
    val windowInfo = LocalWindowInfo.current
    // Keyed on the focus flag, so this runs once on first composition, reporting the initial
    // state, and again on each change.
    LaunchedEffect(windowInfo.isWindowFocused) {
        viewInteractionHandler(ViewInteraction.WindowFocusChanged(windowInfo.isWindowFocused))
    }
}

/**
 * The top edge is 90% opaque and becomes fully opaque at 15% of the height.
 */
private fun DrawScope.drawBackPlate(scrollIndicatorStyle: Boolean = false) {
    if (scrollIndicatorStyle) {
        drawRect(
            brush = Brush.verticalGradient(
                0.0f to BurtonColors.SUPER_DARK.copy(alpha = 0.9f),
                0.15f to BurtonColors.SUPER_DARK,
                1.0f to BurtonColors.SUPER_DARK,
            ),
        )
    } else {
        drawRect(
            brush = Brush.verticalGradient(
                0.0f to FRComponentConstants.BACKGROUND_COLOR.copy(alpha = 0.9f),
                0.15f to FRComponentConstants.BACKGROUND_COLOR,
                1.0f to FRComponentConstants.BACKGROUND_COLOR,
            ),
        )
    }
}

private fun DrawScope.drawJarvisTwoBottomScrim(color: Color, scrimAlpha: Float) {
    drawRect(
        brush = Brush.verticalGradient(
            0.0f to color.copy(alpha = 0.0f),
            1.0f to color.copy(alpha = scrimAlpha),
        ),
    )
}

private fun getCacheStrategy(item: FeaturedRotatorMetadata.Item, isHxHTablet: Boolean): ImmediateCacheStrategy {
    // Only item 0 on that tablet gets its own cache id; every other item shares the prefetch
    // cache.
    val uuid = if (isHxHTablet && item.index == 0) {
        "compose-featured-rotator-slot-zero"
    } else {
        "compose-featured-rotator-prefetch"
    }
    return ImmediateCacheStrategy(uuid)
}

internal fun isVideoStreaming(transition: Transition<VideoPlayState>): Boolean {
    // Counts as streaming while heading into or out of a streaming state.
    return transition.targetState.isVideoStreaming ||
        transition.currentState.isVideoStreaming
}

private fun shouldComposeVideoView(transition: Transition<VideoPlayState>): Boolean {
    // The view stays composed while the transition runs in either direction, so leaving a playable
    // state does not remove the video before the animation finishes.
    return shouldComposeVideoView(transition.currentState) ||
        shouldComposeVideoView(transition.targetState)
}

private fun shouldComposeVideoView(state: VideoPlayState): Boolean {
    return state is VideoPlayState.Playable || state is VideoPlayState.LivePlayable
}

fun BoxScope.videoModifier(size: DpSize): Modifier {
    // Not focusable, so the video is skipped by focus traversal.
    return Modifier.size(size).align(Alignment.TopCenter).focusable(false)
}
