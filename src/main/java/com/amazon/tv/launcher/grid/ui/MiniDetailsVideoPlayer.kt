/*
 * Plays a video preview driven by a MiniDetailsViewModel's video state, choosing between an
 * ExoPlayer-backed player and a live TV preview by the kind of URL in that state.
 * MiniDetailsVideoPlayer collects the state and a maximum volume factor, then composes VideoPlayer
 * for ExoPlayer URLs, keeping it composed but hidden while no URL is set, or LivePlayer for live
 * URLs. Both players turn their player's callbacks into ViewInteraction events sent back through
 * the view model's onViewInteraction. Both pass volume control to VideoVolumeController, which
 * fades the volume in while the stream plays. Each player resets or releases its underlying player
 * when it leaves composition, so switching URL kinds tears the old one down.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.LifecycleObserver
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.buildDataSourceFactory
import com.amazon.tv.launcher.common.ui.buildMediaSource
import com.amazon.tv.launcher.common.ui.transform
import com.amazon.tv.launcher.grid.domain.MiniDetailsVideoUrl
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.ui.video.VideoPreview
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlinx.coroutines.delay

private const val TAG = "MiniDetailsVideoPlayer"
/**
 * One adaptive factory is shared by every track selector built below. In ExoPlayer's order, the
 * arguments are the minimum buffered time before switching quality up, the maximum before
 * switching down, the time kept after a discard (all in ms), and the fraction of estimated
 * bandwidth to use.
 */
private val adaptiveTrackSelectionFactory = AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.7f)

@Composable
fun MiniDetailsVideoPlayer(
    modifier: Modifier = Modifier,
    miniDetailsViewModel: MiniDetailsViewModel,
) {
    LifecycleObserver(miniDetailsViewModel)
    // Window focus changes are forwarded to the view model as WindowFocusChanged interactions.
    WindowFocusListener(miniDetailsViewModel::onViewInteraction)

    // With CREATED as the minimum state, collection continues while the lifecycle is only created,
    // not just while it is started.
    val videoState by miniDetailsViewModel.miniDetailsVideoState.collectAsStateWithLifecycle(
        minActiveState = Lifecycle.State.CREATED
    )

    // Kept as a State rather than a value, so VideoVolumeController reads the current maximum each
    // time it recomposes. It starts at 0 until the flow emits.
    val volume = miniDetailsViewModel.videoVolumeFactorState.collectAsStateWithLifecycle(
        initialValue = 0f
    )

    /*
    The last ExoPlayer stream is kept while the current state has no URL, so the ExoPlayer
    stays composed (but not actively playing) instead of being released.
     */
    var exoStream: MiniDetailsViewModel.ActiveStreamState? by remember { mutableStateOf(null) }
    // Picks the stream for VideoPlayer and whether it is shown. ExoPlayerUrl remembers the stream
    // and shows it. LivePlayerUrl clears the remembered stream, so VideoPlayer leaves composition
    // and releases its player. NoUrl, or a state that is not an ActiveStreamState, keeps the last
    // ExoPlayer stream but hidden. For example, ExoPlayerUrl followed by NoUrl gives (the earlier
    // stream, false).
    val (stream: MiniDetailsViewModel.ActiveStreamState?, showPlayer: Boolean) = (videoState as? MiniDetailsViewModel.ActiveStreamState)?.let {
        when (it.videoUrl) {
            is MiniDetailsVideoUrl.ExoPlayerUrl -> {
                exoStream = it
                Pair(it, true)
            }
            is MiniDetailsVideoUrl.LivePlayerUrl -> {
                exoStream = null
                Pair(null, false)
            }
            is MiniDetailsVideoUrl.NoUrl -> Pair(exoStream, false)
        }
    } ?: Pair(exoStream, false)
    // VideoPlayer stays composed whenever a stream is remembered, even while hidden. Its player is
    // therefore stopped rather than released until a live URL arrives or this composable is
    // disposed.
    stream?.let {
        VideoPlayer(modifier, it, volume, showPlayer) {
            miniDetailsViewModel.onViewInteraction(it)
        }
    }

    /* LivePlayer is not shown unless the video state specifies the player */
    (videoState as? MiniDetailsViewModel.ActiveStreamState)?.let {
        // LivePlayer is only in composition for a LivePlayerUrl. Any other state removes it, which
        // runs its dispose block and resets the live preview.
        if (it.videoUrl is MiniDetailsVideoUrl.LivePlayerUrl) {
            LivePlayer(modifier, it, volume) { interaction -> miniDetailsViewModel.onViewInteraction(interaction) }
        }
    }
}

@Composable
fun LivePlayer(
    modifier: Modifier,
    activeStreamState: MiniDetailsViewModel.ActiveStreamState,
    maxVolumeFactor: State<Float>,
    interactionHandler: (MiniDetailsViewModel.ViewInteraction) -> Unit
) {
    // Starts false so the live view stays transparent until the preview reports PLAYING. This flag
    // also gates the volume fade.
    var showPlayer by remember { mutableStateOf(false) }

    // Nothing is composed when no live preview is provided or the URL is null.
    val preview = LocalLiveTvPreview.current ?: return
    val url = activeStreamState.videoUrl.url ?: return
    val context = LocalContext.current
    // This inflated layout is the fallback view returned to AndroidView. If the preview attaches
    // its own view through the host, that view replaces it.
    var tvPlayer: View = View.inflate(context, R.layout.mini_details_tv_view, null)
    // The host is remembered per URL and context, so its callbacks keep reporting against the
    // stream state from the composition that created it.
    val videoHost = remember(activeStreamState.videoUrl, context) {
        object : VideoPreview.Host {

            override fun getContext(): Context = context

            override fun attachVideoPreview(view: View) {
                tvPlayer = view
            }

            override fun detachVideoPreview(view: View) {
            }

            override fun getClipHeight(): Int {
                return -1
            }

            override fun getViewTreeObserver(): Nothing? {
                return null
            }

            /**
             * ERROR is reported as a PlayerError, and every other state as a PlayerStateChange.
             * The when below then adds a terminal-state interaction for RESET, STOPPED, COMPLETED
             * and ERROR, so an error produces PlayerError followed by
             * VideoPlayerReachedTerminalState.
             */
            override fun onStateChange(
                state: PlayerState.State,
                playbackMetadata: MediaPlayerMetadata?,
                e: MediaPlayerError?
            ) {
                if (state == PlayerState.State.ERROR) {
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerError(
                            activeStreamState.videoUrl.videoMetricMetadata,
                            e
                        )
                    )
                } else {
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                            activeStreamState.videoUrl.videoMetricMetadata,
                            playbackMetadata,
                            state
                        )
                    )
                }


                when (state) {
                    PlayerState.State.RESET,
                    PlayerState.State.STOPPED,
                    PlayerState.State.COMPLETED,
                    PlayerState.State.ERROR -> {
                        interactionHandler(
                            MiniDetailsViewModel.ViewInteraction.VideoPlayerReachedTerminalState(
                                activeStreamState
                            )
                        )
                    }
                    PlayerState.State.PLAYING -> {
                        showPlayer = true
                    }
                    PlayerState.State.PAUSED -> {
                        showPlayer = false
                    }
                    else -> {

                    }
                }
            }

        }
    }
    // Restarts on every new stream state. Paused pauses the preview and Playing resumes it; other
    // ActiveStreamState subtypes leave it as it is.
    LaunchedEffect(activeStreamState) {
        when (activeStreamState) {
            is MiniDetailsViewModel.VideoState.Paused -> {
                preview.pause()
            }
            is MiniDetailsViewModel.VideoState.Playing -> {
                preview.resume()
            }
            else -> { /* no action */
            }
        }
    }

    // Because showPlayer only becomes true on PLAYING, the fade-in waits for the preview to
    // actually play.
    VideoVolumeController(activeStreamState, maxVolumeFactor, showPlayer) { preview.setVolume(it) }
    val alphaModifier = modifier.testTag("MiniDetailsLiveVideoPlayer")
        .graphicsLayer {
            // Alpha 0 keeps the view laid out and attached while hiding it, so pausing does not
            // tear down the preview's view.
            alpha = if (showPlayer) 1f else 0f
        }
    // The factory runs only when this AndroidView enters composition, so prepare and play
    // happen once per URL. The preview refuses prepare unless it is reset, so the previous URL
    // is reset first. If the preview attaches a view through the host during prepare,
    // that view is returned instead of the inflated layout.
    key(url) {
        AndroidView(
            factory = {
                preview.reset()
                preview.prepare(videoHost, url, false)
                tvPlayer.also {
                    preview.play()
                }
            },
            modifier = alphaModifier
        )
    }
    // Keyed on Unit, this runs once when LivePlayer leaves composition. It mutes and resets the
    // preview so it does not keep playing after the live URL is gone.
    DisposableEffect(key1 = Unit) {
        onDispose {
            preview.setVolume(0f)
            preview.reset()
        }
    }

}

@Composable
fun VideoPlayer(
    modifier: Modifier,
    activeStreamState: MiniDetailsViewModel.ActiveStreamState,
    maxVolumeFactor: State<Float>,
    isActivelyPlaying: Boolean,
    interactionHandler: (MiniDetailsViewModel.ViewInteraction) -> Unit,
) {
    val context = LocalContext.current
    // The composable returns early when the URL is null or blank, so no player is built for an
    // empty URL. The media source is rebuilt on each composition but is only applied by the effect
    // keyed on videoUrl.
    val mediaSource = activeStreamState.videoUrl.url?.takeIf { it.isNotBlank() }?.let { validUrl ->
        val uri = Uri.parse(validUrl)
        val dataSourceFactory = buildDataSourceFactory(context)
        buildMediaSource(uri, dataSourceFactory)

    } ?: return
    // A new selector is made on each composition, but only the one present when the player is
    // first remembered is used.
    val trackSelector = DefaultTrackSelector(adaptiveTrackSelectionFactory)

    // A single player is remembered per context and reused across URLs; only its media source
    // changes.
    val exoPlayer = remember(context) {
        SimpleExoPlayer.Builder(context, DefaultRenderersFactory(context))
            .setTrackSelector(trackSelector)
            .build()
    }

    // This one-slot holder keeps the current listener so the next URL's launch can remove it. It
    // is remembered per player, so it survives recomposition.
    val playerListener = remember(exoPlayer) { arrayOfNulls<Player.EventListener>(1) }
    // Runs once per URL. Volume starts at 0 so VideoVolumeController can fade it up. With
    // playWhenReady set, playback starts as soon as prepare reaches READY.
    LaunchedEffect(activeStreamState.videoUrl) {
        exoPlayer.setMediaSource(mediaSource)
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF
        exoPlayer.volume = 0f
        exoPlayer.playWhenReady = true
        // The listener from the previous URL is removed before a new one is added.
        // It keeps the activeStreamState and interactionHandler from this launch.
        playerListener[0]?.let { exoPlayer.removeListener(it) }
        run {
            exoPlayer.addListener(object : Player.EventListener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    // Only the transition into playing is reported; becoming not-playing is
                    // reported through the paths below.
                    if (!isPlaying) return

                    val videoMetricMetadata = activeStreamState.videoUrl.videoMetricMetadata
                    val playerMetadata = exoPlayer.getMediaPlayerMetadata()

                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                            videoMetricMetadata,
                            playerMetadata,
                            PlayerState.State.PLAYING
                        )
                    )
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    // Maps ExoPlayer states to reported states. BUFFERING gives PREPARING, and
                    // READY gives PREPARED then ABOUT_TO_PLAY. ENDED sends the terminal
                    // interaction first and then COMPLETED. IDLE reports nothing. All reports from
                    // one callback share a single metadata snapshot.
                    val playerState = when (state) {
                        Player.STATE_BUFFERING -> {
                            listOf(PlayerState.State.PREPARING)
                        }
                        Player.STATE_READY -> {
                            listOf(
                                PlayerState.State.PREPARED,
                                PlayerState.State.ABOUT_TO_PLAY
                            )
                        }
                        Player.STATE_ENDED -> {
                            // the preview reaches its terminal state as soon as the video ends
                            interactionHandler(MiniDetailsViewModel.ViewInteraction.VideoPlayerReachedTerminalState(activeStreamState))
                            listOf(PlayerState.State.COMPLETED)
                        }
                        else -> {
                            emptyList()
                        }
                    }
                    val playerMetadata = exoPlayer.getMediaPlayerMetadata()
                    playerState.forEach { playbackState ->
                        interactionHandler(
                            MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                                activeStreamState.videoUrl.videoMetricMetadata,
                                playerMetadata,
                                playbackState
                            )
                        )
                    }
                }

                override fun onPlayerError(error: ExoPlaybackException) {
                    super.onPlayerError(error)
                    // The terminal interaction is sent before the error, in the opposite order
                    // from LivePlayer's ERROR handling.
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.VideoPlayerReachedTerminalState(
                            activeStreamState
                        )
                    )
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerError(
                            activeStreamState.videoUrl.videoMetricMetadata,
                            error.transform()
                        )
                    )
                }
            }.also { playerListener[0] = it })
        }
        // Prepare comes after the listener is added, so the first BUFFERING and READY changes are
        // reported.
        exoPlayer.prepare()
    }

    // Reruns when the stream state or visibility changes. When hidden, it reports STOPPING and
    // STOPPED with one snapshot, then stops the player. A stopped player is left idle, which is
    // why the Playing branch checks for STATE_IDLE.
    LaunchedEffect(activeStreamState, isActivelyPlaying) {
        if (!isActivelyPlaying) {
            // not actively playing: report the stop and stop the player
            val playerMetadata = exoPlayer.getMediaPlayerMetadata()
            interactionHandler(
                MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                    activeStreamState.videoUrl.videoMetricMetadata,
                    playerMetadata,
                    PlayerState.State.STOPPING
                )
            )
            interactionHandler(
                MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                    activeStreamState.videoUrl.videoMetricMetadata,
                    playerMetadata,
                    PlayerState.State.STOPPED
                )
            )
            exoPlayer.stop()
        } else {
            when (activeStreamState) {
                is MiniDetailsViewModel.VideoState.Paused -> {
                    val playerMetadata = exoPlayer.getMediaPlayerMetadata()
                    // PAUSING uses metadata read before pause and PAUSED uses metadata read after
                    // it, so the two positions can differ.
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                            activeStreamState.videoUrl.videoMetricMetadata,
                            playerMetadata,
                            PlayerState.State.PAUSING
                        )
                    )
                    exoPlayer.pause()
                    interactionHandler(
                        MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                            activeStreamState.videoUrl.videoMetricMetadata,
                            exoPlayer.getMediaPlayerMetadata(),
                            PlayerState.State.PAUSED
                        )
                    )
                }
                is MiniDetailsViewModel.VideoState.Playing -> {
                    // Nothing is done if the player is already playing. At position 0 no RESUMING
                    // is sent here, because the listener's READY callback reports the start.
                    if (!exoPlayer.isPlaying) {
                        val playerMetadata = exoPlayer.getMediaPlayerMetadata()
                        if (exoPlayer.currentPosition != 0L) {
                            interactionHandler(
                                MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                                    activeStreamState.videoUrl.videoMetricMetadata,
                                    playerMetadata,
                                    PlayerState.State.RESUMING
                                )
                            )
                            interactionHandler(
                                MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                                    activeStreamState.videoUrl.videoMetricMetadata,
                                    playerMetadata,
                                    PlayerState.State.ABOUT_TO_PLAY
                                )
                            )
                        }
                        // An idle player, for example after stop(), must be prepared again before
                        // play can do anything.
                        if (exoPlayer.playbackState == Player.STATE_IDLE) {
                            exoPlayer.prepare()
                        }
                        exoPlayer.play()
                    }
                }
            }
        }
    }

    // The fade only runs while the player is shown, and the setter writes the player's own volume.
    VideoVolumeController(
        activeStreamState = activeStreamState,
        maxVolumeFactor = maxVolumeFactor,
        playerShown = isActivelyPlaying
    ) { exoPlayer.volume = it }

    val alphaModifier = modifier.testTag("MiniDetailsVideoPlayer")
    // The factory attaches the remembered player once, and update reruns on recomposition. Hidden
    // makes the view INVISIBLE with alpha 0. Paused keeps it VISIBLE but at alpha 0 with the
    // surface view GONE. Playing shows it fully.
    AndroidView(
        factory = {
            MinimalPlayerView(context).apply { player = exoPlayer }
        },
        modifier = alphaModifier,
        update = {
            if (!isActivelyPlaying) {
                it.alpha = 0f
                it.visibility = View.INVISIBLE
            } else {
                val isPaused = activeStreamState is MiniDetailsViewModel.VideoState.Paused
                it.visibility = View.VISIBLE
                it.alpha = if (isPaused) 0f else 1f
                it.setSurfaceViewVisibility(if (isPaused) View.GONE else View.VISIBLE)
            }
        }
    )

    // The dispose block is created once, so it reads the stream through this updated state to
    // report against the latest stream, not the first.
    val latestStreamState by rememberUpdatedState(activeStreamState)
    // STOPPING and STOPPED are only reported if the player is still playing at disposal, but the
    // player is released in every case.
    DisposableEffect(key1 = Unit) {
        onDispose {
            val metadata = exoPlayer.getMediaPlayerMetadata()
            if (exoPlayer.isPlaying) {
                interactionHandler(
                    MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                        latestStreamState.videoUrl.videoMetricMetadata,
                        metadata,
                        PlayerState.State.STOPPING
                    )
                )
                interactionHandler(
                    MiniDetailsViewModel.ViewInteraction.PlayerStateChange(
                        latestStreamState.videoUrl.videoMetricMetadata,
                        metadata,
                        PlayerState.State.STOPPED
                    )
                )
            }
            exoPlayer.release()
        }
    }
}

@Composable
fun VideoVolumeController(
    activeStreamState: MiniDetailsViewModel.ActiveStreamState,
    maxVolumeFactor: State<Float>,
    playerShown: Boolean,
    volumeSetter: (Float) -> Unit
) {
    // Remembered across effect restarts so a new fade continues from the reached volume instead of
    // starting from 0 again.
    var currentVolumeFactor by remember { mutableStateOf(0f) }
    // Reading the value during composition makes a change in the maximum a key of the effect
    // below. Each restart cancels a running fade at its next delay.
    val maxVolumeFactorValue = maxVolumeFactor.value
    LaunchedEffect(activeStreamState, maxVolumeFactorValue, playerShown) {
        val newMaxVolumeFactor = maxVolumeFactor.value
        when {
            // A maximum lowered below the current volume is applied at once, with no fade down.
            newMaxVolumeFactor < currentVolumeFactor -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(
                    TAG,
                    "Setting volume factor $newMaxVolumeFactor"
                )
                currentVolumeFactor = newMaxVolumeFactor
                volumeSetter(newMaxVolumeFactor)
            }
            // Paused mutes at once. Playing while hidden, or any other state, leaves the volume
            // unchanged.
            activeStreamState is MiniDetailsViewModel.VideoState.Paused -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Setting volume factor 0f")
                currentVolumeFactor = 0f
                volumeSetter(0f)
            }
            // The fade runs 40 steps, 100 ms apart, so a full fade from 0 takes about 4 seconds.
            // With a maximum of 0.8 the step is 0.02. If the current volume is 0.31, startStep is
            // 15, so the fade goes from 0.30 to 0.8 over 26 steps. A maximum of 0 with a current
            // volume of 0 sets 0 forty times.
            activeStreamState is MiniDetailsViewModel.VideoState.Playing && playerShown -> {
                // fade the volume in from the current factor up to the maximum
                val volumeSteps = 40
                val delayMillis = 100L

                val stepFactor = newMaxVolumeFactor / volumeSteps
                val startStep = if (currentVolumeFactor == 0f) {
                    1
                } else {
                    (currentVolumeFactor / stepFactor).toInt().coerceAtLeast(1)
                }
                for (volumeStep in startStep..volumeSteps) {
                    val newVolumeFactor = (volumeStep / volumeSteps.toFloat()) * newMaxVolumeFactor
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(
                        TAG,
                        "Setting volume factor $newVolumeFactor"
                    )
                    currentVolumeFactor = newVolumeFactor
                    volumeSetter(newVolumeFactor)
                    delay(delayMillis)
                }
            }
        }
    }
}

@Composable
fun WindowFocusListener(viewInteractionHandler: (MiniDetailsViewModel.ViewInteraction) -> Unit) {
    val windowInfo = LocalWindowInfo.current
    val isWindowFocused: Boolean = windowInfo.isWindowFocused
    // Keyed on the focus flag, so the current focus is reported on first composition and again on
    // each change.
    LaunchedEffect(isWindowFocused) {
        viewInteractionHandler(
            MiniDetailsViewModel.ViewInteraction.WindowFocusChanged(windowInfo.isWindowFocused)
        )
    }
}

/**
 * Converts ExoPlayer's millisecond duration and position to Int. The position is clamped so it is
 * never reported past the duration.
 */
private fun SimpleExoPlayer.getMediaPlayerMetadata(): MediaPlayerMetadata {
    val duration = duration.toInt()
    val position = currentPosition.toInt().coerceAtMost(duration)
    return MediaPlayerMetadata(
        duration,
        position,
        MediaPlayerMetadata.PlaybackContentType.MEDIA,
        MediaPlayerMetadata.PlaybackContentState.DEFAULT
    )
}
