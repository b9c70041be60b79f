package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.metrics.LauncherMetrics.FeaturedItems
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContextualFeaturedRotator
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.FeaturedRotatorInFocus
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.metrics.MetricsUtil
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val frMetricalytics: FeaturedRotatorMetricalytics,
    private val frActionHandler: FRActionHandler,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val metrics: IMetricsReporter,
) : ViewModel(), DefaultLifecycleObserver {
    private val focusedByAutoFocus: AtomicBoolean = AtomicBoolean(false)
    private val isAutoFocused: AtomicBoolean = AtomicBoolean(false)

    private val hasWindowFocus: AtomicBoolean = AtomicBoolean(false)

    private val handlingSelectAction: AtomicBoolean = AtomicBoolean(false)

    private val focusStartTime = AtomicLong(-1)

    private val TAG = FeaturedRotatorViewModel::class.java.simpleName

    /**
     * Starts paused until window focus is reported.
     */
    private val _shouldVideoBePaused: MutableStateFlow<Boolean> = MutableStateFlow(true)

    private val _videoPlayState: MutableStateFlow<VideoPlayState> = MutableStateFlow(VideoPlayState.Stopped)

    private val videoPlayState: StateFlow<VideoPlayState> = _videoPlayState.asStateFlow()

    /**
     * Up to 10 messages can wait for slow subscribers before emit suspends.
     */
    private val _sceneflowMessage: MutableSharedFlow<String> =
        MutableSharedFlow(extraBufferCapacity = 10)

    private val _voiceViewSpeechState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * There is no buffer here, so emit suspends until every current subscriber has taken the
     * command.
     */
    private val _viewCommand: MutableSharedFlow<ViewCommand> = MutableSharedFlow()

    private fun onSceneflowMessage(eventKey: String, message: Any?) {
        if (Logger.isLogEnabled(TAG, Log.INFO))
            Log.i(
                TAG,
                "Handling sceneflow message: $eventKey | data: '${message?.toString()}"
            )

        // Sent off the caller's thread, so the message is emitted after this method returns.
        viewModelScope.launch(coroutineContextProvider.default) {
            sendSceneflowMessage(eventKey, message)
        }
    }

    private fun onSelect(autoIngress: Boolean? = false) {
        // The flag stays set until the launched job completes, so repeated selects are dropped
        // while one is in flight. Only the caller that flips it from false proceeds.
        if (handlingSelectAction.getAndSet(true)) {
            return
        }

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
                    if (isBurton.value) {
                        frActionHandler.onCTAInvoked(
                            activityContext.get() as Context,
                            it,
                            autoIngress = autoIngress,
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

            // Holds the select guard for 300 ms after the action is dispatched, so a quick second
            // press is ignored too.
            delay(300)
        }
            .invokeOnCompletion {
                // invokeOnCompletion also runs on cancellation or failure, so the flag cannot stay
                // stuck at true.
                handlingSelectAction.set(false)
            }
    }

    /**
     * Keeping this off from coroutine
     */
    private fun onVVSpeechEvent(speaking: Boolean) {
        // tryEmit on a StateFlow always succeeds, so no coroutine is needed.
        _voiceViewSpeechState.tryEmit(speaking)
    }

    private fun onVideoPlayerDisposed() {
        viewModelScope.launch(coroutineContextProvider.default) {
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
        hasWindowFocus.set(hasFocus)

        viewModelScope.launch(coroutineContextProvider.default) {
            // The video should be paused whenever the window lacks focus.
            _shouldVideoBePaused.emit(hasFocus.not())
        }
    }

    private suspend fun playVideo(featuredItemId: String?) {
        _videoPlayState.emit(
            VideoPlayState.Playable(
                getTargetVolume(),
                featuredItemId,
            ),
        )
        // Suspends the caller while the play state reports streaming. takeWhile ends the
        // collection at the first value that does not, and then playVideo returns.
        videoPlayState
            .takeWhile { it.isVideoStreaming }
            .collect { }
    }

    internal fun prepareForFrAutoFocus() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "prepareForFrAutoFocus")
        }
        frFocusFeatureManager.setIsFRLaunchFirstTime(true)
        frFocusFeatureManager.setFRFocusedFirstTime(true)
        focusedByAutoFocus.set(true)
    }

    private fun recordLocalFrImpression(featuredItemId: String) {
        metrics.recordCounterMetric(
            ContextualFeaturedRotator.ContextualFrImpression.get(
                MetricsUtil.cleanStringForMetricName(featuredItemId),
            ),
        )
    }

    private fun reportFocusGainMetric() {
        // Counts as auto-focused only when the feature is enabled and the first-launch flag is
        // set, which prepareForFrAutoFocus does.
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

        focusStartTime.set(System.currentTimeMillis())
    }

    private fun reportFocusLostMetric() {
        // -1 means no focus gain is pending. A focus loss without a matching gain, or a second
        // loss, reports nothing.
        if (focusStartTime.get() == -1L) return
        // For example, a gain at 1000 ms and a loss at 4500 ms report 3500 ms.
        val focusedTime = System.currentTimeMillis() - focusStartTime.get()
        // Cleared here so the next gain decides auto or manual afresh.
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

        // Reset to the sentinel so only one duration is sent for each gain.
        focusStartTime.set(-1)
    }

    private fun resetSelectSlot() {
        viewModelScope.launch {
            if (Logger.isLogEnabled(TAG, Log.INFO))
                Log.i(TAG, "reset selected slot index to 0")
            // Reads the current streaming state before the reset so it is passed through
            // unchanged.
            val playing = _videoPlayState.value.isVideoStreaming
            changeSelectedIndex(0, false, true, playing)
        }
    }

    private fun safeRefresh(numberOfRetry: Int = 3, region: String, onSuccess:(Any)->Unit) {
        // A count of zero or less ends retrying and records the failure metric. The count is
        // handed on to fetchFrItems.
        if (numberOfRetry <= 0) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Fatal failure getting FR items, aborting.")
            }
            frMetricalytics.emit(FeaturedItems.FRItemRequestCallbackFailed)
        } else {
            viewModelScope.launch(coroutineContextProvider.default) {
                fetchFrItems(onSuccess, region, numberOfRetry)
            }
            // Runs right after the fetch is launched, not after it finishes.
            localFrPreloadImage()
        }
    }

}
