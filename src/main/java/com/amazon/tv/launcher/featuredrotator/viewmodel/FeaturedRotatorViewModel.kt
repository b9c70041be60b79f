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
         * This map lives in the companion, so every instance of this view model in the process
         * shares it. Writes from one instance are visible to all the others.
         */
        val contextualFrMetaDataMap: ConcurrentHashMap<String, FeaturedRotatorMetadata> = ConcurrentHashMap()
        val SUPPORT_LOCAL_FR_TAB_LIST = listOf("KT_NAV_MENU_FREE", "KT_NAV_MENU_LIVE", "KT_NAV_MENU_GAMES", "l_app_overflow_nav_scenenode_id")
    }

    internal val TAG = Utils.safeTag(FeaturedRotatorViewModel::class.java.simpleName).let { it.substring(0, min(it.length, 18)) } +
        "@" + hashCode().toString().take(4)

    private val _uiData = MutableStateFlow<FRState>(FRState.Loading)
    val uiData: StateFlow<FRState> = _uiData
    val isBurton: StateFlow<Boolean> = burtonFeature.isBurton
    /**
     * This is seeded from the provider's value at construction time. Later provider changes show
     * up here only when this flow is set.
     */
    private val _animationConfig = MutableStateFlow(frAnimationConfigProvider.latest)
    val animationConfig : StateFlow<FRAnimationConfig> = _animationConfig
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

    private val _expandState = MutableStateFlow(ExpandState.SHORT)
    val expandState: StateFlow<ExpandState> = _expandState

    internal val _videoPlayState = MutableStateFlow<VideoPlayState>(VideoPlayState.Stopped)
    val videoPlayState : StateFlow<VideoPlayState> = _videoPlayState
    private val _shouldVideoBePaused = MutableStateFlow(false)
    val shouldVideoBePaused: StateFlow<Boolean> = _shouldVideoBePaused

    /**
     * There is no replay and room for 5 pending messages. A collector that subscribes late misses
     * earlier messages. Once 5 are queued, emit suspends and tryEmit returns false.
     */
    private val _sceneflowMessage = MutableSharedFlow<SceneflowMessage>(0, 5, BufferOverflow.SUSPEND)
    val sceneflowMessage: Flow<SceneflowMessage?> = _sceneflowMessage

    private val _selectedItem = MutableStateFlow(SelectedItem(null, false, true))
    val selectedItem: StateFlow<SelectedItem> = _selectedItem

    private val _hasFocus = MutableStateFlow(false)
    val hasFocus: StateFlow<Boolean> = _hasFocus

    private val _voiceViewSpeechState = MutableStateFlow(false)
    val voiceViewSpeechState: StateFlow<Boolean> = _voiceViewSpeechState

    private val _alexaInteractingState = MutableStateFlow(false)
    val alexaInteractingState: StateFlow<Boolean> = _alexaInteractingState
    internal val _currentTabRef = MutableStateFlow("[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]")
    val currentTabRef = _currentTabRef.asStateFlow()

    /**
     * The same settings as sceneflowMessage apply here: no replay, 5 buffered, and emit suspends
     * when full.
     */
    internal val _viewCommand = MutableSharedFlow<ViewCommand>(0, 5, BufferOverflow.SUSPEND)
    private val viewCommand : Flow<ViewCommand?> = _viewCommand

    /**
     * This flow uses no replay, 5 buffered and suspend on overflow, the same as the other event
     * flows.
     */
    private val lateralDPadFlow = MutableSharedFlow<Boolean?>(0, 5, BufferOverflow.SUSPEND)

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
     * This is kept separate from onForeground so the two flags can be read independently.
     */
    internal val skippedOnResumeJob = AtomicBoolean(false)

    /**
     * Only to be used for APIs that require activity context
     */
    private val activityContext = AtomicReference<Context?>(null)

    private val _lifecycleStateStarted = MutableStateFlow(false)
    internal val lifecycleStateStarted = _lifecycleStateStarted.asStateFlow()

    private val pendingLocalFrIndexReset = AtomicBoolean(false)

    var frContext : String? = null

    /** The URL of the delayed video playing URL */
    internal var delayVideoPlayingUrl: String? = null

    private val loadedImageSlotStateHolder = LoadedImageSlotStateHolder()

    private var focusJob: Job? = null
    private var frLoadedJob: Job? = null

    private var autorotateForLiveStreamDelayStartTime: Long = -1
    private val hasWindowFocus = AtomicBoolean(true)

    private var keyCode = AtomicInteger(-1)
    private val focusStartTime = AtomicLong(-1L)
    private val isAutoFocused = AtomicBoolean(false)

    /**
     * This is a replaceable clock that reads wall-clock time in milliseconds by default. Anything
     * that times events should call it rather than System.currentTimeMillis directly.
     */
    internal var systemTimeRetriever: () -> Long = { System.currentTimeMillis() }

    /**
     * Kotlin runs initializers in declaration order. This block therefore runs before
     * voiceViewEventReceiver and alexaInteractionEventReceiver below are assigned, so the init
     * calls must not touch those receivers.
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

    internal val voiceViewEventReceiver = VoiceViewEventBroadcastReceiver(object : VoiceViewEventBroadcastReceiver.VoiceViewSpeechListener {
        override fun onVVSpeechStart() = onVVSpeechEvent(true)
        override fun onVVSpeechStopped() = onVVSpeechEvent(false)
    })

    private val alexaInteractionEventReceiver = AlexaInteractionEventBroadcastReceiver(object : AlexaInteractionEventBroadcastReceiver.AlexaInteractionListener {
        override fun onAlexaInteractionStart() = onAlexaInteractingEvent(true)
        override fun onAlexaInteractionStopped() = onAlexaInteractingEvent(false)
    })

    /** Cancels the running focus job and launches [block] in its place. */
    @Synchronized
    private fun assignFocusJob(
        context: CoroutineContext = coroutineContextProvider.default,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Assigning focus job")
        }
        // The previous job is cancelled before the new one is launched, so at most one focus job
        // runs. The @Synchronized keeps two callers from each launching a job and orphaning one of
        // them.
        focusJob?.cancel()
        focusJob = viewModelScope.launch(context) { block() }
    }

    /**
     * Whichever delay is longer wins. For example, a focused delay of 5000 ms and an autoplay
     * delay of 8000 ms give 8000 ms, so autoplay always gets at least its own delay before
     * rotation.
     */
    private fun autorotateDelayForLiveEvents(focused: Boolean) =
        max(
            if (focused) animationConfig.value.autoRotateFocusedDelayMillis else animationConfig.value.autoRotateUnfocusedDelayMillis,
            animationConfig.value.autorotateWithAutoPlayDelayMs
        )

    @VisibleForTesting
    internal fun buildLiveStreamData(): LiveStreamPreviewData? {
        // This returns null when there is no focused item or the focused item has no live stream
        // metadata.
        return getFocusedItem()?.liveStreamMetadata?.let { liveStreamMetadata ->
            LiveStreamPreviewData(
                liveStreamMetadata.liveStreamPlaybackData, liveStreamMetadata.playbackWindowStart, liveStreamMetadata.playbackWindowEnd,
                liveStreamMetadata.showLiveStream, liveStreamMetadata.allowAutorotationDuringLiveStream, remoteSettings
            )
        }
    }

}
