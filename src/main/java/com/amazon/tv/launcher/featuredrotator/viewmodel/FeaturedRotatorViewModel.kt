/*
 * Drives one featured rotator carousel: it loads rotator metadata for each valid tab, publishes it
 * as `uiData`, and tracks the selected item, the expand state, keyboard focus and video playback
 * as StateFlows that the UI collects. View events come in through `onViewInteraction`, and
 * lifecycle callbacks arrive through `DefaultLifecycleObserver`. Both change shared atomic flags
 * such as `onForeground`, `handlingSelectAction` and `focusedByAutoFocus`. All timed behaviour
 * (expanding, autoplay, autorotation, auto ingress) runs in one `focusJob`, and each new piece of
 * focus work replaces the previous one through `assignFocusJob`. Fetches go through `safeRefresh`,
 * which retries and caches every tab's result in the shared `contextualFrMetaDataMap`, but only
 * the current tab's result reaches `uiData`.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.caching.ResourceCachingSystem
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.domain.LoadedImageSlotStateHolder
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.featuredrotator.ui.FRComponentConstants
import com.amazon.tv.launcher.model.LiveStreamPreviewData
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FRVideoCacheManager
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import com.amazon.tv.caching.ResourceCallback
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.featuredrotator.domain.TabNavigationDirection
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import java.io.File
import kotlinx.coroutines.delay
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.images.MsaImageStyle
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import android.view.KeyEvent
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata.Item
import com.amazon.tv.launcher.featuredrotator.domain.ImageData
import com.amazon.tv.launcher.featuredrotator.domain.ImageSlotState
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContextualFeaturedRotator
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.PlayerState
import kotlinx.coroutines.cancelAndJoin
import com.amazon.tv.launcher.metrics.LauncherMetrics.FeaturedItems
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.FeaturedRotatorInFocus
import com.amazon.tv.metrics.MetricsUtil
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.launcher.util.Util
import java.net.URI
import kotlinx.coroutines.flow.flow
import android.os.SystemClock
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import kotlinx.coroutines.cancel
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

/**
 * The scope injected as `cos` is handed to `ViewModel`, so `viewModelScope` in this class is that
 * scope, and cancelling it in `onDestroy` ends every coroutine launched here.
 */
@Suppress("MemberVisibilityCanBePrivate", "MemberVisibilityCanBePrivate")
class FeaturedRotatorViewModel @Inject constructor(
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    internal val coroutineContextProvider: CoroutineContextProvider,
    private val frAnimationConfigProvider: FRAnimationConfigProvider,
    private val frUiConstantsProvider: FRUiConstantsProvider,
    internal val frMetricalytics: FeaturedRotatorMetricalytics,
    internal val frameworkUtils: FrameworkUtils,
    internal val dataRefresher: FeaturedRotatorDataRefresher,
    internal val imageLoader: ImageLoader,
    @Named("featuredVideoCache")
    internal val videoCache: ResourceCachingSystem,
    internal val frVideoCacheManager: FRVideoCacheManager,
    internal val metrics: IMetricsReporter,
    private val frActionHandler: FRActionHandler,
    private val remoteSettings: RemoteSettings,
    private val burtonSoundPool: BurtonSoundPool,
    burtonFeature: BurtonFeature,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    @Named("ViewModelScope")
    private val cos: CoroutineScope,
    private val choreographer: Choreographer,
) : ViewModel(cos), DefaultLifecycleObserver {

    companion object {
        /**
         * Shared by every instance, keyed by tab ref and filled by `fetchFrItems` on each
         * successful fetch, including fetches for tabs that are not current. It is written from
         * default-dispatcher coroutines, so it needs a concurrent map.
         */
        val contextualFrMetaDataMap: ConcurrentHashMap<String, FeaturedRotatorMetadata> = ConcurrentHashMap()
        val SUPPORT_LOCAL_FR_TAB_LIST = listOf("KT_NAV_MENU_FREE", "KT_NAV_MENU_LIVE", "KT_NAV_MENU_GAMES", "l_app_overflow_nav_scenenode_id")

        /**
         * Wait in milliseconds before each retry. With the default of 3, a tab that keeps failing
         * is tried three times, with three one-second waits, before `safeRefresh(0)` emits
         * `FRItemRequestCallbackFailed`.
         */
        const val DELAY_BETWEEN_FR_RETRY = 1000L

        /**
         * `shouldNotMoveSlotRightCfr` builds the global tab ref from this marker; elsewhere the
         * same ref is written out as a literal.
         */
        internal const val FEATURED_ROTATOR_REF_MARKER = "GLOBAL_FEATURED_ROTATOR"
    }

    internal val TAG = Utils.safeTag(FeaturedRotatorViewModel::class.java.simpleName).let { it.substring(0, min(it.length, 18)) } +
        "@" + hashCode().toString().take(4)

    /**
     * Starts as `Loading`. `fetchFrItems` and `emitNewUIDataAndUpdateState` set it to `Success`.
     * `handleSafeRefreshGeneralError` sets it to `Failed` only while nothing is shown yet.
     */
    val _uiData = MutableStateFlow<FRState>(FRState.Loading)
    val uiData: StateFlow<FRState> = _uiData
    val isBurton: StateFlow<Boolean> = burtonFeature.isBurton
    /**
     * Snapshot of the animation config. Every delay and flag below is read from
     * `animationConfig.value` when it is used, and only `updateGlobalHeroShown` replaces the
     * snapshot.
     */
    private val _animationConfig = MutableStateFlow(frAnimationConfigProvider.getLatest())
    val animationConfig : StateFlow<FRAnimationConfig> = _animationConfig
    /**
     * Wraps the injected settings object once; nothing in this class emits a new value into it.
     */
    private val _remoteSettingsState = MutableStateFlow(remoteSettings)
    val remoteSettingsState = _remoteSettingsState.asStateFlow()

    /** Whether the current FR tab is a text tab  */
    private val _isTextTab = MutableStateFlow(true)
    private val isTextTab: StateFlow<Boolean> = _isTextTab.asStateFlow()

    /**
     * A convenience var that'll update the FRUiConstants for Burton text as needed
     */
    private val _uiConstants = combine(isBurton, isTextTab) { isBurton, isTextTab ->
        when {
            isBurton && isTextTab -> {
                frUiConstantsProvider.getLatest(FRComponentConstants.BurtonUiTreatment.TextTab)
            }
            isBurton && !isTextTab -> {
                frUiConstantsProvider.getLatest(FRComponentConstants.BurtonUiTreatment.IconTab)
            }
            else -> {
                frUiConstantsProvider.getLatest(FRComponentConstants.BurtonUiTreatment.None)
            }
        }
    }.stateIn(
        viewModelScope + coroutineContextProvider.default,
        SharingStarted.Eagerly,
        frUiConstantsProvider.getLatest(FRComponentConstants.BurtonUiTreatment.None)
    )
    val uiConstants = _uiConstants

    /**
     * Starts `SHORT`. Only `setExpandState` writes it, and that method reacts to every change.
     */
    private val _expandState = MutableStateFlow(ExpandState.SHORT)
    val expandState: StateFlow<ExpandState> = _expandState

    /**
     * Also serves as a signal. `playVideo` and the live-stream wait in
     * `startInFocusWorkWithAutoExpand` stay suspended until this leaves a streaming or
     * `LivePlayable` state.
     */
    internal val _videoPlayState = MutableStateFlow<VideoPlayState>(VideoPlayState.Stopped)
    val videoPlayState : StateFlow<VideoPlayState> = _videoPlayState
    /**
     * True while the window lacks focus, or after an assistant interaction starts and
     * `shouldPauseWhenAlexaInteracting` allows pausing.
     */
    private val _shouldVideoBePaused = MutableStateFlow(false)
    val shouldVideoBePaused: StateFlow<Boolean> = _shouldVideoBePaused

    /**
     * No replay and a buffer of five. `emit` suspends once five messages are waiting for a slow
     * collector, while the `tryEmit` calls in `setExpandState` drop the message when the buffer is
     * full.
     */
    private val _sceneflowMessage = MutableSharedFlow<String>(0, 5, BufferOverflow.SUSPEND)
    val sceneflowMessage: Flow<String?> = _sceneflowMessage

    /**
     * The initial value has no item, so `getFocusedItem` returns null until `changeSelectedIndex`
     * runs.
     */
    private val _selectedItem = MutableStateFlow(SelectedItem(null, false, true))
    val selectedItem: StateFlow<SelectedItem> = _selectedItem

    private val _hasFocus = MutableStateFlow(false)
    val hasFocus: StateFlow<Boolean> = _hasFocus

    private val _voiceViewSpeechState = MutableStateFlow(false)
    val voiceViewSpeechState: StateFlow<Boolean> = _voiceViewSpeechState

    private val _alexaInteractingState = MutableStateFlow(false)
    val alexaInteractingState: StateFlow<Boolean> = _alexaInteractingState
    /**
     * Defaults to the global rotator ref; `setRef` falls back to that same value for null or blank
     * input.
     */
    internal val _currentTabRef = MutableStateFlow("[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]")
    val currentTabRef = _currentTabRef.asStateFlow()

    /**
     * Carries UI-side work, the movement sound and `HandleAction`, which applies when `isBurton`
     * is false. It uses the same buffer rules as `_sceneflowMessage`.
     */
    internal val _viewCommand = MutableSharedFlow<ViewCommand>(0, 5, BufferOverflow.SUSPEND)
    internal val viewCommand : Flow<ViewCommand?> = _viewCommand

    /**
     * `onKeyEvent` feeds left and right key presses in here, and `initDPadCollection` consumes
     * them after throttling.
     */
    private val lateralDPadFlow = MutableSharedFlow<KeyEvent>(0, 5, BufferOverflow.SUSPEND)

    /**
     * Read and cleared in `startOnResumeJob` to decide whether to request focus; hiding the
     * rotator clears it as well.
     */
    internal val requestFocusOnWake = AtomicBoolean(false)

    /**
     * flag to decide if current focus given by system
     */
    private val focusedByAutoFocus = AtomicBoolean(false)

    /**
     * flag to decide if system is processing onkeyDown action
     */
    private val handlingSelectAction = AtomicBoolean(false)

    /**
     * flag to decide if current view is on foreground
     */
    internal val onForeground = AtomicBoolean(false)
    /**
     * Set when `onResume` finds no data to work with; the next successful fetch for the current
     * tab then runs `startOnResumeJob`.
     */
    internal val skippedOnResumeJob = AtomicBoolean(false)

    /**
     * Only to be used for APIs that require activity context
     */
    val activityContext = AtomicReference<Context?>(null)

    /**
     * Updated by `updateLifecycleState` on start, resume, pause and stop.
     */
    private val _lifecycleStateStarted = MutableStateFlow(false)
    internal val lifecycleStateStarted = _lifecycleStateStarted.asStateFlow()

    /**
     * Emits when the lifecycle this view model observes moves into or out of STARTED; the
     * component then re-reads whether its own view is resumed (see setViewForegroundState).
     */
    internal val activityStateTransitioning: Flow<Boolean> = lifecycleStateStarted

    val pendingLocalFrIndexReset = AtomicBoolean(false)

    /**
     * Id of the last tab passed to `startLocalFrWork`, which uses it to ignore repeat events for
     * the same tab. It is also passed to image-load metrics.
     */
    var frContext : String? = null

    /** The URL of the delayed video playing URL */
    internal var delayVideoPlayingUrl: String? = null

    /**
     * Tracks which image slot is current and which image URLs have finished loading;
     * `waitUntilFullyDrawn` waits on both.
     */
    val loadedImageSlotStateHolder = LoadedImageSlotStateHolder()

    /**
     * The only slot for timed focus work: `assignFocusJob` replaces it and `cancelJobs` cancels
     * it, so at most one such job is referenced at a time.
     */
    private var focusJob: Job? = null
    private var frLoadedJob: Job? = null

    /**
     * -1 means no live-stream autorotation wait is pending. `handleAutorotationForLiveEvents`
     * stores the start time here, and `handleVideoPlaybackStopped` clears it.
     */
    private var autorotateForLiveStreamDelayStartTime: Long = -1
    /**
     * Starts true, so the rotator counts as focused until the window reports otherwise.
     */
    private val hasWindowFocus = AtomicBoolean(true)

    /**
     * Last key code seen by `onKeyEvent`. `onFocusChanged` uses it to play the navigation sound
     * when focus is lost through a DPAD_UP press.
     */
    private var keyCode = AtomicInteger(-1)
    /**
     * -1 means no focus period is being timed; `reportFocusGainMetric` sets it and
     * `reportFocusLostMetric` clears it.
     */
    private val focusStartTime = AtomicLong(-1L)
    private val isAutoFocused = AtomicBoolean(false)

    /**
     * Clock used by `tryPlayVideo` and its caller to time cache retries; it can be replaced.
     */
    internal var systemTimeRetriever: () -> Long = { System.currentTimeMillis() }

    /**
     * Starts the long-running collectors in `viewModelScope`. `initTabRefCollection` reads
     * `isBurton` only at this point, so a later change of that flag does not start it.
     */
    init {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            val refresherTag = Utils.safeTag(FeaturedRotatorDataRefresher::class.java.simpleName).let { it.substring(0, min(it.length, 18)) }
            Log.i(TAG, "init, using: $refresherTag@${dataRefresher.hashCode().toString().take(4)}")
        }

        initLiveAutoIngressCollection()
        initDPadCollection()
        initIsBurtonCollection()
        initTabRefCollection()
        logPaginationIndicatorType()
    }

    /**
     * Forwards speech start and stop to `onVVSpeechEvent`. It is registered in `onResume` and
     * unregistered in `onPause`, in both cases only when `isBurton` is true.
     */
    internal val voiceViewEventReceiver = VoiceViewEventBroadcastReceiver(object : VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener {
        override fun onVVSpeechStart() = onVVSpeechEvent(true)
        override fun onVVSpeechStopped() = onVVSpeechEvent(false)
    })

    /**
     * Forwards interaction start and stop to `onAlexaInteractingEvent`; it is registered on every
     * resume and unregistered on every pause.
     */
    val alexaInteractionEventReceiver = AlexaInteractionEventBroadcastReceiver(object : AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener {
        override fun onAlexaInteractionStart() = onAlexaInteractingEvent(true)
        override fun onAlexaInteractionStopped() = onAlexaInteractingEvent(false)
    })

    /** Cancels the running focus job and launches [block] in its place. */
    @Synchronized
    fun assignFocusJob(
        context: CoroutineContext = coroutineContextProvider.default,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Assigning focus job")
        }
        focusJob?.cancel()
        focusJob = viewModelScope.launch(context) { block() }
    }

    /**
     * Takes the focused or unfocused autorotate delay, but never less than
     * `autorotateWithAutoPlayDelayMs`. For example, with focused 8000, unfocused 5000 and autoplay
     * 6000, focused gives 8000 and unfocused gives 6000.
     */
    private fun autorotateDelayForLiveEvents(focused: Boolean) =
        max(
            if (focused) animationConfig.value.autoRotateFocusedDelayMillis else animationConfig.value.autoRotateUnfocusedDelayMillis,
            animationConfig.value.autorotateWithAutoPlayDelayMs
        )

    @VisibleForTesting
    internal fun buildLiveStreamData(): LiveStreamPreviewData? {
        return getFocusedItem()?.liveStreamMetadata?.let { liveStreamMetadata ->
            LiveStreamPreviewData(
                liveStreamMetadata.liveStreamPlaybackData, liveStreamMetadata.playbackWindowStart, liveStreamMetadata.playbackWindowEnd,
                liveStreamMetadata.showLiveStream, liveStreamMetadata.allowAutorotationDuringLiveStream, remoteSettings
            )
        }
    }


    /**
     * Requests the [videoCache] to pre-fetch the video content of the provided [item].
     * Keys to the cache resources are the [item]'s [video clip url][FeaturedRotatorMetadata.Item.videoClipUrl].
     *
     * The content will only be cached when;
     * 1. [item] has video clip assigned to it,
     * 2. [item] content is not already cached, or its previous caching failed
     *
     * @param item The [item] that needs to be cached
     */
    fun cachePreviewVideo(item: FeaturedRotatorMetadata.Item) {
        if (item.videoClipUrl.isNullOrBlank()) return

        // When caching is disabled, `getCachedUrlIfEnabled` hands back the URL itself, so this
        // check returns early and nothing is fetched. When caching is enabled, null means "not
        // cached yet" and the failure marker means "try again", and only those two cases continue.
        val cachedUrl = getCachedUrlIfEnabled(item.videoClipUrl)
        if (cachedUrl != null && cachedUrl != "FAILED_CACHED_ENTRY") return

        // Success records the file's URI string under the clip URL. Failure records the literal
        // failure marker, which `tryPlayVideo` and the autoplay check treat as having no playable
        // video.
        videoCache.getResource(
            item.videoClipUrl,
            object : ResourceCallback() {
                override fun onResourceReady(resourceId: Any, file: File) {
                    frVideoCacheManager.cacheVideoUrl(resourceId as String, file.toURI().toString())
                }

                override fun onResourceUnavailable(resourceId: Any, errorCode: Int) {
                    frVideoCacheManager.cacheVideoUrl(
                        resourceId as String,
                        "FAILED_CACHED_ENTRY"
                    )
                }
            },
            item.csId
        )
    }

    @Synchronized
    private fun cancelJobs() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(
                TAG, "Canceling jobs"
            )
        }
        focusJob?.cancel()
    }

    /**
     * Change the selected index of the tab card.
     * This function emits [SelectedItem] data,
     * calls [LoadedImageSlotStateHolder.updateCurrentImageSlot] and
     * launches the follow-up work for the new item on the default dispatcher
     *
     * @param index The index of the focused card
     * @param isHorizontal is the action horizontal,
     * @param isUp is focus moving up,
     * @param isVideoStreaming is currently streaming a video
     */
    suspend fun changeSelectedIndex(
        index: Int,
        isHorizontal: Boolean,
        isUp: Boolean,
        isVideoStreaming: Boolean
    ) {
        // An index outside the item list yields a null item, and the UI and image-slot holder
        // receive that null.
        val newItem = getItem(index)
        // `isHorizontal` is stored as `isMovingContentRightToLeft` and `isUp` as `isManualInput`.
        // `moveLaterally` passes its own `clearNavOlaState` and `userInitiated` into these two
        // slots.
        _selectedItem.emit(
            SelectedItem(
                item = newItem,
                isMovingContentRightToLeft = isHorizontal,
                isManualInput = isUp,
                wasPlayingVideo = isVideoStreaming
            )
        )
        loadedImageSlotStateHolder.updateCurrentImageSlot(newItem)
        // The follow-up action runs in its own coroutine, so this method returns once the new
        // selection is published, without waiting for that work.
        viewModelScope.launch(coroutineContextProvider.default) {
            ChangeSelectedIndexAction(newItem, this@FeaturedRotatorViewModel).run()
        }
    }

    /**
     * A function to emit new UI data and update the state related to the UI.
     * This function takes a FeaturedRotatorMetadata object and a TabSelectedEvent as parameters.
     *
     * @param metadata The new metadata for the Featured Rotator UI.
     * @param event The TabSelectedEvent containing information about the selected tab.
     * @param index The index of the item to select.
     */
    fun emitNewUIDataAndUpdateState(
        metadata: FeaturedRotatorMetadata,
        event: TabSelectedEvent,
        index: Int
    ) {
        viewModelScope.launch {
            _uiData.emit(FRState.Success(metadata))
            recordLocalFrImpression(currentTabRef.value)
            // A tab switch to the right counts as horizontal movement. `isUp` is always true here,
            // so the change is marked as manual input.
            val isHorizontal = event.tabSwitchDirection == TabNavigationDirection.RIGHT
            val isVideoStreaming = _videoPlayState.value.isVideoStreaming
            changeSelectedIndex(
                index = index,
                isHorizontal = isHorizontal,
                isUp = true,
                isVideoStreaming = isVideoStreaming,
            )
            // Passes false so the focus-gain metrics are not reported for a tab switch.
            startFocusWork(false)
        }
    }

    /**
     * Whether the animation config requires the expansion to be triggered manually.
     */
    private fun expansionRequiresManualInput(): Boolean {
        val expandManually = animationConfig.value.isExpansionManual
        return expandManually
    }

    /**
     * get the item which currently has focus
     */
    internal fun getFocusedItem(): FeaturedRotatorMetadata.Item? {
        // Null while `uiData` is not `Success` or when the selected index is outside the current
        // items.
        val index = selectedItem.value.index
        return getItem(index)
    }

    /**
     * Use this function to get the featured rotator metadata items from the [FRState].
     * The [uiData] must be in success state when items are ready.
     * The value equals to empty list when featured rotator data is not ready
     */
    val frItems: List<FeaturedRotatorMetadata.Item> get() {
        return uiDataAsSuccess()?.featuredRotatorMetadata?.items.orEmpty()
    }

    /**
     * Returns null for any out-of-range index, negative ones included.
     */
    private fun getItem(index: Int): FeaturedRotatorMetadata.Item? {
        return frItems.getOrNull(index)
    }

    /**
     * get FR video play target volume value
     */
    internal fun getTargetVolume(): Float {
        // Get the default FR video target volume
        var targetVolume = videoPreviewEnabledObserver.getVideoPreviewAudioVolume()

        // Muting wins over reduction. For example, a base volume of 0.8 with a reduction factor of
        // 0.5 gives 0.4, while a mute request gives 0.0 whatever the base volume is.
        if (frFocusFeatureManager.shouldMuteFR()) {
            targetVolume = 0.0f
        } else if (frFocusFeatureManager.shouldReduceFRSoundLevel()) {
            val reduceRate = animationConfig.value.frFocusSoundLevelFactor
            targetVolume *= reduceRate
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "FR first time sound level is reduced to $targetVolume times its original value"
                )
            }
        }
        return targetVolume
    }

    /**
     * A null list gives an empty set. Items without a clip are skipped, and duplicate URLs
     * collapse into one entry.
     */
    fun getVideoClipUrls(items: List<FeaturedRotatorMetadata.Item>?): Set<String> {
        return items?.mapNotNull { it.videoClipUrl }?.toSet() ?: setOf()
    }

    /**
     * Handles the start of Alexa interaction by pausing video playback if necessary.
     *
     * This function first checks if a video is currently streaming and if there is a condition to pause
     * video during Alexa interaction. If both conditions are met, it emits a signal to pause video.
     *
     */
    private fun handleAlexaStartedInteracting() {
        if (videoPlayState.value.isVideoStreaming && shouldPauseWhenAlexaInteracting()) {
            Logger.i(TAG, "Pause video after Alexa starts interacting")
            // `tryEmit` on a StateFlow always succeeds, so this can be called from a broadcast
            // callback without a coroutine.
            _shouldVideoBePaused.tryEmit(true)
        }
    }

    /**
     * Handles the cessation of Alexa interaction by resuming video playback if necessary.
     *
     * This function checks if video should be paused based on Alexa interaction and whether the home screen is in full screen mode and focused.
     * If all conditions are met, it emits a signal to resume video playback.
     */
    private fun handleAlexaStoppedInteracting() {
        // Resumes only while the rotator is full screen and the window has focus; otherwise the
        // pause flag stays set.
        val isInFullScreenMode = expandState.value === ExpandState.FULL_SCREEN
        if (shouldPauseWhenAlexaInteracting() && isInFullScreenMode && hasWindowFocus.get()) {
            // Play the video whose start was held back, if any
            delayVideoPlayingUrl?.let { videoUrl ->
                assignFocusJob(coroutineContextProvider.main) {
                    Logger.i(TAG, "Play video after Alexa stops interacting")
                    playVideo(videoUrl)
                }
            }
            Logger.i(TAG, "Resume video after Alexa stops interacting")
            _shouldVideoBePaused.tryEmit(false)
        }
    }

    /**
     * Determines the action to perform based on the feature manager's skip auto ingress setting.
     *
     * This function either schedules a playback timeout (if `shouldSkipAutoIngress` is true) or schedules an auto ingress.
     */
    fun handleAutoIngress() {
        // Both branches replace the current focus job with a single delayed action.
        if (frFocusFeatureManager.shouldSkipAutoIngress()) {
            scheduleLivePlaybackTimeout()
        } else {
            scheduleLiveEventAutoIngress()
        }
    }

    /**
     * Handles general error during fetch items safely
     */
    suspend fun handleSafeRefreshGeneralError(
        error: Result.Error.General,
        tag: String,
        retriesLeftCount: Int,
        onLoadSuccess: suspend () -> Result<FeaturedRotatorMetadata>,
    ) {
        // True when the current tab has no cached metadata; the map holds no null values, so
        // either test alone catches the missing entry.
        val contextualFrMetaDataNotLoaded =
            contextualFrMetaDataMap.containsKey(currentTabRef.value).not() ||
                    contextualFrMetaDataMap[currentTabRef.value] == null

        // Failure is shown only while nothing has been shown yet and the current tab has no cached
        // data. A failed refresh therefore leaves existing content on screen.
        if (uiData.value !is FRState.Success &&
            (contextualFrMetaDataMap.isEmpty() || contextualFrMetaDataNotLoaded)
        ) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "emit uidata(failed) with:'${error.error}'")
            }
            _uiData.emit(FRState.Failed(reference = tag))
        }

        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "We failed to get the FR items: ${error.error}. We will keep trying.")
        }

        // Each retry calls `safeRefresh` with one fewer attempt. Starting from 3, calls 3, 2 and 1
        // fetch, and the call with 0 reports the final failure metric.
        delay(DELAY_BETWEEN_FR_RETRY)
        safeRefresh(retriesLeftCount - 1, tag, onLoadSuccess)
    }

    private fun handleVideoPlaybackStarted() {
        // The message depends on whether playback began while collapsed. Only a `Playable` state
        // is marked as playing; other states are left unchanged.
        viewModelScope.launch(coroutineContextProvider.default) {
            val sceneflowMessageStr =
                if (expandState.value == ExpandState.SHORT) "featured_video_started_collapsed_state" else "featured_video_started_with_expansion"
            _sceneflowMessage.emit(sceneflowMessageStr)
            alexaHintViewInteractionChannel.emit(
                AlexaHintViewInteraction.DisableAnimation(
                    sceneflowMessageStr
                )
            )
            // Only a Playable state is marked as playing; any other state is kept as it is.
            _videoPlayState.update { videoPlayState ->
                if (videoPlayState is VideoPlayState.Playable) {
                    videoPlayState.copy(
                        isPlaying = true
                    )
                } else videoPlayState
            }
        }
    }

    /**
     * Key presses are collected on the main dispatcher after a 1000 ms throttle, and each
     * surviving event goes to the lateral collector.
     */
    private fun initDPadCollection(): Job = viewModelScope.launch(coroutineContextProvider.main) {
        lateralDPadFlow
            .throttleLateralDPad(1000)
            .collect(LateralDPadCollector(this@FeaturedRotatorViewModel))
    }

    /**
     * Moves the focus to the index that [stepFunc] computes from the item count and the
     * current index, and stops the video that was playing.
     */
    private suspend fun moveLaterally(
        clearNavOlaState: Boolean,
        userInitiated: Boolean,
        stepFunc: (total: Int, current: Int) -> Int
    ) {
        // Without a focused item there is no current index to step from.
        val currentItem = getFocusedItem() ?: return
        val total = frItems.size
        // With fewer than two items there is nowhere to move, so no sound is played and the state
        // is left alone.
        if (total < 2) return

        if (userInitiated) {
            if (!isBurton.value) {
                _viewCommand.emit(ViewCommand.PlayMovementSound)
            } else {
                burtonSoundPool.playNavigationSound()
            }
        }

        // `getAndUpdate` stops the video and returns the state it had in one step, so
        // `wasPlayingVideo` reflects what was playing before the move.
        val previous = _videoPlayState.getAndUpdate { VideoPlayState.Stopped }
        changeSelectedIndex(
            stepFunc.invoke(total, currentItem.index),
            clearNavOlaState,
            userInitiated,
            previous.isVideoStreaming
        )
        // Focus metrics are reported for the new item only while the rotator holds focus.
        if (hasFocus.value) {
            frMetricalytics.reportFocus(getFocusedItem())
        }
    }

    private fun initLiveAutoIngressCollection(): Job =
        viewModelScope.launch {
            // `collectLatest` cancels the previous auto-ingress handler whenever the expand state
            // changes.
            expandState.collectLatest { LiveAutoIngressCollector(this@FeaturedRotatorViewModel)(it) }
        }

    private fun initIsBurtonCollection() {
        // Each new `isBurton` value cancels the previous handler before the next one starts.
        viewModelScope.launch { isBurton.collectLatest { ignoreBurtonInteractiveCheck(this@FeaturedRotatorViewModel, it) } }
    }

    private fun initTabRefCollection() {
        if (!isBurton.value) return
        viewModelScope.launch {
            // Pairs the current tab ref with the started flag, so a change to either cancels and
            // restarts `handleTabRefPair`.
            combine(
                flow = currentTabRef,
                flow2 = lifecycleStateStarted,
                transform = { currentTab, lifecycleStateStarted -> currentTab to lifecycleStateStarted })
                .collectLatest { handleTabRefPair(this@FeaturedRotatorViewModel, it) }
        }
    }

    // Resumes once the frame after the next one has been posted.
    private suspend fun listenToChoreographer() {
        // Two nested frame callbacks: the outer one runs on the next frame and posts the inner
        // one, which resumes the caller one frame later.
        suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
            choreographer.postFrameCallback {
                choreographer.postFrameCallback { continuation.resume(Unit) }
            }
        }
    }

    private fun localFrPreloadImage() {
        // For each valid tab that has cached items, preloads the first item's background image in
        // the encoded style. Tabs without items or without an activity context are skipped.
        viewModelScope.launch(coroutineContextProvider.main) {
            dataRefresher.getValidTabsRefs().forEach { tabRef ->
                val items = contextualFrMetaDataMap[tabRef]?.items
                if (items.isNullOrEmpty()) return@forEach
                val firstImage = contextualFrMetaDataMap[tabRef]?.items?.get(0)?.backgroundImageUrl

                if (firstImage != null && activityContext.get() != null) {
                    imageLoader.with(activityContext.get() as Context)
                        .load(MsaImageStyle.withYuvEncoding(firstImage))
                        .preload()
                }
            }
        }
    }

    private fun logPaginationIndicatorType() {
        // The indicator type is chosen from remote settings, and it is only logged here.
        val indicatorType =
            if (remoteSettings.getEnableComposePaginationDots().value) "Compose CarouselIndicator"
            else "Lottie Animation"
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Pagination Indicator Type: $indicatorType")
    }

    suspend fun moveLeft() {
        // The counter is recorded before the move; moving left always counts as user-initiated, so
        // the movement sound plays.
        metrics.recordCounterMetric(ContextualFeaturedRotator.FrForceLeftClick)
        moveLaterally(false, true, MoveLeftIndex)
    }

    private fun onClickEvent() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Handling click event")
        onSelect()
    }

    private fun onFocusChanged(focus: Boolean) {
        // When `isBurton` is false, focus changes are ignored while the rotator is hidden.
        if (!isBurton.value && expandState.value == ExpandState.HIDDEN) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "onFocusChanged: $focus")
        if (hasFocus.value != focus) {
            // When `isBurton` is true, the navigation sound plays on gaining focus, or on losing
            // it through a DPAD_UP press.
            if (isBurton.value && (focus || (keyCode.get() == KeyEvent.KEYCODE_DPAD_UP))) {
                burtonSoundPool.playNavigationSound()
            }

            viewModelScope.launch {
                // This runs before `_hasFocus` is updated, so `hasFocus.value` still holds the old
                // focus. Losing focus clears both first-time flags, so a later focus does not
                // count as the first one.
                if (hasFocus.value && !focus) {
                    frFocusFeatureManager.setIsFRLaunchFirstTime(false)
                    frFocusFeatureManager.setFRFocusedFirstTime(false)
                }

                _hasFocus.emit(focus)
                // Gaining focus while hidden only expands to `SHORT`, because `setExpandState`
                // starts focus work itself when leaving `HIDDEN`. Any other change restarts focus
                // work with focus metrics.
                if (expandState.value == ExpandState.HIDDEN && focus) {
                    setExpandState(ExpandState.SHORT)
                } else {
                    startFocusWork(androidReceives = true)
                }
            }
        }
    }

    private fun onImageLoaded(slot: ImageType, item: Item) {
        // Metrics are reported for every slot type; the expand state and focused item are passed
        // as lambdas, so they are read when the report needs them.
        frMetricalytics.reportImageLoaded(
            slot,
            { expandState.value },
            { getFocusedItem() },
            item,
            onForeground,
            frContext,
        )

        // Only background images, and logo images when the item has one, are tracked by the slot
        // holder; any other slot type returns after the metrics call.
        val slotImage: ImageData = when (slot) {
            ImageType.BACKGROUND -> ImageData(item.backgroundImageUrl, slot)
            ImageType.LOGO -> item.logoImage?.let { ImageData(it, slot) } ?: return
            else -> return
        }

        loadedImageSlotStateHolder.reportImageLoaded(slotImage)
    }

    private fun onImageLoadingFailure() {
        frMetricalytics.reportImageLoadingFailure()
    }

    private fun onImagePrepared(slot: ImageType, item: Item) {
        frMetricalytics.reportImagePrepared(slot, { getFocusedItem() }, item)
    }

    private fun onImageUnloaded(item: Item, type: ImageType) {
        frMetricalytics.reportImageUnloaded(item, type)

        // Mirrors `onImageLoaded`, so loaded and unloaded reports pair up for the same two slot
        // types.
        val slotImage = when (type) {
            ImageType.BACKGROUND -> ImageData(item.backgroundImageUrl, type)
            ImageType.LOGO -> item.logoImage?.let { ImageData(it, type) } ?: return
            else -> return
        }

        loadedImageSlotStateHolder.reportImageUnloaded(slotImage)
    }

    private fun onKeyEvent(event: KeyEvent): Boolean {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Handling key event: ${event.keyCode}")

        // Recorded before the select guard, so even consumed keys update the last key code that
        // `onFocusChanged` reads.
        keyCode.set(event.keyCode)
        if (handlingSelectAction.get()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Eating key event as we're currently handling a selection action")
            // Consume key events while a select action is in progress
            return true
        }

        // Returning true consumes the key. Left and right are always consumed, DPAD_UP is consumed
        // unless `isBurton` is true, and any other key passes through.
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                viewModelScope.launch(coroutineContextProvider.default) {
                    // Cancel pending focus work before forwarding the lateral key press
                    focusJob?.cancelAndJoin()
                    lateralDPadFlow.emit(event)
                }
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> if (isBurton.value) {
                // On Burton, never expand the FR with the remote.
                false
            } else {
                // Expands only when the config requires manual expansion, and only on key-down, so
                // holding the key or releasing it does not expand twice. The key is consumed
                // either way.
                if (expansionRequiresManualInput() &&
                    event.action == KeyEvent.ACTION_DOWN
                ) {
                    viewModelScope.launch {
                        setExpandState(ExpandState.FULL_SCREEN)
                    }
                }

                true
            }
            else -> false
        }
    }

    private fun onLivePlaybackStateChanged(
        item: Item,
        state: PlayerState.State,
        e: MediaPlayerError?,
    ) {
        // Live streams have no duration or position, so -1 is reported for both.
        frMetricalytics.reportVideoStateChange(
            item = item,
            duration = -1,
            position = -1,
            currentTab = currentTabRef.value,
            state = state,
            expandState = expandState.value,
            uri = item.liveStreamMetadata.liveStreamPlaybackData,
            isLiveStream = true,
            error = e,
        )
        when (state) {
            PlayerState.State.PLAYING -> {
                viewModelScope.launch(coroutineContextProvider.default) {
                    // Uses the currently focused item rather than the item in the event; if that
                    // item has no stream URI, the state is marked stopped.
                    val uri = getFocusedItem()?.liveStreamMetadata?.liveStreamPlaybackData

                    if (uri == null) {
                        // Mark as Stopped if we don't have a Uri
                        _videoPlayState.emit(VideoPlayState.Stopped)
                        return@launch
                    }

                    // Emit data signalling player is ready to play Live Stream
                    val liveStreamData = buildLiveStreamData()
                    handleVideoPlaybackStarted()
                    _videoPlayState.emit(
                        VideoPlayState.LivePlayable(
                            maxVolume = getTargetVolume(),
                            liveStreamPreviewData = VideoPlayState.LiveStreamPreviewDataWrapper(liveStreamData),
                        ),
                    )

                    // Handle Auto Ingress
                    if (hasFocus.value &&
                        !(liveStreamData == null ||
                            liveStreamData.shouldAutorotateDuringLiveStream(animationConfig.value.isAutorotationDuringLiveStreamEnabled))
                    ) {
                        handleAutoIngress()
                    }
                }
            }
            // A reset is treated as disposal, and an error as the normal stop path.
            PlayerState.State.RESET -> onVideoPlayerDisposed()
            PlayerState.State.ERROR -> handleVideoPlaybackStopped()
            else -> {}
        }
    }

    private fun onPlaybackStateChanged(
        item: Item,
        playbackState: PlayerState.State,
        width: Long,
        height: Long,
        uri: String?,
        e: MediaPlayerError?,
    ) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Handling playback state change: $playbackState")

        // The width and height parameters receive the duration and current position from
        // `onViewInteraction`, and they reach the metric as those values.
        frMetricalytics.reportVideoStateChange(
            item = item,
            duration = width.toInt(),
            position = height.toInt(),
            currentTab = currentTabRef.value,
            state = playbackState,
            expandState = expandState.value,
            uri = uri,
            isLiveStream = false,
            error = e,
        )

        // Completion goes through the stop path, which can also advance past a held-back video.
        if (playbackState == PlayerState.State.COMPLETED) {
            handleVideoPlaybackStopped()
        }

        if (playbackState == PlayerState.State.PLAYING) {
            handleVideoPlaybackStarted()
        }

        // Either a reset or a stopping state counts as disposal of the player.
        if (playbackState == PlayerState.State.RESET || playbackState == PlayerState.State.STOPPING) {
            onVideoPlayerDisposed()
        }
    }

    private fun onRotationComplete() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "onRotationComplete")
        // The refresher is told about every rotation, but only while `uiData` is a success.
        uiDataAsSuccess()?.let {
            viewModelScope.launch(coroutineContextProvider.default) {
                // Report every rotation to the data refresher
                dataRefresher.reportRotationComplete(currentTabRef.value, it.featuredRotatorMetadata)
            }
        }

        getFocusedItem()?.let {
            frMetricalytics.reportRotationComplete(
                { expandState.value },
                it,
                onForeground
            )
        }
    }

    private fun onSceneflowMessage(eventKey: String, message: Any?) {
        if (Logger.isLogEnabled(TAG, Log.INFO))
            Log.i(
                TAG,
                "Handling sceneflow message: $eventKey | data: '${message?.toString()}"
            )

        viewModelScope.launch(coroutineContextProvider.default) {
            // The handler runs off the main thread in its own coroutine.
            SceneflowMessageHandler(eventKey, this@FeaturedRotatorViewModel, message)()
        }
    }

    private fun onSelect(autoIngress: Boolean? = false) {
        // `getAndSet` makes this check atomic, so a second select during one in progress is
        // dropped.
        if (handlingSelectAction.getAndSet(true)) {
            return
        }

        // Cancelling focus work first stops autorotation or auto ingress from acting during the
        // selection.
        cancelJobs()

        viewModelScope.launch(coroutineContextProvider.default) {
            _videoPlayState.emit(VideoPlayState.Stopped)
            _sceneflowMessage.emit("featured_rotator_selected")
            alexaHintViewInteractionChannel.emit(
                AlexaHintViewInteraction.ResetAnimation(
                    "featured_rotator_selected",
                ),
            )

            uiDataAsSuccess()?.apply {
                getFocusedItem()?.also {
                    // When `isBurton` is true, the action handler is called directly with the
                    // activity context. Otherwise the UI receives a command.
                    if (isBurton.value) {
                        frActionHandler.onCTAInvoked(
                            activityContext.get() as Context,
                            it,
                            autoIngress,
                        )
                    } else {
                        _viewCommand.emit(
                            ViewCommand.HandleAction(
                                it,
                                autoIngress,
                            ),
                        )
                    }
                }
            }

            // Keeps the guard set for at least 300 ms after the action is dispatched, so repeated
            // key presses are consumed. `invokeOnCompletion` clears it even if the coroutine is
            // cancelled.
            delay(300)
        }
            .invokeOnCompletion {
                handlingSelectAction.set(false)
            }
    }

    /**
     * Keeping this off from coroutine
     */
    private fun onVVSpeechEvent(speaking: Boolean) {
        // `tryEmit` on a StateFlow always succeeds, so this can be called straight from the
        // broadcast receiver.
        _voiceViewSpeechState.tryEmit(speaking)
    }

    private fun onVideoPlayerDisposed() {
        viewModelScope.launch(coroutineContextProvider.default) {
            // Resets the hint animation and marks the video stopped, without the autorotation
            // handling in `handleVideoPlaybackStopped`.
            _sceneflowMessage.emit("featured_video_stopped")
            alexaHintViewInteractionChannel.emit(
                AlexaHintViewInteraction.ResetAnimation(
                    "featured_video_stopped",
                ),
            )
            _videoPlayState.emit(VideoPlayState.Stopped)
        }
    }

    private fun onWindowFocusChanged(hasFocus: Boolean) {
        // Stored for `handleAlexaStoppedInteracting`; losing window focus also asks the video to
        // pause.
        hasWindowFocus.set(hasFocus)

        viewModelScope.launch(coroutineContextProvider.default) {
            _shouldVideoBePaused.emit(hasFocus.not())
        }
    }

    private suspend fun playVideo(featuredItemId: String?) {
        // After publishing the playable state, this suspends until a state arrives whose
        // `isVideoStreaming` is false. The calling focus job therefore lasts as long as the video.
        _videoPlayState.emit(
            VideoPlayState.Playable(
                getTargetVolume(),
                featuredItemId,
            ),
        )
        videoPlayState
            .takeWhile { it.isVideoStreaming }
            .collect { }
    }

    internal fun prepareForFrAutoFocus() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "prepareForFrAutoFocus")
        }
        // Marks the next focus as both a first launch and an automatic one;
        // `startInFocusWorkWithAutoExpand` consumes the auto-focus flag.
        frFocusFeatureManager.setIsFRLaunchFirstTime(true)
        frFocusFeatureManager.setFRFocusedFirstTime(true)
        focusedByAutoFocus.set(true)
    }

    private fun recordLocalFrImpression(featuredItemId: String) {
        // `emitNewUIDataAndUpdateState` passes the current tab ref here, and it is cleaned into a
        // metric name.
        metrics.recordCounterMetric(
            ContextualFeaturedRotator.ContextualFrImpression.get(
                MetricsUtil.cleanStringForMetricName(featuredItemId),
            ),
        )
    }

    private fun reportFocusGainMetric() {
        // Counts as auto-focused only when auto focus is enabled and the first-launch flag is
        // still set. For example, `isBurton` true with that condition true selects
        // `BurtonFRAutoFocused`.
        isAutoFocused.set(frFocusFeatureManager.isFRAutoFocusEnabled() && frFocusFeatureManager.getIsFRLaunchFirstTime())
        val autoFocused = isAutoFocused.get()

        val metricId = if (isBurton.value && autoFocused) {
            FeaturedRotatorInFocus.BurtonFRAutoFocused
        } else if (isBurton.value && !autoFocused) {
            FeaturedRotatorInFocus.BurtonFRManualFocused
        } else if (!isBurton.value && autoFocused) {
            FeaturedRotatorInFocus.ComposeFRAutoFocused
        } else {
            FeaturedRotatorInFocus.ComposeFRManualFocused
        }

        frMetricalytics.emit(metricId)

        // Starts timing the focus period, which `reportFocusLostMetric` ends.
        focusStartTime.set(System.currentTimeMillis())
    }

    private fun reportFocusLostMetric() {
        // With no recorded start there is no period to report, so repeated focus losses emit only
        // once.
        if (focusStartTime.get() == -1L) return
        // For example, a start of 10000 and a current time of 14500 report 4500 ms. The auto-focus
        // flag is cleared as it is read.
        val focusedTime = System.currentTimeMillis() - focusStartTime.get()
        val wasAutoFocused = isAutoFocused.getAndSet(false)

        val metricDef = if (isBurton.value && wasAutoFocused) {
            FeaturedRotatorInFocus.BurtonFRFocusDurationForAutoFocus
        } else if (isBurton.value && !wasAutoFocused) {
            FeaturedRotatorInFocus.BurtonFRFocusDurationForManualFocus
        } else if (!isBurton.value && wasAutoFocused) {
            FeaturedRotatorInFocus.ComposeFRFocusDurationForAutoFocus
        } else {
            FeaturedRotatorInFocus.ComposeFRFocusDurationForManualFocus
        }

        frMetricalytics.emit(metricDef, focusedTime)

        focusStartTime.set(-1)
    }

    private fun resetSelectSlot() {
        viewModelScope.launch {
            if (Logger.isLogEnabled(TAG, Log.INFO))
                Log.i(TAG, "reset selected slot index to 0")
            // Keeps the video-streaming flag so the new selection knows whether a video was
            // playing.
            val playing = _videoPlayState.value.isVideoStreaming
            changeSelectedIndex(0, false, true, playing)
        }
    }

    fun safeRefresh(numberOfRetry: Int = 3, region: String, onSuccess: suspend () -> Result<FeaturedRotatorMetadata>) {
        // A count of zero or less ends the retry chain with a failure metric and no fetch.
        if (numberOfRetry <= 0) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Fatal failure getting FR items, aborting.")
            }
            frMetricalytics.emit(FeaturedItems.FRItemRequestCallbackFailed)
        } else {
            // The fetch runs on the default dispatcher. The image preload below runs at the same
            // time, so it uses data cached by earlier fetches.
            viewModelScope.launch(coroutineContextProvider.default) {
                fetchFrItems(onSuccess, region, numberOfRetry)
            }
            localFrPreloadImage()
        }
    }

    private suspend fun fetchFrItems(
        block: suspend () -> Result<FeaturedRotatorMetadata>,
        ref: String,
        tryCount: Int,
    ) {
        val result = block.invoke()
        if (result is Result.Success<FeaturedRotatorMetadata>) {
            // store fr data for this ref
            contextualFrMetaDataMap.put(ref, result.data)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "safeRefresh() ref: '$ref'")
            }
            // Data for a tab that is no longer current stops here; only the current tab's data
            // reaches the UI.
            if (currentTabRef.value != ref) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "safeRefresh() data ref: '$ref' is not current tab, ${currentTabRef.value} != $ref")
                }
                return
            }
            // `frItems` still reads the old `uiData` here, so these are the clips of the data that
            // is about to be replaced.
            val currentFRClips: Set<String?> = getVideoClipUrls(frItems)
            // UI updates are skipped while the view is not in the foreground, unless `isBurton` is
            // true and the lifecycle is at least started.
            if (!onForeground.get() && (!isBurton.value || !lifecycleStateStarted.value)) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "No longer in foreground, no need to update the UI")
                }
                return
            }
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "safeRefresh() data ref: '$ref', onForeground=${onForeground.get()}, atLeastStarted=${lifecycleStateStarted.value}"
                )
            }

            // Refreshes the animation config before the new data is emitted.
            updateGlobalHeroShown()
            _uiData.emit(FRState.Success(result.data))

            // New data always starts from the first item.
            changeSelectedIndex(0, false, true, _videoPlayState.value.isVideoStreaming)
            // prune entries not part of currentFRClips
            if (animationConfig.value.videoStreamingStrategy.isCacheEnabledWithPruning()) {
                // Keeps only clips present in both the old and the new data. For example, old
                // {a,b,c} and new {b,c,d} keep {b,c}.
                val retainedIds = currentFRClips.intersect(getVideoClipUrls(result.data.items))
                // Prune the video cache to retain only the intersection
                videoCache.pruneExceptProvidedIds(retainedIds.toList())
                // Also prune frVideoCacheManager of entries not part of currentFRClips
                for (cachedUrl in frVideoCacheManager.getCachedUrls()) {
                    // Entries in the URL map are removed when they were not part of the old data.
                    if (!currentFRClips.contains(cachedUrl)) {
                        frVideoCacheManager.removeCacheEntry(cachedUrl as String)
                    }
                }
            }
            // Runs the resume work that `onResume` skipped because no data was present then.
            if (skippedOnResumeJob.get()) {
                startOnResumeJob()
            }
        } else if (result is Result.Error.General) {
            handleSafeRefreshGeneralError(result, ref, tryCount, block)
        } else if (result is Result.Error.Invalid) {
            // An invalid ref on a non-global tab, with `isBurton` true, falls back to the global
            // rotator. Any other invalid result is retried like a general error.
            if (isBurton.value && currentTabRef.value != "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]") {
                // invalid ref for burton
                setRef(null)
            } else {
                // converting to a general error
                handleSafeRefreshGeneralError(Result.Error.General(result.error), ref, tryCount, block)
            }
        }
    }

    suspend fun shouldAutoRotate(): Boolean {
        // Auto-rotation only runs while interactive, without VoiceView and with no delayed video pending
        val shouldAutoRotate = frameworkUtils.isAppInteractiveWithAmbientOff() &&
            !frameworkUtils.isVoiceViewEnabled() &&
            delayVideoPlayingUrl.isNullOrEmpty()
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "shouldAutoRotate: $shouldAutoRotate")
        }
        return shouldAutoRotate
    }

    fun scheduleLiveEventAutoIngress() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "LiveEventAutoIngress is scheduled for FR item")
        }
        // Replaces any focus job. If the delay completes first, the item is selected as auto
        // ingress; any newer focus work cancels this before it selects.
        assignFocusJob {
            delay(animationConfig.value.autoIngressDelayMillis)
            onSelect(true)
        }
    }

    private fun scheduleLivePlaybackTimeout() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "LivePlaybackTimeout is scheduled for FR item")
        }
        // Replaces any focus job; after the live playback timeout, it goes through the stop path,
        // which can advance the rotator.
        assignFocusJob {
            delay(animationConfig.value.livePlaybackTimeoutMillis)
            handleVideoPlaybackStopped()
        }
    }

    fun setExpandState(state: ExpandState) {
        val previousState = expandState.value
        // Setting the same state again does nothing, which also ends the `setExpandState(SHORT)`
        // call made from `startOutOfFocusWork`.
        if (previousState == state) return

        // The metric uses the item focused before the change; with no focused item, no metric is
        // sent.
        getFocusedItem()?.let { focusedItem ->
            viewModelScope.launch(coroutineContextProvider.main) {
                frMetricalytics.reportExpandChange(
                    previousState,
                    state,
                    { expandState.value },
                    focusedItem,
                    onForeground,
                )
            }
        }
        val wasHidden = previousState == ExpandState.HIDDEN
        // `tryEmit` on a StateFlow always succeeds, so the new state is visible before the
        // branches below run.
        _expandState.tryEmit(value = state)
        when (state) {
            ExpandState.FULL_SCREEN -> {
                _sceneflowMessage.tryEmit(value = "hero_expanded")
                alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.DisableAnimation("hero_expanded"))
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Featured Rotator has expanded")
                }
            }

            ExpandState.SHORT -> _sceneflowMessage.tryEmit(value = "hero_collapsed_up")
            // Hiding stops video, drops focus, clears every first-time and auto-focus flag, and
            // cancels focus work.
            ExpandState.HIDDEN -> {
                _videoPlayState.tryEmit(value = VideoPlayState.Stopped)
                _hasFocus.tryEmit(value = false)
                requestFocusOnWake.set(false)
                frFocusFeatureManager.setIsFRLaunchFirstTime(false)
                frFocusFeatureManager.setFRFocusedFirstTime(false)
                focusedByAutoFocus.set(false)
                cancelJobs()
            }

            else -> {}
        }

        // Leaving `HIDDEN` refreshes every valid tab and starts focus work without focus-gain
        // metrics.
        if (wasHidden) {
            dataRefresher.getValidTabsRefs().forEach { tab ->
                safeRefresh(region = tab, onSuccess = ExpandStateRefresh(this, tab, state))
            }
            startFocusWork(androidReceives = false)
        }
    }

    suspend fun shouldNotMoveSlotRightCfr(refTag: String?): Boolean {
        val videoPreviewEnabled = videoPreviewEnabledObserver.videoPreviewEnabled
        val liveStreamData = buildLiveStreamData()
        // Returns false unless this is the global rotator and video preview is enabled.
        if (refTag != "[reftype=bc,refid=$FEATURED_ROTATOR_REF_MARKER]" || !videoPreviewEnabled) {
            return false
        }
        // True only when playback is allowed now and the focused item's live stream should play.
        return shouldPlayVideo() && liveStreamData?.shouldPlayLiveStream() == true
    }

    suspend fun shouldPlayVideo(): Boolean {
        val uiLogicProceed = frameworkUtils.isAppInteractiveWithAmbientOff()
        val hasTvPower = frameworkUtils.isTvOn()
        // The TV power state matters only when the config says so. For example, interactive with
        // the TV off and the flag set returns false and reports the reason.
        val shouldProceedVideoPlay = uiLogicProceed &&
            (hasTvPower || !animationConfig.value.controlFrAutoPlayWithDcsScreenState)
        if (!shouldProceedVideoPlay) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Skip video play, Launcher is not interactive")
            }
            frMetricalytics.reportTvNotInteractive(
                animationConfig.value,
                uiLogicProceed,
                hasTvPower,
            )
        }
        return shouldProceedVideoPlay
    }

    fun startFocusWork(androidReceives: Boolean) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "startFocusWork, hasFocus=${hasFocus.value}")
        }
        val items = frItems
        // Captured before any branch changes the selection, so the focus metric reports the item
        // selected at entry.
        val selectedMetadata = items.getOrNull(selectedItem.value.index)
        // Without focus, the focus period is closed and out-of-focus rotation starts. With focus
        // but outside the foreground, nothing is started.
        if (!hasFocus.value) {
            reportFocusLostMetric()
            startOutOfFocusWork()
        } else if (!onForeground.get()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "startFocusWork: Skipping - focussed, not in foreground")
            }
        } else {
            // A single item has nothing to rotate to, so it is passed as zero
            val tabCount = items.size.takeIf { it != 1 } ?: 0
            if (expansionRequiresManualInput()) {
                startInFocusWorkWithManualExpand(tabCount)
            } else {
                startInFocusWorkWithAutoExpand(tabCount)
            }
            if (androidReceives) {
                reportFocusGainMetric()
                frMetricalytics.reportFocus(selectedMetadata)
            }
        }
    }

    /**
     * `numRepetitions` counts remaining rotations. Each step moves right and calls this again with
     * one less, replacing the running focus job. With 3 items it moves three times and stops at 0,
     * back on the starting item.
     */
    fun startInFocusWorkWithAutoExpand(numRepetitions: Int) {

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting in focus work with auto expand")
        }

        // refresh the deferred metadata of every valid tab
        dataRefresher.getValidTabsRefs().forEach { tabName ->
            safeRefresh(region = tabName) {
                dataRefresher.getFrMetadataIfUpdateDeferred(tabName)
            }
        }

        // Remove all the job then start the focus work again
        cancelJobs()

        // Read once, before the job starts, so a later preference change does not affect this job.
        val isVideoPreviewEnabled = videoPreviewEnabledObserver.videoPreviewEnabled
        assignFocusJob(coroutineContextProvider.main) {
            // An auto focus waits the auto-expand delay; otherwise, when `isBurton` is true, it
            // waits the manual delay; in any other case it expands immediately.
            if (focusedByAutoFocus.getAndSet(false)) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Featured Rotator has been focused by auto focus")
                }
                delay(animationConfig.value.autoExpandDelayMillis)
            } else if (isBurton.value) {
                delay(animationConfig.value.manualExpandDelayMillis)
            }
            setExpandState(ExpandState.FULL_SCREEN)

            // look here for the user's preference if they want to enable video data loading
            if (!isVideoPreviewEnabled || !shouldPlayVideo()) {
                // no video to play, so keep rotating while the job is active
                if (!shouldAutoRotate()) {
                    return@assignFocusJob
                }
                while (isActive) {
                    delay(animationConfig.value.autoRotateFocusedDelayMillis)
                    moveRight()
                }
                return@assignFocusJob
            }

            val liveStreamPreviewData = buildLiveStreamData()
            // A live stream plays after its own delay, and the job then waits until the state
            // stops being `LivePlayable`.
            if (liveStreamPreviewData?.shouldPlayLiveStream() == true) {
                delay(animationConfig.value.liveStreamPlaybackDelayMillis)

                // play the video
                _videoPlayState.emit(
                    VideoPlayState.LivePlayable(
                        getTargetVolume(),
                        VideoPlayState.LiveStreamPreviewDataWrapper(
                            liveStreamPreviewData
                        )
                    )
                )

                // wait as long as the live stream is playing
                videoPlayState.takeWhile { it is VideoPlayState.LivePlayable }.collect { state ->
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "Live stream $liveStreamPreviewData play state: $state")
                    }
                }
                // start a new focus work block to queue up another update for a focused item
                if (liveStreamPreviewData.shouldAutorotateDuringLiveStream(
                        animationConfig.value.isAutorotationDuringLiveStreamEnabled
                    )
                ) {
                    startInFocusWorkWithAutoExpand(numRepetitions - 1)
                    return@assignFocusJob
                }
                // With no repetitions left, the job ends with the stream finished.
                if (numRepetitions <= 0) {
                    return@assignFocusJob
                }
                // only recursive if we are allowed to
                if (shouldAutoRotate()) {
                    delay(animationConfig.value.postAutoPlayDelayMillis)
                    startInFocusWorkWithAutoExpand(numRepetitions - 1)
                    moveRight()
                }

            } else {
                val preview = getFocusedItem()
                if (preview == null) {
                    return@assignFocusJob
                }
                // A clip counts when it has a URL and the cache does not hold the failure marker.
                // When caching is disabled the URL comes back unchanged, so it counts.
                val flag = preview.videoClipUrl?.isNotBlank() == true
                        && getCachedUrlIfEnabled(preview.videoClipUrl) != "FAILED_CACHED_ENTRY"

                // Items without a playable clip still wait the focused delay before rotating.
                if (!flag) {
                    // no video preview
                    delay(animationConfig.value.autoRotateFocusedDelayMillis)
                    if (numRepetitions <= 0) {
                        return@assignFocusJob
                    }
                    // only recursive if we are allowed to
                    if (shouldAutoRotate()) {
                        moveRight()
                        startInFocusWorkWithAutoExpand(numRepetitions - 1)
                    }
                    return@assignFocusJob
                }

                // play the clip

                // delay to match autoplay timing
                delay(animationConfig.value.autoPlayDelayMillis)

                // Suspends through cache retries and, when the video starts, through its playback.
                tryPlayVideo(
                    systemTimeRetriever().toLong(),
                    preview.videoClipUrl
                )

                if (numRepetitions <= 0) {
                    return@assignFocusJob
                }
                // only recursive if we are allowed to
                if (!shouldAutoRotate()) {
                    return@assignFocusJob
                }
                delay(animationConfig.value.postAutoPlayDelayMillis)
                moveRight()
                // recurse
                startInFocusWorkWithAutoExpand(numRepetitions - 1)
            }
        }
    }

    private fun startOutOfFocusWork() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting out of focus work")
        }
        // Loads data deferred for each valid tab, passing providers for the expand state, focus
        // and item presence.
        for (tabRef in dataRefresher.getValidTabsRefs()) {
            safeRefresh(region = tabRef) {
                dataRefresher.getFrMetadataIfLoadDeferred(
                    tabRef,
                    StartOutOfFocusWorkExpandStateProvider(this),
                    StartOutOfFocusWorkHasFocusProvider(this),
                    OutOfFocusItemsPresent(this),
                )
            }
        }
        cancelJobs()
        // A live stream keeps playing with its volume recomputed; any other state is stopped.
        _videoPlayState.update { prev ->
            when (prev) {
                is VideoPlayState.LivePlayable -> {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Update the volume when out of focus: " + getTargetVolume())
                    }
                    prev.copy(getTargetVolume())
                }

                else -> {
                    VideoPlayState.Stopped
                }
            }
        }
        // Collapses the rotator; when it was already short this does nothing.
        setExpandState(ExpandState.SHORT)
        if (videoPlayState.value is VideoPlayState.LivePlayable) {
            // While a live stream is playing, the focus job only handles the pending live
            // autorotation wait; otherwise out-of-focus rotation runs.
            assignFocusJob { shouldAutorotateForLiveEventsWhenFocusChanged(hasFocus.value) }
        } else {
            val videoPreviewEnabledFlow = videoPreviewEnabledObserver.getVideoPreviewEnabled()
            assignFocusJob {
                rotateOutOfFocus(this, videoPreviewEnabledFlow)
            }
        }
    }

    fun startInFocusWorkWithManualExpand(attempt: Int = 0) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting in focus work with manual expand")
        }

        for (tabRef in dataRefresher.getValidTabsRefs()) {
            safeRefresh(region = tabRef) { dataRefresher.getFrMetadataIfUpdateDeferred(tabRef) }
        }

        cancelJobs()
        // The preview preference is passed as a flow, so the rotation can react to later changes.
        val videoPreviewEnabledFlow = videoPreviewEnabledObserver.getVideoPreviewEnabled()

        assignFocusJob {
            val scope = this
            // `collectLatest` restarts the rotation on every expand-state change, cancelling the
            // previous step.
            this@FeaturedRotatorViewModel.expandState.collectLatest { state ->
                ManualExpandFocusRotation(this@FeaturedRotatorViewModel, videoPreviewEnabledFlow, scope, attempt)(state)
            }
        }
    }

    fun startLocalFrWork(tabSelectedEvent: TabSelectedEvent) {

        // Repeat events for the same tab are ignored; a new tab id is recorded before the work
        // starts.
        if (frContext == tabSelectedEvent.tabId) {
            return
        }
        frContext = tabSelectedEvent.tabId

        viewModelScope.launch {
            StartLocalFrWorkAction(tabSelectedEvent, this@FeaturedRotatorViewModel)(this)
        }
    }

    fun startOnResumeJob() = viewModelScope.launch {
        // When `isBurton` is true, the skip flag is always cleared and focus work restarts unless
        // the rotator is hidden.
        if (isBurton.value) {
            skippedOnResumeJob.set(false)
            if (expandState.value != ExpandState.HIDDEN) {
                startFocusWork(true)
            }
        } else if (frameworkUtils.isAppInteractiveWithAmbientOff() && Util.isApplicationOnTop()) {
            skippedOnResumeJob.set(false)
            // We have the launcher in the foreground.
            if (requestFocusOnWake.getAndSet(false)) {
                focusedByAutoFocus.set(true)
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Requesting focus")
                }
                viewModelScope.launch(coroutineContextProvider.default) {
                    RequestFocusCoroutine(this@FeaturedRotatorViewModel)(this)
                }
            } else if (expandState.value != ExpandState.HIDDEN) {
                startFocusWork(true)
            }
        }
    }

    /**
     * Wraps the throttling in a new flow that emits whatever the two-argument
     * `throttleLateralDPad` sends to this flow's collector.
     */
    private fun Flow<KeyEvent>.throttleLateralDPad(
        longPressThrottleDuration: Long,
    ): Flow<KeyEvent> = flow {
        throttleLateralDPad(this@throttleLateralDPad, longPressThrottleDuration)
    }

    /**
     * Null while loading or after a failure.
     */
    private fun uiDataAsSuccess() = uiData.value as? FRState.Success

    fun setViewForegroundState(resumed: Boolean) {
        // The component sets this from its own view's resumed state; it gates `startFocusWork` and
        // UI updates after fetches.
        onForeground.set(resumed)
    }

    // The component calls these when it first shows items. Nothing in this tree shows the
    // simplified layout or the learn hints for cross promotion and pause, so there is no state
    // for them to set or check.
    fun setIsSimplifiedD11n() {}

    fun checkIfLearnForCrossPromotionWasShownBefore() {}

    fun checkIfLearnForPauseWasShownBefore() {}

    suspend fun updateGlobalHeroShown() {
        // Marks the global hero as shown, then reloads the animation config, which the provider
        // may now return differently.
        frFocusFeatureManager.setIsGlobalHeroShown(true)
        _animationConfig.emit(frAnimationConfigProvider.getLatest())
    }

    private fun updateLifecycleState(source: LifecycleOwner) {
        // True in STARTED and RESUMED, false in any earlier state.
        _lifecycleStateStarted.tryEmit(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    fun clearFR() {
        frMetricalytics.clear()
    }

    internal fun getCurrentTime() = System.currentTimeMillis()

    internal fun getCachedUrlIfEnabled(url: String?) : String? {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Playback strategy ${animationConfig.value.videoStreamingStrategy}")
        }
        // A null URL yields null. With caching disabled, the input URL is returned, so callers
        // play it directly.
        if (url == null || !animationConfig.value.videoStreamingStrategy.isCacheEnabled) {
            return url
        }

        // With caching enabled and no entry, null means the clip is not cached yet.
        val cachedUrl = frVideoCacheManager.getCachedUrl(url) ?: return null

        try {
            val uri = URI(cachedUrl)
            // Any URL without the file scheme is returned unchanged. The failure marker has no
            // scheme, so it comes back as is.
            if (uri.scheme != "file") return cachedUrl

            // A missing or empty file removes the entry and returns null, so `cachePreviewVideo`
            // fetches it again.
            if (isFileNonEmpty(uri)) {
                return cachedUrl
            }

            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Cached file is absent or empty: $cachedUrl")
            }
            frVideoCacheManager.removeCacheEntry(cachedUrl)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to parse/check URI: $cachedUrl", e)
            }
        }
        return null
    }

    fun initMetrics(rootId: String, childId: String, name: String, ref: String, label: String) {
        // The global ref uses a fixed name and label; any other tab uses the given name with no
        // label.
        if (ref == "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]") {
                frMetricalytics.initialize(rootId, childId, "FR", ref, "FR", "global_hero_compose")
        } else {
            frMetricalytics.initialize(rootId, childId, name, ref, null, "local_fr_parent")
        }
    }

    fun getFrMetadata() {
        // Refreshes every valid tab. The lambdas read the expand state, focus and item presence
        // when the refresher asks for them.
        dataRefresher.getValidTabsRefs().forEach { tabRef ->
           safeRefresh (region = tabRef) {
               dataRefresher.getFrMetadata(
                   tabRef,
                   { expandState.value },
                   { hasFocus.value },
                   { frItems.isNotEmpty() },
               )
           }
        }
    }

    fun onAlexaInteractingEvent(interacting : Boolean) {
        // `tryEmit` on a StateFlow always succeeds, so the state is updated before pausing or
        // resuming video.
        _alexaInteractingState.tryEmit(interacting)
        if (interacting) {
            handleAlexaStartedInteracting()
        } else if (!interacting) {
            handleAlexaStoppedInteracting()
        }
    }

    internal fun handleVideoPlaybackStopped() {
        viewModelScope.launch {
            // Clears any pending live autorotation wait and marks the video stopped.
            setAutorotateForLiveStreamDelayStartTime(-1L)
            _sceneflowMessage.emit("featured_video_stopped")
            alexaHintViewInteractionChannel.emit(AlexaHintViewInteraction.ResetAnimation("featured_video_stopped"))
            _videoPlayState.emit(VideoPlayState.Stopped)
            // When a held-back video exists, it is cleared first so the move and the restarted
            // focus work do not see it again.
            delayVideoPlayingUrl?.isNotEmpty().let {
                val tempUrl = delayVideoPlayingUrl
                if (it == true && tempUrl != null) {
                    delayVideoPlayingUrl = null
                    Logger.i(TAG, "delayed video play stopped, move right")
                    moveRight(false) // move on to the next item once the delayed video has stopped
                    val itemCount = frItems.size
                    val initFocusPosition =
                        if (itemCount != 1) itemCount else 0 // always scroll to last
                    // Restarts auto-expand work with a full cycle of repetitions after moving
                    // right.
                    startInFocusWorkWithAutoExpand(initFocusPosition)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        Logger.i(TAG, "onPause")

        // Cleared first, so fetches finishing during the pause skip their UI update.
        onForeground.set(false)

        updateLifecycleState(owner)

        // Receivers are unregistered with the same rule as in `onResume`.
        frLoadedJob?.cancel()

        if (isBurton.value) {
            voiceViewEventReceiver.unregisterReceiver(activityContext.get())
        }
        alexaInteractionEventReceiver.unregisterReceiver(activityContext.get())

        // Report the pause for the currently shown FR data
        val tab = uiDataAsSuccess()
        tab?.let { frTabData ->
            viewModelScope.launch(coroutineContextProvider.default) {
                dataRefresher.reportPause(currentTabRef.value, frTabData.featuredRotatorMetadata)
            }
        }

        cancelJobs()

        // Make sure a playable video is stopped once paused.
        if (videoPlayState.value is VideoPlayState.Playable || videoPlayState.value is VideoPlayState.LivePlayable) {
            viewModelScope.launch(coroutineContextProvider.default) {
                _videoPlayState.emit(VideoPlayState.Stopped)
            }
        }
    }

    internal fun isFileNonEmpty(uri: URI): Boolean {
        // `File(uri)` throws for a URI that is not an absolute hierarchical file URI, and
        // `getCachedUrlIfEnabled` catches that.
        val file = File(uri)
        return file.exists() && file.length() > 0
    }

    /**
     * Triggers an immediate transition to the next FR item.
     *
     * @param isManualRightNavigation whether the user pressed right; recorded as a metric.
     */
    internal suspend fun moveRight(isManualRightNavigation: Boolean = false) {
        // The default of false means autorotation records no counter and plays no sound.
        if (isManualRightNavigation) {
            metrics.recordCounterMetric(LauncherMetricsGroup2.ContextualFeaturedRotator.FrForceRightClick)
        }
        moveLaterally(false, isManualRightNavigation, MoveRightIndex)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger.i(TAG, "onDestroy")
        // Cancels the scope passed to `ViewModel`, ending every job launched from this class.
        cos.cancel()
    }

    /**
     * Records the start time, waits a delay chosen from the playable flag, then stops the video
     * and moves right, but only when autorotation during this stream is allowed.
     */
    internal suspend fun handleAutorotationForLiveEvents(liveStreamPreviewData: LiveStreamPreviewData?, isPlayable : Boolean) {
        liveStreamPreviewData?.apply {
            val isAutorotationDuringLiveStreamEnabled = animationConfig.value.isAutorotationDuringLiveStreamEnabled
            // Returns without waiting when the stream does not allow autorotation.
            if(shouldAutorotateDuringLiveStream(isAutorotationDuringLiveStreamEnabled)) {
                autorotateForLiveStreamDelayStartTime = getCurrentTime()
                val delayTime = autorotateDelayForLiveEvents(isPlayable)
                startDelay(delayTime)
                handleVideoPlaybackStopped()
                moveRight()
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onResume")
        // Marked foreground before fetching, so a fetch that finishes quickly updates the UI.
        onForeground.set(true)
        updateLifecycleState(owner)
        // Fetches on every resume, including when no data exists yet.
        getFrMetadata()
        if (isBurton.value) {
            voiceViewEventReceiver.registerReceiver(activityContext.get())
        }
        alexaInteractionEventReceiver.registerReceiver(activityContext.get())
        // Without data, resume work is deferred; the first successful fetch for the current tab
        // runs it.
        if (uiDataAsSuccess() == null) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                TAG,
                "OnResume: We don't have items to work with yet. No need to proceed."
            )
            skippedOnResumeJob.set(true)
            return
        }
        startOnResumeJob()
    }

    fun setContext(context: Context) {
        // getAndSet hands back the previous context so the receivers can move from it to the new
        // one.
        val currentContext = activityContext.getAndSet(context)
        viewModelScope.launch {
            SetContextAction(currentContext, context, this@FeaturedRotatorViewModel).invokeSuspend()
        }
    }

    fun setRef(frRef: String?) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "setFrRef: $frRef")
        // Null and blank refs both map to the global rotator ref.
        if (frRef == null || frRef.isBlank()) {
            _currentTabRef.tryEmit("[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]")
        } else {
            _currentTabRef.tryEmit(frRef)
        }
    }

    fun preLoadImageWithTimeout(
        newUIData: FeaturedRotatorMetadata, index: Int?, tabSelectedEvent: TabSelectedEvent, timeout: Long
    ) {
        val completedDataPreload =
            CompletableDeferred<Unit>()
        // An index outside the items is only logged; no preload runs and the UI state is
        // unchanged.
        if (index == null || index < 0 || index >= newUIData.items.size) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Invalid index: $index, items size: ${newUIData.items.size}")
            }
        } else {
            viewModelScope.launch {
                // The deferred is handed to the action, which uses it with the timeout.
                PreLoadImageWithTimeoutAction(index, timeout, this@FeaturedRotatorViewModel, newUIData, tabSelectedEvent, completedDataPreload)(this)
            }
        }
    }

    fun preLoadImageWithoutTimeout(
        newUIData: FeaturedRotatorMetadata, index: Int?, tabSelectedEvent: TabSelectedEvent
    ) {
        // The index is not checked here; the action receives it as given, null included.
        viewModelScope.launch {
            PreLoadImageWithoutTimeoutAction(index, this@FeaturedRotatorViewModel, newUIData, tabSelectedEvent)(this)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onStart")
        super.onStart(owner)
        updateLifecycleState(owner)
        // Starts impression reporting with the config's impression delay and expand duration.
        frMetricalytics.reportStart(
            viewModelScope,
            animationConfig.value.impressionMetricDelay,
            animationConfig.value.hiddenToShortViewportExpandDurationMillis
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onStop")
        super.onStop(owner)
        // Leaves the foreground first so any pending fetch skips UI updates.
        onForeground.set(false)
        updateLifecycleState(owner)
        viewModelScope.launch(coroutineContextProvider.default) {
            // The first-time flags are cleared only when the app is still interactive.
            if (frameworkUtils.isAppInteractiveWithAmbientOff()) {
                frFocusFeatureManager.setIsFRLaunchFirstTime(false)
                frFocusFeatureManager.setFRFocusedFirstTime(false)
            }
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(
                TAG, "Refreshed animation configuration"
            )
        }
    }

    /**
     * Every interaction returns true except key events, which return whether `onKeyEvent` consumed
     * the key.
     */
    fun onViewInteraction(viewInteraction: ViewInteraction): Boolean {
        when (viewInteraction) {
            is ViewInteraction.ImageLoaded -> {
                onImageLoaded(viewInteraction.imageType, viewInteraction.item)
            }

            is ViewInteraction.ImageLoadingFailure -> {
                onImageLoadingFailure()
            }

            is ViewInteraction.ImagePreparedForLoading -> {
                onImagePrepared(viewInteraction.imageType, viewInteraction.item)
            }

            is ViewInteraction.ImageUnloaded -> {
                onImageUnloaded(viewInteraction.item, viewInteraction.imageType)
            }

            is ViewInteraction.KeyEventInput -> {
                return onKeyEvent(viewInteraction.keyEvent)
            }

            is ViewInteraction.RotationCompleted -> {
                onRotationComplete()
            }

            is ViewInteraction.FocusChanged -> {
                onFocusChanged(viewInteraction.isFocused)
            }

            is ViewInteraction.PlaybackStateChange -> {
                onPlaybackStateChanged(
                    viewInteraction.item,
                    viewInteraction.playbackState,
                    viewInteraction.duration,
                    viewInteraction.currentPosition,
                    viewInteraction.url,
                    viewInteraction.mediaPlayerError
                )
            }

            is ViewInteraction.LivePlaybackStateChange -> {
                onLivePlaybackStateChanged(
                    viewInteraction.item,
                    viewInteraction.livePlaybackState,
                    viewInteraction.mediaPlayerError
                )
            }

            is ViewInteraction.SceneFlowMessage -> {
                onSceneflowMessage(viewInteraction.message, viewInteraction.data)
            }

            is ViewInteraction.WindowFocusChanged -> {
                onWindowFocusChanged(viewInteraction.hasWindowFocus)
            }

            is ViewInteraction.ClickEvent -> {
                onClickEvent()
            }

            is ViewInteraction.VVSpeechEvent -> {
                onVVSpeechEvent(viewInteraction.isVVSpeaking)
            }

            is ViewInteraction.AlexaInteractionEvent -> {
                onAlexaInteractingEvent(viewInteraction.isAlexaInteracting)
            }

            is ViewInteraction.InvokingAutofocus -> {
                prepareForFrAutoFocus()
            }

            is ViewInteraction.TabTypeChanged -> {
                // The tab type feeds `_uiConstants`, which picks the text-tab or icon-tab
                // treatment.
                _isTextTab.tryEmit(viewInteraction.isTextTab)
            }

            is ViewInteraction.SetExpandState -> {
                setExpandState(viewInteraction.expandState)
            }

            is ViewInteraction.ViewModelChanged -> {
                // A view model change sends the selection back to the first slot.
                resetSelectSlot()
            }

            is ViewInteraction.RetryDataFetch -> {
                getFrMetadata()
            }
        }
        return true
    }

    fun reportFRVisible() {
        frMetricalytics.reportVisible()
    }

    internal fun setAutorotateForLiveStreamDelayStartTime(time: Long) {
        autorotateForLiveStreamDelayStartTime = time
    }

    /**
     * The argument selects the focused or unfocused delay. For example, a start at 1000, a current
     * time of 4000 and a delay of 10000 wait 7000 more, then stop and move right.
     */
    internal suspend fun shouldAutorotateForLiveEventsWhenFocusChanged(isAlexaInteracting: Boolean): Boolean {
        // -1 means no live stream autorotation delay is pending
        if (autorotateForLiveStreamDelayStartTime != -1L) {
            val currentTime = System.currentTimeMillis()
            val timeSinceVideoStartedMs = currentTime - autorotateForLiveStreamDelayStartTime

            val delayTime = autorotateDelayForLiveEvents(isAlexaInteracting)
            // When the delay has already passed, the video stops and the rotator moves right at
            // once.
            if (delayTime > timeSinceVideoStartedMs) {
                startDelay(delayTime - timeSinceVideoStartedMs)
            }
            handleVideoPlaybackStopped()
            moveRight()
            return true
        }
        // False means no live autorotation wait was pending, so nothing happened.
        return false
    }

    fun shouldPauseWhenAlexaInteracting(): Boolean {
        // Comes from remote settings and is read fresh on every call.
        return remoteSettings.pauseVideoDuringAlexaInteraction.value
    }

    internal suspend fun startDelay(delayMs: Long) {
        delay(delayMs)
    }

    /**
     * Retries until the preview video is in the cache, the focused item changes
     * or the auto-rotate delay runs out.
     */
    suspend fun tryPlayVideo(
        timeWhenVideoUrlWasRequested: Long,
        urlToPlay: String
    ) {
        while (true) {

            // Re-applies the pause on every pass while an assistant interaction is in progress.
            if(alexaInteractingState.value) {
                onAlexaInteractingEvent(true)
            }
            // For example, with a focused delay of 8000 and a cooldown of 1000, the cache is
            // checked about eight times before giving up.
            val isTimeToStopRetrying = (systemTimeRetriever() - timeWhenVideoUrlWasRequested >= animationConfig.value.autoRotateFocusedDelayMillis)
            if(isTimeToStopRetrying) {
                // We could not get the video from the cache on time, we're giving up and rotating.
                Logger.i(TAG) { "We could not get the video from the cache on time, we're giving up and rotating." }
                frMetricalytics.reportSkippedPreviewVideoDueToCacheMiss()
                return
            }
            else if(getFocusedItem()?.videoClipUrl != urlToPlay) {
                // The focused item changed, no point in retrying anymore.
                return
            }
            else {
                // Not cached yet waits the cooldown and retries; the failure marker ends without
                // playing; anything else is a playable URL.
                when(val cachedUrl = getCachedUrlIfEnabled(urlToPlay)) {
                    null -> {
                        Logger.i(TAG) { "Delaying preview video playing because its not in the cache." }
                        delay(animationConfig.value.previewVideoCacheCoolDownMillis)
                        frMetricalytics.reportDelayingPreviewVideoDueToCacheMiss(systemTimeRetriever() - timeWhenVideoUrlWasRequested)
                    }
                    "FAILED_CACHED_ENTRY" -> break
                    else -> {
                        // During an assistant interaction that pauses video, the URL is held back;
                        // playback then starts from `handleAlexaStoppedInteracting`.
                        if (alexaInteractingState.value && shouldPauseWhenAlexaInteracting()) {
                            delayVideoPlayingUrl = cachedUrl
                            Logger.i(TAG, "delay play video because of Alexa interacting")
                            break
                        } else {
                            playVideo(cachedUrl)
                            break
                        }
                    }
                }
            }
        }
    }

    /** Suspends until the current slot's image is loaded and the following frame has been drawn. */
    suspend fun waitUntilFullyDrawn() {
        // Emits only when the current slot's background image is among the loaded URLs.
        loadedImageSlotStateHolder.currentImageSlot
            .combineTransform(loadedImageSlotStateHolder.loadedImageUrls) { currentImageSlot, loadedImageUrls ->
                if (currentImageSlot != null && currentImageSlot.bgImage in loadedImageUrls) {
                    emit(currentImageSlot)
                }
            }
            .distinctUntilChanged()
            .mapLatest { _: ImageSlotState -> listenToChoreographer() }
            .first()
    }
}
