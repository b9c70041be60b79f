package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata.Item
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.domain.ImageData
import com.amazon.tv.launcher.featuredrotator.domain.LoadedImageSlotStateHolder
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContextualFeaturedRotator
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// Handlers for focus changes, image loading and unloading, key events, live and regular
// playback state changes, and rotation completion. Members used here but declared elsewhere
// in this class:
//   fun buildLiveStreamData(): LiveStreamPreviewData?
//   private fun expansionRequiresManualInput(): Boolean
//   fun getFocusedItem(): FeaturedRotatorMetadata.Item?
//   val targetVolume: Float
//   fun handleAutoIngress()
//   private fun handleVideoPlaybackStarted()
//   private suspend fun moveLaterally(forward: Boolean, allowsWrapAround: Boolean, action: (Int, Int) -> Int)
//   fun onSelect(flag: Boolean? = null)
//   private fun onVideoPlayerDisposed()
//   fun setExpandState(state: ExpandState)
//   fun startFocusWork(delayRotation: Boolean)
//   private fun uiDataAsSuccess(): FRState.Success?
//   val animationConfig: StateFlow<FRAnimationConfig>
//   internal suspend fun moveRight(canBypassDebounce: Boolean = false)
//   internal fun handleVideoPlaybackStopped()
class FeaturedRotatorViewModel : ViewModel(), DefaultLifecycleObserver {

    private lateinit var coroutineContextProvider: CoroutineContextProvider
    private lateinit var frMetricalytics: FeaturedRotatorMetricalytics
    private lateinit var dataRefresher: FeaturedRotatorDataRefresher
    private lateinit var metrics: IMetricsReporter
    private lateinit var frFocusFeatureManager: FRFocusFeatureManager
    private lateinit var burtonSoundPool: BurtonSoundPool
    private lateinit var loadedImageSlotStateHolder: LoadedImageSlotStateHolder

    private lateinit var TAG: String

    private lateinit var isBurton: StateFlow<Boolean>
    lateinit var expandState: StateFlow<ExpandState>
        private set
    private lateinit var _videoPlayState: MutableStateFlow<VideoPlayState>
    private lateinit var _hasFocus: MutableStateFlow<Boolean>
    lateinit var hasFocus: StateFlow<Boolean>
        private set
    lateinit var currentTabRef: StateFlow<String>
        private set
    private lateinit var lateralDPadFlow: MutableSharedFlow<KeyEvent>
    private lateinit var handlingSelectAction: AtomicBoolean
    private lateinit var onForeground: AtomicBoolean
    private lateinit var keyCode: AtomicInteger
    private lateinit var frContext: String
    private var focusJob: Job? = null

    private suspend fun moveLeft() {
        metrics.recordCounterMetric(ContextualFeaturedRotator.FrForceLeftClick)
        // This steps back one index, for example 3 to 2. The second argument lets moveLaterally
        // wrap from the first item.
        moveLaterally(false, true) { index: Int, _: Int -> index - 1 }
    }

    private fun onClickEvent() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Handling click event")
        onSelect()
    }

    private fun onFocusChanged(focus: Boolean) {
        // Off Burton, a hidden rotator ignores focus changes entirely.
        if (!isBurton.value && expandState.value == ExpandState.HIDDEN) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "onFocusChanged: $focus")
        // A repeated focus value is ignored, so the sound, the flag reset and the focus work run
        // once per change.
        if (hasFocus.value != focus) {
            // keyCode holds the last key seen by onKeyEvent, so losing focus plays the sound only
            // when that key was DPAD_UP. Gaining focus on Burton always plays it.
            if (isBurton.value && (focus || (keyCode.get() == KeyEvent.KEYCODE_DPAD_UP))) {
                burtonSoundPool.playNavigationSound()
            }

            // The focus flag and the expand state change in one coroutine, so expansion sees the
            // new focus value.
            viewModelScope.launch {
                // This is checked before _hasFocus.emit below, so it catches a change from focused
                // to unfocused. Only that change clears the first-time flags.
                if (hasFocus.value && !focus) {
                    frFocusFeatureManager.setIsFRLaunchFirstTime(false)
                    frFocusFeatureManager.setFRFocusedFirstTime(false)
                }

                _hasFocus.emit(focus)
                // Off Burton, the early return above rejects HIDDEN at call time. Expanding from
                // HIDDEN here therefore mainly serves Burton, though the state may have changed
                // before this coroutine runs.
                if (expandState.value == ExpandState.HIDDEN && focus) {
                    setExpandState(ExpandState.SHORT)
                } else {
                    startFocusWork(delayRotation = true)
                }
            }
        }
    }

    private fun onImageLoaded(slot: ImageType, item: Item) {
        frMetricalytics.reportImageLoaded(
            slot,
            { expandState.value },
            { getFocusedItem() },
            item,
            onForeground,
            frContext,
        )

        // Metrics are reported first for every slot. Only BACKGROUND, and LOGO when logoImage is
        // non-null, reach the slot holder.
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

        // This mirrors onImageLoaded, so the same slots are reported as unloaded as were reported
        // as loaded.
        val slotImage = when (type) {
            ImageType.BACKGROUND -> ImageData(item.backgroundImageUrl, type)
            ImageType.LOGO -> item.logoImage?.let { ImageData(it, type) } ?: return
            else -> return
        }

        loadedImageSlotStateHolder.reportImageUnloaded(slotImage)
    }

    private fun onKeyEvent(event: KeyEvent): Boolean {
        if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Handling key event: ${event.keyCode}")

        // This is recorded before the select check, so swallowed keys still update keyCode and
        // affect the focus sound.
        keyCode.set(event.keyCode)
        if (handlingSelectAction.get()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Eating key event as we're currently handling a selection action")
            // Consume key events while a select action is in progress
            return true
        }

        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The key is reported as consumed at once, while the flow receives it later on the
                // default dispatcher.
                viewModelScope.launch(coroutineContextProvider.default) {
                    // Cancel pending focus work before forwarding the lateral key press
                    focusJob?.cancelAndJoin()
                    lateralDPadFlow.emit(event)
                }
                true
            }
            // Both the down and up events are consumed off Burton, even when nothing expands. Only
            // ACTION_DOWN expands, so one press expands once.
            KeyEvent.KEYCODE_DPAD_UP -> if (isBurton.value) {
                // On Burton, never expand the FR with the remote.
                false
            } else {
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
        frMetricalytics.reportVideoStateChange(
            item = item,
            width = -1,
            height = -1,
            currentTabRef = currentTabRef.value,
            state = state,
            expandState = expandState.value,
            uri = item.liveStreamMetadata.liveStreamPlaybackData,
            isLive = true,
            e = e,
        )
        when (state) {
            PlayerState.State.PLAYING -> {
                viewModelScope.launch(coroutineContextProvider.default) {
                    // The URI is read from the item focused now, not the item passed in, because
                    // focus may have moved since the event.
                    val uri = getFocusedItem()?.liveStreamMetadata?.liveStreamPlaybackData

                    if (uri == null) {
                        // Mark as Stopped if we don't have a Uri
                        _videoPlayState.emit(VideoPlayState.Stopped)
                        return@launch
                    }

                    // Emit data signalling player is ready to play Live Stream
                    val liveStreamData = buildLiveStreamData()
                    // Playback start is handled before LivePlayable is emitted.
                    handleVideoPlaybackStarted()
                    _videoPlayState.emit(
                        VideoPlayState.LivePlayable(
                            targetVolume = targetVolume,
                            previewData = VideoPlayState.LiveStreamPreviewDataWrapper(liveStreamData),
                            mutePlayer = true,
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
            // A live ERROR stops playback, while RESET disposes the player.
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

        frMetricalytics.reportVideoStateChange(
            item = item,
            width = width.toInt(),
            height = height.toInt(),
            currentTabRef = currentTabRef.value,
            state = playbackState,
            expandState = expandState.value,
            uri = uri,
            isLive = false,
            e = e,
        )

        // Each state matches at most one branch below. STOPPING and RESET dispose the player;
        // COMPLETED only stops playback.
        if (playbackState == PlayerState.State.COMPLETED) {
            handleVideoPlaybackStopped()
        }

        if (playbackState == PlayerState.State.PLAYING) {
            handleVideoPlaybackStarted()
        }

        if (playbackState == PlayerState.State.RESET || playbackState == PlayerState.State.STOPPING) {
            onVideoPlayerDisposed()
        }
    }


    private fun onRotationComplete() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "onRotationComplete")
        // The refresher is told only when the UI state is Success, using the metadata captured
        // now.
        uiDataAsSuccess()?.let {
            viewModelScope.launch(coroutineContextProvider.default) {
                // Report every rotation to the data refresher
                dataRefresher.reportRotationComplete(currentTabRef.value, it.featuredRotatorMetadata)
            }
        }

        // Rotation metrics are skipped when no item is focused.
        getFocusedItem()?.let {
            frMetricalytics.reportRotationComplete(
                { expandState.value },
                it,
                onForeground
            )
        }
    }

}
