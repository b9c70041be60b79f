/*
 * Turns grid focus changes into throttled mini details models and drives a preview video state
 * machine alongside them. Focus enters through updateMiniDetailsRef into _miniDetailsRef. From
 * there, miniDetailsPresentationFlow spaces out references, loads models from the repository and
 * spaces out their emission. A second stream, started by initialize, combines the same reference
 * with lifecycle events from onStateChanged and window focus from onViewInteraction to move
 * VideoState between Stopped, Paused and Playing, and forwards each state as an Alexa hint
 * animation event. Video state only changes while initialize is suspended, and gridMetricalytics
 * must be assigned before player metrics arrive.
 */
package com.amazon.tv.launcher.grid.viewmodel

import android.util.Log

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.SystemAudioState
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.grid.domain.MiniDetailsRepository
import com.amazon.tv.launcher.grid.domain.MiniDetailsVideoUrl
import com.amazon.tv.launcher.grid.domain.MiniDetailsVideoUrlProvider
import com.amazon.tv.launcher.grid.metric.GridMetricalytics
import com.amazon.tv.launcher.grid.metric.MiniDetailsPreviewVideoMetricalytics
import com.amazon.tv.launcher.grid.metric.MiniDetailsStaticContentMetricalytics
import com.amazon.tv.launcher.grid.metric.VideoMetricMetadata
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.util.Utils

import javax.inject.Inject

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

/**
 * MiniDetailsViewModel is responsible for listening to grid focus changes via a repository, and
 * emitting new mini details models
 */
class MiniDetailsViewModel @Inject constructor(
    private val miniDetailsPreviewVideoMetricalytics: MiniDetailsPreviewVideoMetricalytics,
    private val miniDetailsStaticContentMetricalytics: MiniDetailsStaticContentMetricalytics,
    private val miniDetailsRepository: MiniDetailsRepository,
    private val miniDetailsVideoUrlProvider: MiniDetailsVideoUrlProvider,
    private val remoteSettings: RemoteSettings,
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    systemAudioState: SystemAudioState,
    coroutineContextProvider: CoroutineContextProvider
) : LifecycleEventObserver {
    /**
     * Wall-clock time of the last model emitted by miniDetailsPresentationFlow, used for the 741
     * ms spacing between valid models.
     */
    private var lastModelEmissionTime = 0L
    /**
     * Wall-clock time of the last non-None reference, used for the 600 ms spacing; None references
     * do not update it.
     */
    private var lastRefReceivedTime = 0L
    /**
     * When set, replaces the measured URL request duration in startVideoPlayback, so the playback
     * delay no longer depends on real timing.
     */
    private var urlRequestDurationOverride: Long? = null
    /**
     * Starts true so the first valid model after start-up is emitted without the 741 ms spacing
     * delay.
     */
    private var wasLastModelEmittedNone = true

    /**
     * Latest focused reference paired with its grid cell, starting at None with an empty
     * coordinate. Being a StateFlow, re-sending an equal pair emits nothing new.
     */
    private val _miniDetailsRef: MutableStateFlow<Pair<MiniDetailsModel.MiniDetailsReference, GridCoordinate>> =
        MutableStateFlow(
            Pair(
                MiniDetailsModel.MiniDetailsPresentationModel.None,
                GridCoordinate.emptyCoordinate
            )
        )

    val miniDetailsRefState: StateFlow<Pair<MiniDetailsModel.MiniDetailsReference, GridCoordinate>> =
        _miniDetailsRef

    /**
     * Starts Stopped and changes only through emit in the state stream or compareAndSet in the
     * pause, resume and terminal-state paths.
     */
    private val _miniDetailsVideoState: MutableStateFlow<VideoState> =
        MutableStateFlow(VideoState.Stopped)
    val miniDetailsVideoState: StateFlow<VideoState> = _miniDetailsVideoState

    /**
     * Read when a player error or state change is reported, because the bound reference
     * gridMetricalytics::postMiniDetailsVideoEvent evaluates it; using it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridMetricalytics: GridMetricalytics

    /**
     * Non-None references are held until at least 600 ms have passed since the previous non-None
     * one; for example, refs at 1000 ms and 1250 ms delay the second by 350 ms. mapLatest cancels
     * a pending wait when a newer ref arrives, but the timestamp has already been updated, so a
     * cancelled ref still counts as received.
     */
    val miniDetailsPresentationFlow: Flow<ModelCoordinatePair> = miniDetailsRefState.mapLatest {
        val emissionTime = System.currentTimeMillis()

        if (it.first != MiniDetailsModel.MiniDetailsPresentationModel.None) {
            val elapsed = emissionTime - lastRefReceivedTime
            lastRefReceivedTime = emissionTime
            if (elapsed < 600) delay(600 - elapsed)
        }

        // emissionTime is taken before the delay in milliseconds and is converted to nanoseconds
        // before being handed to the repository.
        Pair(it, emissionTime)
    }.transformLatest { (emission, referenceTimeNs) ->
        emitAll(
            miniDetailsRepository.getMiniDetailsFlow(
                emission.first,
                TimeUnit.MILLISECONDS.toNanos(referenceTimeNs)
            ).mapLatest { miniDetailsModel ->

                val elapsed = System.currentTimeMillis() - lastModelEmissionTime
                // For example, with the previous valid model emitted at 5000 ms and a new valid
                // model ready at 5300 ms, elapsed is 300 and the new one waits 441 ms. No wait
                // happens when either the old or the new model is None.
                if (miniDetailsModel != MiniDetailsModel.MiniDetailsPresentationModel.None && !wasLastModelEmittedNone &&
                    // If the previous emitted event was a valid mini details, and the new mini details has been
                    // emitted too fast in respect to the previous mini details emission,
                    // then add some delay before emitting such mini details.
                    elapsed < 741L
                ) {
                    delay(741 - elapsed)
                }

                // We keep track of the last received value to avoid introducing delays in the UI
                // if we know the last received emission is none or the new received emission is none,
                // meaning that we are not recently switching between mini details views
                wasLastModelEmittedNone =
                    miniDetailsModel == MiniDetailsModel.MiniDetailsPresentationModel.None
                // Recorded after any delay, so spacing is measured from the actual previous
                // emission.
                lastModelEmissionTime = System.currentTimeMillis()

                // The model carries the coordinate of the reference that produced it, so the UI
                // can place it in the right grid cell.
                ModelCoordinatePair(miniDetailsModel, emission.second)
            }
        )
    }.flowOn(coroutineContextProvider.default)

    /**
     * Emits a new volume multiplier whenever either audio flag changes, computed off the main
     * thread.
     */
    val videoVolumeFactorState: Flow<Float> = combine(
        systemAudioState.alexaIsInteracting,
        systemAudioState.voiceViewIsSpeaking
    ) { asrInteracting, voiceViewIsSpeaking ->
        getVolumeFactor(asrInteracting as Boolean, voiceViewIsSpeaking as Boolean)
    }.flowOn(coroutineContextProvider.default)

    /**
     * Clamps the configured preview volume into 0..1; for example, 1.4 becomes 1 and -0.2 becomes
     * 0.
     */
    private fun getPlayerMaxVolume(): Float =
        videoPreviewEnabledObserver.videoPreviewAudioVolume.coerceIn(0f, 1f)

    /**
     * Returns the smallest of the base volume and the two factors. An Alexa interaction gives 0,
     * which mutes. A speaking voice view gives 30% of the base. For example, with base 0.8 and
     * voice view speaking, min(0.8, 1, 0.24) = 0.24; with neither flag set the result is the base
     * volume.
     */
    private fun getVolumeFactor(asrInteracting: Boolean, voiceViewIsSpeaking: Boolean): Float {
        val initialVolume = getPlayerMaxVolume()
        val asrFactor = if (asrInteracting) {
            0f * initialVolume
        } else 1f
        val voiceViewFactor = if (voiceViewIsSpeaking) {
            initialVolume * 0.3f
        } else 1f
        return listOf(initialVolume, asrFactor, voiceViewFactor).min()
    }

    /**
     * True by default so video can start before any focus event is reported.
     */
    private val hasWindowFocus = MutableStateFlow(true)

    /**
     * ON_STOP by default, so no video plays until the lifecycle reports a later event such as
     * ON_RESUME.
     */
    private val _lifecycleState = MutableStateFlow(Lifecycle.Event.ON_STOP)

    /**
     * Events sent from the UI, each handled by one branch of onViewInteraction.
     */
    sealed interface ViewInteraction {
        data class PlayerError(
            val videoMetricMetadata: VideoMetricMetadata?,
            val mediaPlayerError: MediaPlayerError?
        ) : ViewInteraction

        data class PlayerStateChange(
            val videoMetricMetadata: VideoMetricMetadata?,
            val mediaPlayerMetadata: MediaPlayerMetadata?,
            val playerState: PlayerState.State
        ) : ViewInteraction

        data class MiniDetailsRendered(
            val miniDetailsPresentationModel: MiniDetailsModel.MiniDetailsPresentationModel
        ) : ViewInteraction

        data class MiniDetailsSelected(
            val miniDetailsReference: MiniDetailsModel.MiniDetailsReference
        ) : ViewInteraction

        data class VideoPlayerReachedTerminalState(
            val activeStreamState: ActiveStreamState
        ) : ViewInteraction

        data class WindowFocusChanged(
            val ourWindowHasFocus: Boolean
        ) : ViewInteraction
    }

    /**
     * coroutineScope suspends until both launched collectors finish, so initialize keeps running
     * for as long as the calling coroutine is active.
     */
    private suspend fun initializeMiniDetailsStateStream() = coroutineScope {
        launch {
            // The lambda runs with the current reference, lifecycle event and window focus, and
            // decides the next video state from them.
            FlowExtensions.combineLatest(
                _miniDetailsRef.map { it.first },
                _lifecycleState,
                hasWindowFocus
            ) { ref, lifecycleState, windowFocus ->

                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(
                        TAG,
                        "Mini details video emission; ref type: ${ref::class.java.simpleName}, " +
                            "lifecycle event: ${lifecycleState.name}, window focused: $windowFocus"
                    )
                }

                // A None reference stops video whatever the lifecycle or focus state.
                if (ref == MiniDetailsModel.MiniDetailsPresentationModel.None) {
                    _miniDetailsVideoState.emit(VideoState.Stopped)
                } else {

                    // Stopped has a null reference, so it also re-emits Stopped, which a StateFlow
                    // ignores as equal. When moving to a new item, this keeps the previous item's
                    // video from carrying over.
                    if (ref != _miniDetailsVideoState.value.miniDetailsReference) {
                        // Always stop the current playing video whenever the mini details reference
                        // switches from a valid model to another model
                        _miniDetailsVideoState.emit(VideoState.Stopped)
                    }

                    // Checks run in priority order: stop or destroy stops video; missing window
                    // focus pauses even when resumed; ON_RESUME resumes or starts; ON_PAUSE
                    // pauses. ON_CREATE and ON_START leave the state unchanged.
                    if (lifecycleState == Lifecycle.Event.ON_STOP || lifecycleState == Lifecycle.Event.ON_DESTROY
                    ) {
                        _miniDetailsVideoState.emit(VideoState.Stopped)
                    } else if (!windowFocus) {
                        pausePlayer()
                    } else if (lifecycleState == Lifecycle.Event.ON_RESUME) {
                        // resumePlayer fails when nothing is paused, for example right after a
                        // reference change stopped the video, so a fresh playback is started. That
                        // playback suspends this lambda during its delay.
                        if (!resumePlayer()) {
                            startVideoPlayback(ref)
                        }
                    } else if (lifecycleState == Lifecycle.Event.ON_PAUSE) {
                        pausePlayer()
                    }
                }
            }.collect()
        }

        // Maps every video state to a hint: Playing disables the Alexa hint animation, while
        // Paused and Stopped reset it.
        launch {
            _miniDetailsVideoState.map {
                if (it is VideoState.Playing) {
                    AlexaHintViewInteraction.DisableAnimation("minidetails_video_started")
                } else {
                    AlexaHintViewInteraction.ResetAnimation("minidetails_video_stopped")
                }
            }.collect { alexaHintViewInteractionChannel.emit(it) }
        }
    }

    /**
     * compareAndSet changes the state only if it still equals the Playing value just read. Returns
     * false when nothing was playing or the state changed in between.
     */
    private fun pausePlayer(): Boolean {
        val state = _miniDetailsVideoState.value
        return state is VideoState.Playing && _miniDetailsVideoState.compareAndSet(
            state,
            VideoState.Paused(state.videoUrl, state.miniDetailsReference)
        )
    }

    /**
     * Passes the grid poster so the metrics helper can post the event itself.
     */
    private fun reportPlayerError(
        metadata: VideoMetricMetadata?,
        error: MediaPlayerError?
    ) = miniDetailsPreviewVideoMetricalytics.reportPlayerError(
        metadata,
        error,
        gridMetricalytics::postMiniDetailsVideoEvent
    )

    private fun reportPlayerStateChange(
        metadata: VideoMetricMetadata?,
        mediaPlayerMetadata: MediaPlayerMetadata?,
        playerState: PlayerState.State
    ) = miniDetailsPreviewVideoMetricalytics.reportPlayerStateChange(
        metadata,
        mediaPlayerMetadata,
        playerState,
        gridMetricalytics::postMiniDetailsVideoEvent
    )

    /**
     * Mirror of pausePlayer: moves only a still-current Paused state back to Playing with the same
     * URL and reference, returning whether it did.
     */
    private fun resumePlayer(): Boolean {
        val state = _miniDetailsVideoState.value
        return state is VideoState.Paused && _miniDetailsVideoState.compareAndSet(
            state,
            VideoState.Playing(state.videoUrl, state.miniDetailsReference)
        )
    }

    /**
     * Makes the time from URL request to Playing at least composeMiniDetailsVideoPlaybackDelayMs.
     * For example, with 1500 ms configured and a 400 ms request it waits 1100 ms; a 2000 ms
     * request clamps to 0. The setting must be non-negative for coerceIn. NoUrl leaves the state
     * unchanged.
     */
    private suspend fun startVideoPlayback(miniDetailsRef: MiniDetailsModel.MiniDetailsReference) {
        val startTime = System.currentTimeMillis()
        when (val videoUrl = miniDetailsVideoUrlProvider.getVideoUrl(miniDetailsRef)) {
            is MiniDetailsVideoUrl.ExoPlayerUrl, is MiniDetailsVideoUrl.LivePlayerUrl -> {
                val endTime = urlRequestDurationOverride ?: (System.currentTimeMillis() - startTime)
                val maxDelay = remoteSettings.composeMiniDetailsVideoPlaybackDelayMs.value
                delay((maxDelay - endTime).coerceIn(0, maxDelay))
                _miniDetailsVideoState.emit(
                    VideoState.Playing(
                        videoUrl = videoUrl,
                        miniDetailsReference = miniDetailsRef
                    )
                )
            }
            MiniDetailsVideoUrl.NoUrl -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Preview video url for mini details was not available")
                }
            }
        }
    }

    /**
     * Must be called from a coroutine scoped to the view's life; it does not return while
     * collecting.
     */
    suspend fun initialize() = initializeMiniDetailsStateStream()

    /**
     * Stores each lifecycle event; tryEmit on a MutableStateFlow always succeeds.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        _lifecycleState.tryEmit(event)
    }

    fun onViewInteraction(viewInteraction: ViewInteraction) {
        when (viewInteraction) {
            is ViewInteraction.VideoPlayerReachedTerminalState -> {
                val activeStreamState = viewInteraction.activeStreamState
                if (activeStreamState is VideoState) {
                    // Clears the state only if it still equals the reported stream, so a late
                    // terminal signal from an older video cannot stop a newer one.
                    _miniDetailsVideoState.compareAndSet(activeStreamState, VideoState.Stopped)
                }
            }
            is ViewInteraction.MiniDetailsRendered -> {
                miniDetailsStaticContentMetricalytics
                    .onMiniDetailsRendered(
                        viewInteraction.miniDetailsPresentationModel.itemHashCode,
                        viewInteraction.miniDetailsPresentationModel.viewingOptionMetricMetadata
                    )
            }
            is ViewInteraction.PlayerError -> {
                reportPlayerError(
                    viewInteraction.videoMetricMetadata,
                    viewInteraction.mediaPlayerError
                )
            }
            is ViewInteraction.PlayerStateChange -> {
                reportPlayerStateChange(
                    viewInteraction.videoMetricMetadata,
                    viewInteraction.mediaPlayerMetadata,
                    viewInteraction.playerState
                )
            }
            is ViewInteraction.MiniDetailsSelected -> {
                miniDetailsStaticContentMetricalytics
                    .onMiniDetailsSelected(viewInteraction.miniDetailsReference)
            }
            is ViewInteraction.WindowFocusChanged -> {
                hasWindowFocus.tryEmit(viewInteraction.ourWindowHasFocus)
            }
        }
    }

    fun updateMiniDetailsRef(
        miniDetailsReference: MiniDetailsModel.MiniDetailsReference,
        gridCoordinate: GridCoordinate
    ) {
        // Feeds both the presentation flow and the video state stream.
        _miniDetailsRef.tryEmit(Pair(miniDetailsReference, gridCoordinate))
    }

    data class ModelCoordinatePair(
        val model: MiniDetailsModel.MiniDetailsPresentationModel,
        val coordinate: GridCoordinate
    )

    /**
     * Implemented by Playing and Paused, giving terminal-state reports access to the stream's URL.
     */
    @VisibleForTesting
    sealed interface ActiveStreamState {
        val videoUrl: MiniDetailsVideoUrl
    }

    /**
     * Stopped has no reference; Playing and Paused carry the URL and the reference they were
     * started for.
     */
    sealed interface VideoState {
        val miniDetailsReference: MiniDetailsModel.MiniDetailsReference?

        object Stopped : VideoState {
            override val miniDetailsReference: Nothing? = null
        }
        @VisibleForTesting
        data class Playing(
            override val videoUrl: MiniDetailsVideoUrl,
            override val miniDetailsReference: MiniDetailsModel.MiniDetailsReference
        ) : VideoState, ActiveStreamState

        @VisibleForTesting
        data class Paused(
            override val videoUrl: MiniDetailsVideoUrl,
            override val miniDetailsReference: MiniDetailsModel.MiniDetailsReference
        ) : VideoState, ActiveStreamState
    }

    companion object {
        private val TAG: String = Utils.safeTag(MiniDetailsViewModel::class.java.simpleName)
    }
}
