package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    private val frameworkUtils: FrameworkUtils,
    private val dataRefresher: FeaturedRotatorDataRefresher,
    private val frMetricalytics: FeaturedRotatorMetricalytics,
    val animationConfig: StateFlow<FRAnimationConfig>,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
) : ViewModel(), DefaultLifecycleObserver {

    companion object {
        internal const val FEATURED_ROTATOR_REF_MARKER = "GLOBAL_FEATURED_ROTATOR"
    }

    private val TAG = this::class.java.simpleName
    /**
     * With no replay and one extra buffer slot dropping the oldest, tryEmit never suspends or
     * fails, and a slow collector gets the newest message. With no collector, messages are lost.
     */
    private val _sceneflowMessage = MutableSharedFlow<String>(0, 1, BufferOverflow.DROP_OLDEST)
    private val _expandState = MutableStateFlow(value = ExpandState.COLLAPSED)
    val expandState: StateFlow<ExpandState> = _expandState

    private val _videoPlayState = MutableStateFlow<VideoPlayState>(VideoPlayState.Stopped)
    private val selectedItem: StateFlow<SelectedItem> = MutableStateFlow(value = SelectedItem())
    private val _hasFocus = MutableStateFlow(false)
    val hasFocus: StateFlow<Boolean> = _hasFocus
    private val requestFocusOnWake = AtomicBoolean(false)
    private val focusedByAutoFocus = AtomicBoolean(false)
    private val onForeground = AtomicBoolean(false)
    private var delayVideoPlayingUrl: String? = null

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

    private fun scheduleLiveEventAutoIngress() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "LiveEventAutoIngress is scheduled for FR item")
        }
        assignFocusJob {
            // The delay is read from the config current when the job runs, not when it is
            // scheduled.
            delay(animationConfig.value.autoIngressDelayMillis)
            onSelect(true)
        }
    }

    private fun scheduleLivePlaybackTimeout() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "LivePlaybackTimeout is scheduled for FR item")
        }
        assignFocusJob {
            // The delay is read from the current config. Playback then ends through the normal
            // stop path.
            delay(animationConfig.value.livePlaybackTimeoutMillis)
            handleVideoPlaybackStopped()
        }
    }

    fun setExpandState(state: ExpandState) {
        val previousState = expandState.value
        // A repeated state sends no metric, no scene message and no refresh.
        if (previousState == state) return

        // Expand metrics are reported only when an item has focus. The old and new states are
        // captured here, so later changes do not alter the report.
        getFocusedItem()?.let { focusedItem ->
            viewModelScope.launch(coroutineContextProvider.main) {
                frMetricalytics.reportExpandChange(
                    previousState,
                    state,
                    ::shouldAutoRotate,
                    focusedItem,
                    onForeground,
                )
            }
        }
        // Captured before the new state is emitted, so the refresh below runs only when leaving
        // HIDDEN.
        val wasHidden = previousState == ExpandState.HIDDEN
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
            // Hiding stops playback, drops focus, clears the first-time focus flags and cancels
            // pending jobs. The next reveal then starts fresh.
            ExpandState.HIDDEN -> {
                _videoPlayState.tryEmit(value = VideoPlayState.Stopped)
                _hasFocus.tryEmit(value = false)
                requestFocusOnWake.set(false)
                frFocusFeatureManager.setIsFRLaunchFirstTime(isFRLaunchFirstTime = false)
                frFocusFeatureManager.setFRFocusedFirstTime(focusedFirstTime = false)
                focusedByAutoFocus.set(false)
                cancelJobs()
            }

            else -> {}
        }

        if (wasHidden) {
            // Each valid tab is refreshed on reveal. The state and focus lambdas are evaluated by
            // the refresher when it needs them, not here.
            dataRefresher.validTabsRefs.forEach { tab ->
                safeRefresh(ref = tab) {
                    dataRefresher.getFrMetadataIfLoadOrUpdateDeferred(
                        tab,
                        { state },
                        { hasFocus.value },
                        { startFocusWork(androidReceives = false) },
                    )
                }
            }
            // False here means no focus-gain metric is reported for a reveal.
            startFocusWork(androidReceives = false)
        }
    }

    private suspend fun shouldNotMoveSlotRightCfr(refTag: String?): Boolean {
        val videoPreviewEnabled = videoPreviewEnabledObserver.videoPreviewEnabled
        val liveStreamData = buildLiveStreamData()
        // The ref tag must equal this exact string. With video preview off, this always returns
        // false.
        if (refTag != "[reftype=bc,refid=$FEATURED_ROTATOR_REF_MARKER]" || !videoPreviewEnabled) {
            return false
        }
        return shouldPlayVideo() && liveStreamData?.shouldPlayLiveStream() == true
    }

    suspend fun shouldPlayVideo(): Boolean {
        val uiLogicProceed = frameworkUtils.isAppInteractiveWithAmbientOff()
        val hasTvPower = frameworkUtils.isTvOn()
        // Interactivity is always required. TV power is required only when
        // controlFrAutoPlayWithDcsScreenState is set.
        val shouldProceedVideoPlay = uiLogicProceed &&
            (hasTvPower || !animationConfig.value.controlFrAutoPlayWithDcsScreenState)
        // Every refusal is logged and reported as a metric, so each call that returns false adds a
        // report.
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
        val items = getFrItems()
        // An out-of-range selected index gives null metadata rather than throwing.
        val selectedMetadata = items.getOrNull(selectedItem.value.index)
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
            // Focus-gain metrics are sent only when the caller passes true.
            if (androidReceives) {
                reportFocusGainMetric()
                frMetricalytics.reportFocus(selectedMetadata)
            }
        }
    }
}
