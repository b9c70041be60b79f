package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import android.view.Choreographer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.images.MsaImageStyle
import com.amazon.tv.launcher.util.BurtonSoundPool
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

class FeaturedRotatorViewModel @Inject constructor(
    internal val coroutineContextProvider: CoroutineContextProvider,
    internal val frMetricalytics: FeaturedRotatorMetricalytics,
    internal val dataRefresher: FeaturedRotatorDataRefresher,
    internal val imageLoader: ImageLoader,
    private val remoteSettings: RemoteSettings,
    private val burtonSoundPool: BurtonSoundPool,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
) : ViewModel(), DefaultLifecycleObserver {
    private val choreographer: Choreographer
    internal val TAG: String
    private val isBurton: StateFlow<Boolean>
    private val expandState: StateFlow<ExpandState>
    internal val _videoPlayState: MutableStateFlow<VideoPlayState>
    private val _sceneflowMessage: MutableSharedFlow<String>
    private val hasFocus: StateFlow<Boolean>
    internal val _viewCommand: MutableSharedFlow<ViewCommand>
    /**
     * Has no replay or buffer, so a press emitted while nothing collects is dropped.
     */
    private val lateralDPadFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    internal val lifecycleStateStarted: StateFlow<Boolean>

    private fun handleVideoPlaybackStarted() {
        viewModelScope.launch(coroutineContextProvider.default) {
            val sceneflowMessageStr =
                if (getExpandState().value == ExpandState.SHORT) "featured_video_started_collapsed_state" else "featured_video_started_with_expansion"
            _sceneflowMessage.emit(sceneflowMessageStr)
            alexaHintViewInteractionChannel.emit(
                AlexaHintViewInteraction.DisableAnimation(
                    sceneflowMessageStr
                )
            )
            // Only a Playable state gains double resolution; any other state is kept as it is.
            _videoPlayState.update { videoPlayState ->
                if (videoPlayState is VideoPlayState.Playable) {
                    videoPlayState.copy(
                        isDoubleResolution = true
                    )
                } else videoPlayState
            }
        }
    }

    /**
     * Collects on the main context and hands each throttled lateral press to collectLateralDPad.
     */
    private fun initDPadCollection(): Job = viewModelScope.launch(coroutineContextProvider.main) {
        lateralDPadFlow
            .throttleLateralDPad(1000)
            .collect { collectLateralDPad() }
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
        // Nothing moves while no item has focus.
        val currentItem = getFocusedItem() ?: return
        val total = getFrItems().size
        // With fewer than two items there is no other index to move to, so no sound, state change
        // or metric happens.
        if (total < 2) return

        if (userInitiated) {
            if (!isBurton.value) {
                _viewCommand.emit(ViewCommand.PlayMovementSound)
            } else {
                burtonSoundPool.playNavigationSound()
            }
        }

        // Swaps in Stopped and reads the prior state in one atomic step, so whether a stream was
        // playing is taken from the same state that gets replaced.
        val previous = _videoPlayState.getAndUpdate { VideoPlayState.Stopped }
        changeSelectedIndex(
            stepFunc.invoke(total, currentItem.index),
            clearNavOlaState,
            userInitiated,
            previous.isVideoStreaming
        )
        // Reports the item focused after the index change, and only while the rotator holds focus.
        if (hasFocus.value) {
            frMetricalytics.reportFocus(getFocusedItem())
        }
    }

    private fun initLiveAutoIngressCollection(): Job =
        viewModelScope.launch {
            getExpandState().collectLatest { collectExpandState() }
        }

    private fun initIsBurtonCollection() {
        viewModelScope.launch { isBurton().collectLatest { collectBurton() } }
    }

    private fun initTabRefCollection() {
        // isBurton is read once here, so a later change to it does not start this collection.
        if (!isBurton.value) return
        viewModelScope.launch {
            combine(
                flow = getCurrentTabRef(),
                flow2 = lifecycleStateStarted,
                transform = { currentTab, lifecycleStateStarted -> currentTab to lifecycleStateStarted })
                .collectLatest { collectTabRef(it) }
        }
    }

    // Resumes once the frame after the next one has been posted.
    private suspend fun listenToChoreographer() {
        // Each frame callback posts the next one, so resuming waits out two full frames.
        suspendCancellableCoroutine { continuation: CancellableContinuation<Unit> ->
            choreographer.postFrameCallback {
                choreographer.postFrameCallback { continuation.resume(Unit) }
            }
        }
    }

    private fun localFrPreloadImage() {
        viewModelScope.launch(coroutineContextProvider.main) {
            dataRefresher.validTabsRefs.forEach { tabRef ->
                val items = contextualFrMetaDataMap[tabRef]?.items
                // Empty or missing item lists are skipped before index 0 is read.
                if (items.isNullOrEmpty()) return@forEach
                val firstImage = contextualFrMetaDataMap[tabRef]?.items?.get(0)?.backgroundImageUrl

                // Only the first item's background is preloaded, and nothing is preloaded without
                // an activity context.
                if (firstImage != null && getActivityContext().get() != null) {
                    imageLoader.with(getActivityContext().get() as Context)
                        .load(MsaImageStyle.withYuvEncoding(firstImage))
                        .preload()
                }
            }
        }
    }

    private fun logPaginationIndicatorType() {
        val indicatorType =
            if (remoteSettings.getEnableComposePaginationDots().value) "Compose CarouselIndicator"
            else "Lottie Animation"
        // Checks the log level first so nothing is written when INFO logging is off for this tag.
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Pagination Indicator Type: $indicatorType")
    }

}
