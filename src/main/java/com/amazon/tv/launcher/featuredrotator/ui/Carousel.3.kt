package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState

@Composable
fun BottomScrimJarvisTwo(
    animationConfig: FRAnimationConfig,
    expandTransition: Transition<ExpandState>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    zIndex: Float
) {
    val bottomScrimOffsetValue = bottomScrimOffsetJarvisTwo(expandTransition, animationConfig)
    val bottomScrimColorValue = bottomScrimColor(expandTransition, animationConfig)
    val scrimAlphaValue = jarvisScrimAlphaIfStreaming(expandTransition, animationConfig)
    val bottomScrimEdgeAlpha = bottomScrimEdgeColorAlpha(expandTransition, animationConfig)
    Column(
        modifier =
            Modifier.zIndex(zIndex).fillMaxWidth().graphicsLayer {
                // State is read inside graphicsLayer, so offset and alpha changes update the layer
                // without recomposing the Column.
                translationY = bottomScrimOffsetValue.value.toPx()
                alpha =
                    if (isVideoStreaming(videoPlayStateTransition)) {
                        scrimAlphaValue.value
                    } else {
                        1.0f
                    }
            },
        Arrangement.Top,
        Alignment.Start
    ) {
        // A 96 dp drawn edge sits above a 297 dp solid black block, 393 dp tall in total.
        Box(
            Modifier.height(96.dp).fillMaxWidth().drawBehind {
                drawJarvisTwoBottomScrim(this, bottomScrimColorValue.value, bottomScrimEdgeAlpha.value)
            }
        )
        Box(
            Modifier.height(297.dp)
                .fillMaxWidth()
                .drawBehind { drawRect(Color.Black) }
        )
    }
}
@Composable
private fun BurtonScrimGroup(
    expandTransition: Transition<ExpandState>,
    videoPlayStateTransition: Transition<VideoPlayState>,
    externalScrimAlpha: State<Float>,
    isCraft: Boolean
) {
    // Starts opaque, so both scrims cover the content before the first effect runs.
    val scrimAlphaAnimatable = remember { Animatable(1.0f) }

    // Scrim alpha and its timing follow the expand and video play targets.
    LaunchedEffect(
        expandTransition.targetState,
        videoPlayStateTransition.targetState
    ) {
        val targetState = expandTransition.targetState
        val videoPlayState = videoPlayStateTransition.targetState
        // Alpha is 0 in two cases only: streaming while FULL_SCREEN, or HIDDEN while not
        // streaming. HIDDEN during streaming still gets 1.
        val targetScrimAlpha = when {
            !videoPlayState.isVideoStreaming() || targetState != ExpandState.FULL_SCREEN -> {
                when {
                    videoPlayState.isVideoStreaming() && targetState != ExpandState.FULL_SCREEN ->
                        1.0f
                    targetState == ExpandState.FULL_SCREEN ->
                        1.0f
                    targetState == ExpandState.SHORT ->
                        1.0f
                    targetState != ExpandState.HIDDEN ->
                        1.0f
                    else ->
                        0.0f
                }
            }
            else -> 0.0f
        }
        // The timing depends on whether the video play state is still changing. Play-state changes
        // take priority over expand-state changes.
        val animationSpec: AnimationSpec<Float> =
            if (videoPlayStateTransition.currentState != videoPlayStateTransition.targetState) {
                if (!videoPlayState.isVideoStreaming() || targetState != ExpandState.FULL_SCREEN) {
                    when {
                        // Waits 233 ms, then fades over 17 ms, so the change finishes about 250 ms
                        // after the target changes.
                        targetState == ExpandState.FULL_SCREEN -> tween(17, 233, JarvisEasing.LINEAR)
                        else -> snap()
                    }
                } else {
                    // Holds the old alpha for 250 ms, then jumps to 0.
                    snap(250)
                }
            } else {
                when {
                    // With no expand change under way, the new alpha applies at once.
                    expandTransition.currentState == targetState -> snap()
                    videoPlayState.isVideoStreaming() &&
                        (targetState == ExpandState.FULL_SCREEN ||
                            targetState == ExpandState.SHORT) ->
                        tween(249, 0, JarvisEasing.LINEAR)
                    // Fades over 150 ms after an 83 ms delay; it ends at 233 ms, the same moment
                    // as the non-streaming snap(233).
                    videoPlayState.isVideoStreaming() && targetState == ExpandState.HIDDEN ->
                        tween(150, 83, JarvisEasing.LINEAR)
                    targetState == ExpandState.HIDDEN -> snap(233)
                    else -> snap(166)
                }
            }
        // A key change cancels this effect, so each new animation starts from the current alpha
        // rather than from 0 or 1.
        scrimAlphaAnimatable.animateTo(targetScrimAlpha, animationSpec)
    }
    // Both scrims share one Animatable, so they always fade together.
    TopScrimBurton(
        expandTransition,
        externalScrimAlpha,
        scrimAlphaAnimatable,
        isCraft,
        2.0f
    )
    BottomScrimBurton(
        expandTransition,
        externalScrimAlpha,
        scrimAlphaAnimatable,
        isCraft,
        2.0f
    )
}
