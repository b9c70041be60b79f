package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver
import com.amazon.tv.launcher.startup.broadcastreceiver.VoiceViewEventBroadcastReceiver
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FrameworkUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val frMetricalytics: FeaturedRotatorMetricalytics,
    private val frameworkUtils: FrameworkUtils,
    private val remoteSettings: RemoteSettings
) : ViewModel(), DefaultLifecycleObserver {
    private val TAG: String

    private val isBurton: StateFlow<Boolean>

    private val animationConfig: StateFlow<FRAnimationConfig>

    private val _isTextTab: MutableStateFlow<Boolean>

    private val _currentTabRef: MutableStateFlow<String?>

    private val onForeground = AtomicBoolean()

    private val skippedOnResumeJob = AtomicBoolean()

    private val activityContext = AtomicReference<Context?>(null)

    private var autorotateForLiveStreamDelayStartTime: Long = -1

    private val voiceViewEventReceiver: VoiceViewEventBroadcastReceiver

    private val alexaInteractionEventReceiver: AlexaInteractionEventBroadcastReceiver

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onResume")
        onForeground.set(true)
        updateLifecycleState(owner)
        getFrMetadata()
        if (isBurton.value) {
            // The voice-view receiver is only registered on Burton; the Alexa receiver is
            // registered on every device. Both take the stored activity context, which is null
            // until setContext has been called.
            voiceViewEventReceiver.registerReceiver(activityContext.get())
        }
        alexaInteractionEventReceiver.registerReceiver(activityContext.get())
        // Receivers are registered even when there is no data yet, so they are active whenever the
        // screen is resumed.
        if (uiDataAsSuccess() == null) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(
                TAG,
                "OnResume: We don't have items to work with yet. No need to proceed."
            )
            // Records that the resume work was skipped because no data had loaded yet.
            skippedOnResumeJob.set(true)
            return
        }
        startOnResumeJob()
    }

    fun setContext(context: Context) {
        // getAndSet hands back the previous context so its speech mode can be compared with the
        // new one below.
        val currentContext = activityContext.getAndSet(context)
        if (!isBurton.value) return
        // only perform lookup on Burton devices
        viewModelScope.launch {
            // On the first call there is no previous context, so nothing is compared and only the
            // new context is stored.
            if (currentContext?.contentResolver == null || context.contentResolver == null) return@launch
            val existingVVMode: Int =
                currentContext.contentResolver?.queryContentResolverForVVMode() ?: return@launch
            val newVVMode: Int = context.contentResolver?.queryContentResolverForVVMode()
                ?: return@launch
            // Only a switch from full to headless speech mode triggers an update; the reverse
            // switch, an unchanged mode or a failed query on either context does nothing.
            if (existingVVMode == VV_MODE_FULL && newVVMode == VV_MODE_HEADLESS) {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(
                    TAG,
                    "onContextUpdate: Detected change in speech mode from full to headless, update data."
                )

                // With the open button selected, the view state is refreshed as if window focus
                // were lost instead of advancing the rotator.
                if (uiDataAsSuccess()?.selectedTabAfterMtu == TabType.OPEN_BUTTON) {
                    updateViewStateOnWindowFocusChanged(false)
                } else {
                    moveRight(true)
                }
            }
        }
    }

    fun setRef(frRef: String?) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "setFrRef: $frRef")
        // A null or blank ref falls back to the global featured rotator ref, so the tab ref is
        // never empty.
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
        // An out-of-range or null index logs a warning and starts no preload.
        if (index == null || index < 0 || index >= newUIData.items.size) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Invalid index: $index, items size: ${newUIData.items.size}")
            }
        } else {
            viewModelScope.launch {
                preLoadImageWithTimeoutWork(index, timeout, newUIData, tabSelectedEvent, completedDataPreload)
            }
        }
    }

    fun preLoadImageWithoutTimeout(
        newUIData: FeaturedRotatorMetadata, index: Int?, tabSelectedEvent: TabSelectedEvent
    ) {
        viewModelScope.launch {
            preLoadImageWithoutTimeoutWork(index, newUIData, tabSelectedEvent)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onStart")
        super.onStart(owner)
        updateLifecycleState(owner)
        // Metrics reporting runs in viewModelScope and is cancelled when the ViewModel is cleared.
        frMetricalytics.reportStart(
            viewModelScope,
            animationConfig.value.impressionMetricDelay,
            animationConfig.value.hiddenToShortViewportExpandDurationMillis
        )
    }

    override fun onStop(owner: LifecycleOwner) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "onStop")
        super.onStop(owner)
        // Foreground is cleared before the lifecycle state is updated, so work triggered by that
        // update already sees the app as backgrounded.
        onForeground.set(false)
        updateLifecycleState(owner)
        // Runs on the default dispatcher. The first-launch and first-focus flags are cleared only
        // when the app is interactive with ambient off.
        viewModelScope.launch(coroutineContextProvider.default) {
            if (frameworkUtils.isAppInteractiveWithAmbientOff()) {
                frFocusFeatureManager.setIsFRLaunchFirstTime(false)
                frFocusFeatureManager.setFRFocusedFirstTime(false)
            }
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(
                TAG, "Refreshed animation configuration"
            )
        }
    }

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
                // Only key events report the handler's own result; every other interaction is
                // reported as handled.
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
                _isTextTab.tryEmit(viewInteraction.isTextTab)
            }

            is ViewInteraction.SetExpandState -> {
                setExpandState(viewInteraction.expandState)
            }

            is ViewInteraction.ViewModelChanged -> {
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

    internal suspend fun shouldAutorotateForLiveEventsWhenFocusChanged(isAlexaInteracting: Boolean): Boolean {
        // -1 means no live stream autorotation delay is pending
        if (autorotateForLiveStreamDelayStartTime != -1L) {
            val currentTime = System.currentTimeMillis()
            val timeSinceVideoStartedMs = currentTime - autorotateForLiveStreamDelayStartTime

            val delayTime = autorotateDelayForLiveEvents(isAlexaInteracting)
            if (delayTime > timeSinceVideoStartedMs) {
                startDelay(delayTime - timeSinceVideoStartedMs)
            }
            // Playback is stopped before moving right, and true tells the caller that the rotation
            // was handled here.
            handleVideoPlaybackStopped()
            moveRight()
            return true
        }
        return false
    }

    fun shouldPauseWhenAlexaInteracting(): Boolean {
        return remoteSettings.pauseVideoDuringAlexaInteraction.value
    }

    internal suspend fun startDelay(delayMs: Long) {
        delay(delayMs)
    }
}
