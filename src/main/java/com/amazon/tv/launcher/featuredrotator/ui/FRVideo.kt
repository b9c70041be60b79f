/*
 * Plays a featured-rotator video clip inside a Compose layout by wrapping an ExoPlayer PlayerView,
 * with a coloured overlay whose alpha the caller controls. VideoPreview builds one player per
 * context and path. setupPlayer attaches a listener that turns ExoPlayer callbacks into
 * ViewInteraction.PlaybackStateChange events for interactionHandler. Several effects share the
 * player's volume: it starts muted, a polling loop follows previewVolume up to maxVolume, and
 * focus and voice, Alexa or screen-reader changes go through updateVolumeForFocusChange, which
 * sets either maxVolume or 30% of it. When the composable leaves or the path changes, the player
 * is released and audio focus is abandoned.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.amazon.accessibility.utils.AccessibilityUtils
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.buildDataSourceFactory
import com.amazon.tv.launcher.common.ui.buildMediaSource
import com.amazon.tv.launcher.featuredrotator.viewmodel.VideoPlayState
import com.amazon.tv.launcher.common.ui.transform
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import com.amazon.tv.launcher.ui.video.PlayerState
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private const val TAG = "FRVideo"

/**
 * Every player built here shares this factory. In ExoPlayer's AdaptiveTrackSelection.Factory, the
 * arguments are, in order: the minimum buffered duration before switching up in quality (10 s),
 * the maximum before switching down (25 s), the minimum kept after discarding (25 s), and the
 * fraction of measured bandwidth used (0.7).
 */
private val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.7f)

/**
 * Composes nothing when itemProvider returns null, when neither url nor the item's videoClipUrl is
 * set, or when buildMediaSource returns null. When url is given, it takes precedence over
 * videoClipUrl. The providers are called on every recomposition.
 */
@Composable
fun VideoPreview(
    modifier: Modifier = Modifier,
    videoPlayStateTransition: Transition<VideoPlayState>,
    itemProvider: () -> FeaturedRotatorMetadata.Item?,
    maxVolume: Float,
    interactionHandler: ((ViewInteraction) -> Unit),
    shouldVideoBePausedProvider: () -> Boolean,
    videoOverlayAlpha: State<Float>,
    voiceViewSpeechState: State<Boolean>,
    alexaInteractingState: State<Boolean>,
    shouldPauseWhenAlexaInteracting: () -> Boolean,
    url: String? = null,
    isBurton: Boolean = false,
    isCraft: Boolean = false,
) {

    val item = itemProvider() ?: return
    val path = url ?: item.videoClipUrl ?: return
    val context = LocalContext.current
    val uri = Uri.parse(path)
    val dataSourceFactory = buildDataSourceFactory(context)
    val mediaSource = buildMediaSource(uri, dataSourceFactory) ?: return

    // previewVolume is a State that the loop below reads every 100 ms until it comes within 0.01
    // of maxVolume.
    val previewVolume =
        videoPlayStateTransition.videoPreviewVolumeFadeIn(
            maxVolume,
            4000
        )


    // isCraft is checked first, so it wins when both flags are true.
    val backgroundColor = when {
        isCraft -> BurtonColors.SUPER_DARK
        isBurton -> BurtonColors.GRAY_800
        else -> FRComponentConstants.BACKGROUND_COLOR
    }

    // Nullable cast: without an audio service, the focus request yields null and the player is set
    // to 30% volume.
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    val exoPlayer: SimpleExoPlayer = remember(context, path) {
        // Keyed on context and path, so a new path builds a new player, and the DisposableEffects
        // keyed on exoPlayer release the old one. mediaSource, item and interactionHandler are
        // captured from the composition that built it. prepare is called here so buffering starts
        // as soon as the player exists.
        SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(DefaultTrackSelector(adaptiveTrackSelectionFactory))
            .build()
            .also {
                setupPlayer(it, mediaSource, item, interactionHandler, path)
                it.prepare()
            }
    }

    // Runs once per player. Each 100 ms tick copies previewVolume into the player until it is
    // within 0.01 of maxVolume, then pins it to maxVolume and stops; with maxVolume 0.8, a reading
    // of 0.795 ends the loop at 0.8. A screen reader, or Alexa interacting during playback when
    // shouldPauseWhenAlexaInteracting is false, ends the loop early at 30%, which is 0.24 for 0.8.
    LaunchedEffect(exoPlayer) {
        while (isActive) {
            if (AccessibilityUtils.isScreenReaderEnabled(context) || (alexaInteractingState.value && exoPlayer.isPlaying && !shouldPauseWhenAlexaInteracting())) {
                // Reduce the video volume by 70% while the screen reader is on or Alexa is interacting
                val reducedVolume = maxVolume * 0.3f
                Logger.i(
                    TAG,
                    "Video volume is reduced because of ScreenReader or Alexa interaction $reducedVolume"
                )
                exoPlayer.setVolume(reducedVolume)
                break
            }

            if (abs(maxVolume - previewVolume.value) < 0.01f) {
                exoPlayer.setVolume(maxVolume)
                break
            }

            exoPlayer.setVolume(previewVolume.value)
            delay(100)
        }
    }


    // Keyed on the Boolean value, so it restarts only when the provider's answer flips. At
    // position 0 with no pause request, playWhenReady already starts playback, so no play call or
    // RESUMING event is sent. A pause request is acted on even at position 0.
    LaunchedEffect(shouldVideoBePausedProvider()) {
        val shouldBePaused = shouldVideoBePausedProvider()
        // Check if video has started playing or not.
        if (exoPlayer.currentPosition == 0L && !shouldBePaused) {
            return@LaunchedEffect
        }
        if (shouldBePaused) {
            exoPlayer.pause()
            interactionHandler(
                ViewInteraction.PlaybackStateChange(
                    item,
                    PlayerState.State.PAUSED,
                    exoPlayer.duration,
                    exoPlayer.currentPosition,
                    path
                )
            )
        } else {
            // The guard stops a player that is already playing from reporting RESUMING again.
            if (!exoPlayer.isPlaying) {
                exoPlayer.play()
                interactionHandler(
                    ViewInteraction.PlaybackStateChange(
                        item,
                        PlayerState.State.RESUMING,
                        exoPlayer.duration,
                        exoPlayer.currentPosition,
                        path
                    )
                )
            }
        }
    }


    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {

        // The view is created once; update rebinds whichever player the current composition holds.
        // useController false hides ExoPlayer's built-in controls.
        AndroidView(
            factory = {
                PlayerView(context).apply {
                    player = exoPlayer
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    useController = false
                }
            },
            update = { it.player = exoPlayer },
            modifier = Modifier
                .matchParentSize()
                .background(Color.Black)
        )

        // Drawn over the video in backgroundColor: alpha 1 hides the video and alpha 0 shows it
        // fully. ModulateAlpha applies the alpha to each draw call without an offscreen layer.
        // Reading videoOverlayAlpha inside graphicsLayer limits alpha changes to the draw phase
        // instead of recomposition.
        Box(
            modifier = Modifier
                .matchParentSize()
                .graphicsLayer {
                    compositingStrategy = CompositingStrategy.ModulateAlpha
                    alpha = videoOverlayAlpha.value
                }
                .background(backgroundColor),
        )
    }

    // STOPPING is reported before release, so duration and position are read from the live player.
    DisposableEffect(exoPlayer) {
        onDispose {
            interactionHandler(
                ViewInteraction.PlaybackStateChange(
                    item,
                    PlayerState.State.STOPPING,
                    exoPlayer.duration,
                    exoPlayer.currentPosition,
                    path
                )
            )
            exoPlayer.release()
        }
    }

    // Update volume when voice view or alexa state changes
    LaunchedEffect(voiceViewSpeechState.value, alexaInteractingState.value) {
        // Ducks the video while voice view is speaking, Alexa is interacting or a screen reader is
        // on, and restores it to maxVolume when all are false.
        val focusChange = if (voiceViewSpeechState.value || alexaInteractingState.value || AccessibilityUtils.isScreenReaderEnabled(context))
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
        else
            AudioManager.AUDIOFOCUS_GAIN
        // Uses the same mapping as system focus callbacks, so whichever source fires last sets the
        // volume. The screen-reader state is read only when the voice view or Alexa state changes.
        updateVolumeForFocusChange(exoPlayer, focusChange, maxVolume)
    }

    // Requests media audio focus once per player and abandons it on dispose. On API 26 and later,
    // the built request is kept in audioFocusRequest because abandonAudioFocusRequest takes that
    // same object; older releases abandon by listener. System focus changes reach
    // updateVolumeForFocusChange through the listener.
    DisposableEffect(exoPlayer) {
        var audioFocusRequest: AudioFocusRequest? = null
        val audioFocusChangeListener =
            AudioManager.OnAudioFocusChangeListener { focusChange ->
                updateVolumeForFocusChange(exoPlayer, focusChange, maxVolume)
            }
        val audioFocusResult =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                            .build()
                    ).setOnAudioFocusChangeListener(audioFocusChangeListener)
                    .build().also {
                        audioFocusRequest = it
                    }
                audioManager?.requestAudioFocus(request)
            } else {
                audioManager?.requestAudioFocus(
                    audioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
                )
            }

        // Granted focus sets maxVolume, or 30% when a screen reader is on. Any other result,
        // including null from a missing AudioManager, sets 30% through the LOSS branch.
        when (audioFocusResult) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                if (AccessibilityUtils.isScreenReaderEnabled(context)) {
                    updateVolumeForFocusChange(exoPlayer, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, maxVolume)
                } else {
                    updateVolumeForFocusChange(exoPlayer, AudioManager.AUDIOFOCUS_GAIN, maxVolume)
                }
            }

            else -> {
                updateVolumeForFocusChange(exoPlayer, AudioManager.AUDIOFOCUS_LOSS, maxVolume)
            }
        }

        onDispose {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest?.let {
                    audioManager?.abandonAudioFocusRequest(it)
                    audioFocusRequest = null
                }
            } else {
                audioManager?.abandonAudioFocus(audioFocusChangeListener)
            }
        }
    }
}

/**
 * Configures a new player for a single play-through: playWhenReady starts playback once buffered,
 * repeat is off so the clip ends in STATE_ENDED, and volume starts at 0 for VideoPreview's loop to
 * raise. VideoPreview calls this before prepare.
 */
private fun setupPlayer(
    exoPlayer: SimpleExoPlayer,
    mediaSource: MediaSource,
    item: FeaturedRotatorMetadata.Item,
    interactionHandler: ((ViewInteraction) -> Unit),
    uri: String
) {
    exoPlayer.setMediaSource(mediaSource)
    exoPlayer.playWhenReady = true
    exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
    exoPlayer.volume = 0f

    exoPlayer.addListener(object : Player.EventListener {

        // Per-listener flag, so PLAYING is reported only on each player's first start; later
        // resumes are reported by VideoPreview as RESUMING. The first report uses position 0
        // instead of the player's current position.
        var hasReportedPlaying = false
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (isPlaying && !hasReportedPlaying) {
                hasReportedPlaying = true
                invokePlayBackStateChange(item, PlayerState.State.PLAYING, null, 0L)
            }
        }

        // A null position falls back to the player's current position. An error, when present, is
        // transformed and attached to the event.
        private fun invokePlayBackStateChange(
            item: FeaturedRotatorMetadata.Item,
            state: PlayerState.State,
            error: ExoPlaybackException? = null,
            position: Long? = null
        ) {
            interactionHandler(
                ViewInteraction.PlaybackStateChange(
                    item,
                    state,
                    exoPlayer.duration,
                    position ?: exoPlayer.currentPosition,
                    uri,
                    error?.transform()
                )
            )
        }

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "onPlaybackStateChanged: $state")
            }
            // BUFFERING maps to PREPARING, READY to PREPARED and ENDED to COMPLETED; STATE_IDLE
            // sends nothing.
            when (state) {
                Player.STATE_BUFFERING -> {
                    invokePlayBackStateChange(item, PlayerState.State.PREPARING, null)
                }

                Player.STATE_READY -> {
                    invokePlayBackStateChange(item, PlayerState.State.PREPARED, null)
                }

                Player.STATE_ENDED -> {
                    invokePlayBackStateChange(item, PlayerState.State.COMPLETED, null)
                }

                else -> {
                }
            }
        }

        // Reports ERROR with the exception attached. The player is not released here; release
        // happens in VideoPreview's dispose.
        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            invokePlayBackStateChange(item, PlayerState.State.ERROR, error)
        }
    })
}

/**
 * Maps a focus code to a volume. Every loss kind gives 30% of maxVolume (0.3 for 1.0),
 * AUDIOFOCUS_GAIN restores maxVolume, and any other code, such as a transient gain, leaves the
 * volume unchanged.
 */
private fun updateVolumeForFocusChange(
    exoPlayer: SimpleExoPlayer,
    focusChange: Int,
    maxVolume: Float
) {
    if (Logger.isLogEnabled(TAG, Log.INFO)) {
        Log.i(TAG, "updateVolumeForFocusChange: $focusChange")
    }
    when (focusChange) {
        AudioManager.AUDIOFOCUS_LOSS,
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
            // Voice Assistant is speaking or requesting audio focus
            // Lower volume for video to let assistant be heard.
            exoPlayer.volume = maxVolume * 0.3f

        AudioManager.AUDIOFOCUS_GAIN ->
            exoPlayer.volume = maxVolume
    }
}
