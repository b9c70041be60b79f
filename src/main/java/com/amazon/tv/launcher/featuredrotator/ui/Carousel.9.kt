package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState

@Composable
fun VideoView(
    screenWidth: Dp,
    animationConfig: FRAnimationConfig,
    uiConstants: FRUiConstants,
    videoPlayStateTransition: Transition<VideoPlayState>,
    expandTransition: Transition<Boolean>,
    selectedItemProvider: () -> RecommendationData?,
    interactionHandler: (RecommendationInteractionData) -> Unit,
    shouldVideoBePausedProvider: () -> Boolean,
    voiceViewSpeechState: State<Boolean>,
    alexaInteractingState: State<Boolean>,
    shouldPauseWhenAlexaInteracting: () -> Boolean,
    isCraft: Boolean = false,
    isBurton: Boolean = false
) {
    val shouldComposeState = remember {
        // derivedStateOf recomposes this function only when the shouldComposeVideoView result
        // flips, not on every transition frame.
        derivedStateOf { shouldComposeVideoView(videoPlayStateTransition) }
    }

    val lifeCycleOwner = LocalLifecycleOwner.current

    // The video is composed only while the lifecycle is at least RESUMED and the derived state is
    // true; otherwise nothing is emitted and the preview leaves composition.
    if (lifeCycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
        shouldComposeState.value
    ) {
        // Both sides scale from a 540dp base height, e.g. screenWidth 960dp with videoScale 0.5
        // gives 480dp by 270dp.
        val videoWidth = screenWidth * animationConfig.videoScale
        val videoSize = DpSize(
            width = videoWidth,
            height = (animationConfig.videoScale * 540).dp
        )

        // While moving towards Stopped, keep showing the state being left.
        val cachedVideoPlayState =
            if (
                videoPlayStateTransition.currentState !is VideoPlayState.Stopped &&
                videoPlayStateTransition.targetState is VideoPlayState.Stopped
            ) videoPlayStateTransition.currentState else videoPlayStateTransition.targetState

        // These alpha states are read only inside graphicsLayer lambdas, so fades are applied at
        // draw time without recomposition.
        val videoBoxAlpha = videoBoxAlpha(
            videoPlayStateTransition,
            expandTransition
        )
        val videoPreviewOverlayAlpha = videoPreviewOverlayAlpha(
            videoPlayStateTransition,
            expandTransition
        )

        // Each of the two when blocks emits its box only for its own state type; any other state
        // emits nothing here.
        when (val targetPlayState = cachedVideoPlayState) {
            is VideoPlayState.LivePlayable -> {
                val liveVideoBottomClip = videoBottomClip(
                    expandTransition,
                    isBurton,
                    animationConfig,
                    uiConstants
                )
                // The live preview keeps full screen width and 540dp height regardless of
                // videoScale; the bottom clip shape trims it instead.
                val liveVideoSize = DpSize(screenWidth, 540.dp)
                val liveVideoYOffset = liveVideoYOffset(
                    expandTransition,
                    isBurton
                )
                VideoBox(
                    Modifier
                        .zIndex(0f)
                        .offset { IntOffset(0, liveVideoYOffset.value.roundToPx()) }
                        .graphicsLayer {
                            // Without clip = true, the shape below would not cut off the content.
                            clip = true
                            shape = VideoBottomClipShape(liveVideoBottomClip.value)
                            alpha = videoBoxAlpha.value
                            // ModulateAlpha applies alpha to each draw call instead of an
                            // offscreen layer, which avoids allocating a buffer.
                            compositingStrategy = CompositingStrategy.ModulateAlpha
                        },
                    isCraft
                ) {
                    Box(
                        modifier = Modifier
                            .size(liveVideoSize)
                            .align(alignment = Alignment.TopCenter)
                            .focusable(enabled = false)
                    ) {
                        LiveVideoPreview(
                            selectedItemProvider,
                            videoPlayStateTransition,
                            targetPlayState.maxVolume,
                            targetPlayState.liveStreamPreviewData,
                            expandTransition,
                            interactionHandler,
                            shouldVideoBePausedProvider,
                            animationConfig,
                            videoPreviewOverlayAlpha,
                            screenWidth,
                            isBurton,
                            isCraft
                        )
                    }
                }
            }

            else -> {}
        }

        when (val targetPlayState = cachedVideoPlayState) {
            is VideoPlayState.Playable -> {
                VideoBox(
                    Modifier
                        .zIndex(0f)
                        .graphicsLayer {
                            alpha = videoBoxAlpha.value
                            compositingStrategy = CompositingStrategy.ModulateAlpha
                        },
                    isCraft
                ) {
                    VideoPreview(
                        videoModifier(videoSize)
                            .offset(y = uiConstants.videoPreviewYOffsetDp.dp),
                        videoPlayStateTransition,
                        selectedItemProvider,
                        targetPlayState.maxVolume,
                        interactionHandler,
                        shouldVideoBePausedProvider,
                        videoPreviewOverlayAlpha,
                        voiceViewSpeechState,
                        alexaInteractingState,
                        shouldPauseWhenAlexaInteracting,
                        targetPlayState.cachedUrl,
                        isBurton,
                        isCraft
                    )
                }
            }

            else -> {}
        }
    }
}
