package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.domain.LoadedImageSlotStateHolder
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.model.LiveStreamPreviewData
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver
import java.io.File
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val dataRefresher: FeaturedRotatorDataRefresher,
    private val frMetricalytics: FeaturedRotatorMetricalytics
) : ViewModel(), DefaultLifecycleObserver {

    private val TAG: String = javaClass.simpleName

    private val metrics: IMetricsReporter = DeviceInjector.get().metricsReporter()

    private var frLoadedJob: Job? = null

    private val alexaHintViewInteractionChannel = AlexaHintViewInteractionChannelInit.getInstance()

    // Scope for the view model's own background jobs, cancelled in onDestroy.
    private val cos = CoroutineScope(coroutineContextProvider.default)

    internal val _uiData: MutableStateFlow<FRState> = MutableStateFlow(FRState.ShowLoading)
    val uiData: StateFlow<FRState> = _uiData // This is the main state flow that view layer observes

    private var delayVideoPlayingUrl : String? = null

    val isBurton: StateFlow<Boolean> =
        MutableStateFlow(AppConfig.isBurtonProduct(context = Launcher.getInstance().applicationContext))

    val uiConstants: StateFlow<UiConstants> =
        MutableStateFlow(UiConstants.create(Launcher.getInstance().applicationContext))

    /**
     * -1 until a live-stream autorotate delay starts; reset to -1 whenever playback stops.
     */
    private var autorotateForLiveStreamDelayStartTime = -1L

    // provides the current system time
    internal var systemTimeRetriever: () -> Long = { SystemClock.elapsedRealtime() }

    fun initMetrics(rootId: String, childId: String, name: String, ref: String, label: String) {
        // Only this exact ref string is treated as the global rotator; its name and label are
        // replaced by "FR", while other refs keep their name and get a null label.
        if (ref == "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]") {
                frMetricalytics.initialize(rootId, childId, "FR", ref, "FR", "global_hero_compose")
        } else {
            frMetricalytics.initialize(rootId, childId, name, ref, null, "local_fr_parent")
        }
    }

    fun getFrMetadata() {
        // Each valid tab is fetched separately. The retry callback gets both the original tab ref
        // and the ref that is current when it runs.
        dataRefresher.getValidTabsRefs().forEach { tabRef ->
           safeRefresh (tabRef = tabRef) {
               dataRefresher.getFrMetadata(
                   tabRef = tabRef,
                   loaded = ::frMetadataLoaded,
                   failed = ::frMetadataFailed,
                   retry = { currentTabRef ->
                       frMetadataRetry(tabRef, currentTabRef)
                   }
               )
           }
        }
    }

    private val _videoPlayState: MutableStateFlow<VideoPlayState> =
        MutableStateFlow(VideoPlayState.Initialized)
    val videoPlayState: StateFlow<VideoPlayState> = _videoPlayState
    // provides current video playback state

    val shouldVideoBePaused: StateFlow<Boolean> = MutableStateFlow(false)

    private val _sceneflowMessage = MutableSharedFlow<String>()
    val sceneflowMessage: Flow<String> = _sceneflowMessage
    fun onAlexaInteractingEvent(interacting : Boolean) {
        // The interacting state is published before the start or stop handling runs.
        _alexaInteractingState.tryEmit(interacting)
        if (interacting) {
            handleAlexaStartedInteracting()
        } else if (!interacting) {
            handleAlexaStoppedInteracting()
        }
    }

    val selectedItem: StateFlow<Int> = MutableStateFlow(0)

    val hasFocus: StateFlow<Boolean> = MutableStateFlow(false)

    val voiceViewSpeechState: StateFlow<String?> = MutableStateFlow<String?>(null)

    private val _alexaInteractingState = MutableStateFlow(false)


    val viewCommand = AlexaGesturesChannelInit.getInstance().viewCommand

    internal fun handleVideoPlaybackStopped() {
        viewModelScope.launch {
            // -1 marks that no live-stream autorotate delay is running, the same as the initial
            // value.
            setAutorotateForLiveStreamDelayStartTime(-1L)
            _sceneflowMessage.emit("featured_video_stopped")
            alexaHintViewInteractionChannel.emit(AlexaHintViewInteraction.ResetAnimation(animationSource = "featured_video_stopped"))
            _videoPlayState.emit(VideoPlayState.Stopped)
            // The let receives a nullable Boolean: null when no delayed URL is set, false when it
            // is empty, so only a non-empty URL triggers the move.
            delayVideoPlayingUrl?.isNotEmpty().let {
                val tempUrl = delayVideoPlayingUrl
                if (it == true && tempUrl != null) {
                    // Cleared before moving so a later stop event does not advance the rotator a
                    // second time.
                    delayVideoPlayingUrl = null
                    Logger.i(TAG, "delayed video play stopped, move right")
                    moveRight(false) // move on to the next item once the delayed video has stopped
                    val itemCount = getFrItems().size
                    // With 5 items the position is 5, with 1 item it is 0.
                    val initFocusPosition =
                        if (itemCount != 1) itemCount else 0 // always scroll to last
                    startInFocusWorkWithAutoExpand(forceInitialFocusPosition = initFocusPosition)
                }
            }
        }
    }

    val remoteSettingsState: StateFlow<RemoteSettingsState> = MutableStateFlow(RemoteSettingsState.FALLBACK)

    val animationConfig: StateFlow<FRAnimationConfig> =
        MutableStateFlow<FRAnimationConfig>(DefaultAnimationConfig())

    /**
     * Whether a reset of the local FR index is pending.
     */
    internal val pendingLocalFrIndexReset = AtomicBoolean(false)

    /**
     * Whether the view is in the foreground; cleared in [onPause].
     */
    private val onForeground = AtomicBoolean(false)

    /**
     * Store most-recently set activity context
     */
    private val activityContext: AtomicReference<Context?> = AtomicReference(null)

    internal val loadedImageSlotStateHolder = LoadedImageSlotStateHolder()

    private val voiceViewEventReceiver = VoiceViewEventBroadcastReceiver()
    private val alexaInteractionEventReceiver = AlexaInteractionEventBroadcastReceiver()

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        Logger.i(TAG, "onPause")

        // Foreground is cleared first so work checking it during the rest of the pause sees the
        // view as backgrounded.
        onForeground.set(false)

        updateLifecycleState(owner)

        frLoadedJob?.cancel()

        if (isBurton.value) {
            // The VoiceView receiver is used only on Burton. Both receivers unregister with the
            // last stored activity context, which may still be null.
            voiceViewEventReceiver.unregisterReceiver(activityContext.get())
        }
        alexaInteractionEventReceiver.unregisterReceiver(activityContext.get())

        // Report the pause for the currently shown FR data
        val tab = uiDataAsSuccess()
        // Nothing is reported when the current state is not a success state.
        tab?.let { frTabData ->
            viewModelScope.launch(coroutineContextProvider.default) {
                dataRefresher.reportPause(getCurrentTabRef().value, frTabData.featuredRotatorMetadata)
            }
        }

        // Jobs are cancelled after the pause report has been launched on viewModelScope.
        cancelJobs()

        // Make sure a playable video is stopped once paused.
        if (videoPlayState.value is VideoPlayState.Playable || videoPlayState.value is VideoPlayState.LivePlayable) {
            viewModelScope.launch(coroutineContextProvider.default) {
                _videoPlayState.emit(VideoPlayState.Stopped)
            }
        }
    }

    /**
     * Returns false for a missing or zero-length file. File(uri) throws IllegalArgumentException
     * for a URI that is not an absolute file URI.
     */
    internal fun isFileNonEmpty(uri: URI): Boolean {
        val file = File(uri)
        return file.exists() && file.length() > 0
    }

    /**
     * Triggers an immediate transition to the next FR item.
     *
     * @param isManualRightNavigation whether the user pressed right; recorded as a metric.
     */
    internal suspend fun moveRight(isManualRightNavigation: Boolean = false) {
        // Only user-initiated moves are counted, not automatic rotation.
        if (isManualRightNavigation) {
            metrics.recordCounterMetric(LauncherMetricsGroup2.ContextualFeaturedRotator.FrForceRightClick)
        }
        moveLaterally(
            rightOrLeft = true,
            isManualLeftRightNavigation = isManualRightNavigation,
            moveCallback = { startInFocusWork(PlaybackSkipSource.Right) }
        )
    }

    /**********************************************
     * Lifecycle
     **********************************************/

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.i(TAG, "onDestroy")
        // Only the view model's own scope is cancelled here.
        cos.cancel()
    }

    internal suspend fun handleAutorotationForLiveEvents(liveStreamPreviewData: LiveStreamPreviewData?, isPlayable : Boolean) {
        liveStreamPreviewData?.apply {
            val isAutorotationDuringLiveStreamEnabled = animationConfig.value.isAutorotationDuringLiveStreamEnabled()
            // Nothing happens when the preview data is null or this check fails. When it passes,
            // the start time is recorded before the delay, and playback is stopped only after the
            // delay.
            if(shouldAutorotateDuringLiveStream(isAutorotationDuringLiveStreamEnabled)) {
                autorotateForLiveStreamDelayStartTime = getCurrentTime()
                val delayTime = autorotateDelayForLiveEvents(isPlayable)
                startDelay(delayTime)
                // This only launches a coroutine, so moveRight below can run before the stop
                // handling and its time reset finish.
                handleVideoPlaybackStopped()
                moveRight()
            }
        }
    }

}
