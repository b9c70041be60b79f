/*
 * Shows a live TV stream preview in the featured rotator as an AndroidView player with a colored
 * overlay box above it. If there is no item it draws nothing, and if there is no stream data it
 * reports an ERROR playback state and draws nothing. Otherwise it prepares and plays the shared
 * LiveTvPreview through LiveVideoPreviewVideoHost, whose state callbacks fill playerState and set
 * the volume. Changes to the expand state restart a fade of the overlay and post a delayed
 * relayout of the player view. On dispose the preview is muted and reset.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import amazon.speech.util.Log
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.ui.FRComponentConstants.TAG
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MiniDetailVideoPlayer
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.launcher.ui.video.PlayerState
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@Composable
fun LiveVideoPreview(
    itemProvider: () -> FeaturedRotatorMetadata.Item?,
    videoPlayStateTransition: Transition<VideoPlayState>,
    maxVolume: Float, liveStreamPreviewDataWrapper: VideoPlayState.LiveStreamPreviewDataWrapper,
    expandStateTransition: Transition<ExpandState>,
    interactionHandler: (ViewInteraction) -> Unit,
    shouldVideoBePausedProvider: () -> Boolean,
    animationConfig: FRAnimationConfig,
    videoOverlayAlpha: State<Float>,
    screenWidth: Dp,
    isBurton: Boolean = false,
    isCraft: Boolean = false,
) {
    val item = itemProvider.invoke() ?: return

    // This check runs on every recomposition, so the ERROR change is sent again each time the
    // composable recomposes while the stream data is still null.
    if (liveStreamPreviewDataWrapper.liveStreamPreviewData == null) {
        interactionHandler(
            ViewInteraction.LivePlaybackStateChange(
                item = item, livePlaybackState = PlayerState.State.ERROR
            )
        )
        return
    }

    val context = LocalContext.current
    val density = LocalDensity.current
    val liveTvPreview = LocalLiveTvPreview.current ?: return
    val playerState = remember { mutableStateOf(PlayerState.State.RESET) }
    // This ref is not remembered, so every recomposition inflates a new layout. The host may
    // replace its element through attachVideoPreview during prepare, and the factory below returns
    // whatever element holds at that point.
    val tvPlayer = Ref.ObjectRef<View>().apply { element = View.inflate(context, R.layout.mini_details_tv_view, null) }
    val volumeFader = remember { mutableStateOf(MiniDetailVideoPlayer.VolumeFader()) }
    val fadeViewAlpha = remember { Animatable(0f) }

    // Does nothing unless the preview reports PLAYING. If an expand transition is running, it
    // first snaps the alpha to 0. The keyframes then take the overlay from 0 to 1 by 249 ms, hold
    // it at 1 until 500 ms, and bring it back to 0 at 833 ms, briefly hiding the video behind the
    // blocker color.
    suspend fun fadeInHandOff() {
        if (liveTvPreview.playerState != PlayerState.State.PLAYING) return
        if (expandStateTransition.isRunning) fadeViewAlpha.snapTo(0f)
        fadeViewAlpha.animateTo(targetValue = 0f, animationSpec = keyframes {
            durationMillis = 250 * 3 + 83 // 833
            0f at 0 with LinearEasing
            1f at 249 with LinearEasing
            1f at 500 with LinearEasing
            0f at durationMillis with LinearEasing
        })
    }

    // The volume is checked again on each recomposition while playing, so a new expand target
    // mutes the audio or starts a fade-in. The host makes the same call when PLAYING first
    // arrives.
    if (playerState.value == PlayerState.State.PLAYING) {
        updateVolumeForState(volumeFader.value, liveTvPreview, maxVolume, expandStateTransition.targetState)
    }

    val videoHost = LiveVideoPreviewVideoHost(
        context, tvPlayer, interactionHandler, item, volumeFader, liveTvPreview, maxVolume, expandStateTransition, playerState
    )

    // Handling lifecycle
    LaunchedEffect(shouldVideoBePausedProvider.invoke()) {
        // The effect is keyed on the flag's value, so it restarts only when the flag flips. Resume
        // is called only from PAUSED, leaving the player alone in any other state.
        if (shouldVideoBePausedProvider.invoke()) {
            liveTvPreview.pausePlayback()
        } else if (PlayerState.State.PAUSED == liveTvPreview.playerState) {
            liveTvPreview.resumePlayback()
        }
    }

    // Overlay drawn above the video
    val videoBlocker = when {
        isCraft -> BurtonColors.SUPER_DARK
        isBurton -> BurtonColors.GRAY_800
        else -> FRComponentConstants.BACKGROUND_COLOR
    }
    Box(
        Modifier
            .fillMaxSize()
            .zIndex(1f)
            .graphicsLayer {
                compositingStrategy = CompositingStrategy.ModulateAlpha
                // The hand-off fade controls the alpha only when both the current and target play
                // states are live streaming; during any play-state transition the alpha follows
                // videoOverlayAlpha instead.
                alpha = if (videoPlayStateTransition.currentState.isLiveVideoStreaming && videoPlayStateTransition.targetState.isLiveVideoStreaming) fadeViewAlpha.value
                else videoOverlayAlpha.value
            }
            .background(videoBlocker)
    )
    // Each new expand target cancels the previous effect, and any fade it launched, before
    // starting a new one.
    LaunchedEffect(expandStateTransition.targetState) {
        launch {
            fadeInHandOff()
        }
    }

    var resizeRunnable = remember { Runnable { } }
    // The factory prepares the preview with the host before reading tvPlayer.element. The update
    // block removes the runnable held in resizeRunnable and posts one that lays out the view for
    // the current target after 333 ms.
    AndroidView(factory = {
        liveTvPreview.prepare(videoHost, false, liveStreamPreviewDataWrapper.liveStreamPreviewData)
        tvPlayer.element.also {
            liveTvPreview.play()
        }
    }, modifier = Modifier.zIndex(0f), update = {
        it.removeCallbacks(resizeRunnable)
        resizeRunnable = Runnable {
            updateSizeForState(it, expandStateTransition.targetState, animationConfig, screenWidth, density)
        }
        it.postDelayed(resizeRunnable, 333L)
    })

    // Keyed on Unit, so the cleanup runs once when the composable leaves composition: the preview
    // is muted first, then reset.
    DisposableEffect(Unit) {
        onDispose {
            Log.i(TAG, "LiveFRVideo onDispose")
            liveTvPreview.setVolume(0f)
            liveTvPreview.reset()
        }
    }
}

/**
 * The width comes from screenWidth in pixels and the height is fixed at 540dp. For FULL_SCREEN the
 * view is scaled by videoScale, centered horizontally and kept at the top. For example, with width
 * 1920 and videoScale 0.5, deltaWidth is 480, so the view spans 480 to 1440 at half the height.
 */
private fun updateSizeForState(view: View, state: ExpandState, config: FRAnimationConfig, width: Dp, density: Density) {
    val videoWidth = with(density) { width.toPx().roundToInt() }
    val videoHeight = with(density) { 540.dp.toPx().roundToInt() }
    if (state == ExpandState.FULL_SCREEN) {
        Log.d(TAG, "Update to Scaled Live View")
        val deltaWidth = videoWidth * (1 - config.videoScale) / 2
        view.layout(deltaWidth.roundToInt(), 0, (videoWidth - deltaWidth).roundToInt(), (videoHeight * config.videoScale).roundToInt())
    } else {
        Log.d(TAG, "Update to Full Screen Live View")
        view.layout(0, 0, videoWidth, videoHeight)
    }
}

/**
 * For FULL_SCREEN a fade-in toward maxVolume starts only if the fader is idle, so repeated calls
 * on recomposition do not restart it. In every other state the volume drops to 0 at once, and the
 * fader is cancelled so it cannot raise the volume again.
 */
internal fun updateVolumeForState(volumeFader: MiniDetailVideoPlayer.VolumeFader, liveTvPreview: LiveTvPreview, maxVolume: Float, expandState: ExpandState) {
    if (expandState == ExpandState.FULL_SCREEN) {
        // Enable audio when FR is in full screen
        if (!volumeFader.isRunning) {
            volumeFader.fadeIn(liveTvPreview, 4000, maxVolume)
        }
        Log.i(TAG, "LiveFRVideo Audio enabled in FR, software sound level: $maxVolume")
    } else {
        // Disable audio when not in full screen
        liveTvPreview.setVolume(0f)
        volumeFader.cancel()
        Log.i(TAG, "LiveFRVideo Audio disabled in FR")
    }
}
