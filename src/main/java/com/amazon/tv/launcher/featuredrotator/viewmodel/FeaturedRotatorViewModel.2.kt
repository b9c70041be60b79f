package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.caching.ResourceCachingSystem
import com.amazon.tv.caching.ResourceCallback
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.LoadedImageSlotStateHolder
import com.amazon.tv.launcher.featuredrotator.domain.TabNavigationDirection
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FRVideoCacheManager
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val videoCache: ResourceCachingSystem
) : ViewModel(), DefaultLifecycleObserver {
    private var delayVideoPlayingUrl: String? = null
    private var focusJob: Job? = null
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver
    private val frVideoCacheManager: FRVideoCacheManager
    private val TAG: String
    internal val _uiData: MutableStateFlow<FRState>
    val uiData: StateFlow<FRState>
    val animationConfig: StateFlow<FRAnimationConfig>
    val expandState: StateFlow<ExpandState>
    private val _videoPlayState: MutableStateFlow<VideoPlayState>
    val videoPlayState: StateFlow<VideoPlayState>
    private val _shouldVideoBePaused: MutableStateFlow<Boolean>
    private val _selectedItem: MutableStateFlow<SelectedItem>
    val selectedItem: StateFlow<SelectedItem>
    val currentTabRef: StateFlow<String>
    private val loadedImageSlotStateHolder: LoadedImageSlotStateHolder
    private val hasWindowFocus: AtomicBoolean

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
    private fun cachePreviewVideo(item: FeaturedRotatorMetadata.Item) {
        // Items with a null or blank clip URL are never cached.
        if (item.videoClipUrl.isNullOrBlank()) return

        val cachedUrl = getCachedUrlIfEnabled(item.videoClipUrl)
        // A stored entry equal to "FAILED_CACHED_ENTRY" marks an earlier failed fetch, so only a
        // real cached URL skips the request and failed items are fetched again.
        if (cachedUrl != null && cachedUrl != "FAILED_CACHED_ENTRY") return

        videoCache.getResource(
            item.videoClipUrl,
            object : ResourceCallback<String> {
                override fun onResourceReady(resourceId: String, file: File) {
                    // The cached entry is the local file's URI string, keyed by the clip URL that
                    // was passed as the resource id.
                    frVideoCacheManager.cacheVideoUrl(resourceId, file.toURI().toString())
                }

                override fun onResourceUnavailable(resourceId: String, errorCode: Int) {
                    // This stores the failure marker instead of leaving the entry empty, so
                    // cachePreviewVideo sees the failure and retries on the next call.
                    frVideoCacheManager.cacheVideoUrl(
                        resourceId,
                        "FAILED_CACHED_ENTRY"
                    )
                }
            },
            item.csId
        )
    }

    /**
     * Synchronized so that concurrent callers do not interleave the read and cancel of focusJob.
     */
    @Synchronized
    private fun cancelJobs() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(
                TAG, "Canceling jobs"
            )
        }
        // Only the focus job is cancelled here.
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
    private suspend fun changeSelectedIndex(
        index: Int,
        isHorizontal: Boolean,
        isUp: Boolean,
        isVideoStreaming: Boolean
    ) {
        val newItem = getItem(index)
        // isFirstTime takes the isHorizontal value as it is passed in.
        _selectedItem.emit(
            SelectedItem(
                item = newItem,
                isFirstTime = isHorizontal,
                isUp = isUp,
                isVideoStreaming = isVideoStreaming
            )
        )
        loadedImageSlotStateHolder.updateCurrentImageSlot(newItem)
        // The selection emit and image slot update happen before this launch, so collectors see
        // the new item before the follow-up work runs off the main dispatcher.
        viewModelScope.launch(coroutineContextProvider.default) {
            changeSelectedIndexWork(newItem, this@FeaturedRotatorViewModel)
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
    private fun emitNewUIDataAndUpdateState(
        metadata: FeaturedRotatorMetadata,
        event: TabSelectedEvent,
        index: Int
    ) {
        viewModelScope.launch {
            // Success must be emitted first, because changeSelectedIndex resolves the item through
            // getItem, which reads uiData; otherwise the index would be looked up in the previous
            // metadata.
            _uiData.emit(FRState.Success(metadata))
            recordLocalFrImpression(currentTabRef.value)
            val isHorizontal = event.tabSwitchDirection == TabNavigationDirection.RIGHT
            val isVideoStreaming = _videoPlayState.value.isVideoStreaming
            changeSelectedIndex(
                index = index,
                isHorizontal = isHorizontal,
                isUp = true,
                isVideoStreaming = isVideoStreaming,
            )
            // This runs in the same coroutine, so focus work starts only after the new selection
            // has been emitted.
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
    private fun getFocusedItem(): FeaturedRotatorMetadata.Item? {
        val index = selectedItem.value.index
        return getItem(index)
    }

    /**
     * Use this function to get the featured rotator metadata items from the [FRState].
     * The [uiData] must be in success state when items are ready.
     * The value equals to empty list when featured rotator data is not ready
     */
    private fun getFrItems(): List<FeaturedRotatorMetadata.Item> {
        // This returns an empty list whenever uiData is not Success or carries no items.
        return uiDataAsSuccess()?.featuredRotatorMetadata?.items.orEmpty()
    }

    private fun getItem(index: Int): FeaturedRotatorMetadata.Item? {
        // getOrNull returns null for an out-of-range or negative index instead of throwing.
        return getFrItems().getOrNull(index)
    }

    /**
     * get FR video play target volume value
     */
    private fun getTargetVolume(): Float {
        // Get the default FR video target volume
        var targetVolume = videoPreviewEnabledObserver.getVideoPreviewAudioVolume()

        // Muting takes priority over reduction. For example, with a volume of 0.8 and a factor of
        // 0.5, reduction gives 0.4, while muting gives 0.0.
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

    private fun getVideoClipUrls(items: List<FeaturedRotatorMetadata.Item>?): Set<String> {
        // Items without a clip URL are dropped and duplicate URLs collapse into one entry. A null
        // list gives an empty set.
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
            // tryEmit on a MutableStateFlow always succeeds, since it only replaces the current
            // value.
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
        // An identity check is enough here, because enum constants are singletons.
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
    private fun handleAutoIngress() {
        if (frFocusFeatureManager.shouldSkipAutoIngress()) {
            scheduleLivePlaybackTimeout()
        } else {
            scheduleLiveEventAutoIngress()
        }
    }

    /**
     * Handles general error during fetch items safely
     */
    private suspend fun handleSafeRefreshGeneralError(
        error: Result.Error.General,
        tag: String,
        retriesLeftCount: Int,
        onLoadSuccess: (metadata: Any) -> Unit,
    ) {
        val contextualFrMetaDataNotLoaded =
            contextualFrMetaDataMap.containsKey(currentTabRef.value).not() ||
                    contextualFrMetaDataMap[currentTabRef.value] == null

        // Failed is emitted only when no Success is showing and the current tab has no stored
        // metadata, so a rotator already on screen is not replaced by an error on a transient
        // failure.
        if (uiData.value !is FRState.Success &&
            (contextualFrMetaDataMap.isEmpty() || contextualFrMetaDataNotLoaded)
        ) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "emit uidata(failed) with:'${error.error}'")
            }
            _uiData.emit(FRState.Failed(tag = tag))
        }

        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "We failed to get the FR items: ${error.error}. We will keep trying.")
        }

        // The retry waits 1000 ms and passes one fewer retry to safeRefresh.
        delay(DELAY_BETWEEN_FR_RETRY)
        safeRefresh(retriesLeftCount - 1, tag, onLoadSuccess)
    }

    companion object {
        /**
         * This map sits in the companion object, so every instance of this view model shares it,
         * keyed by tab ref.
         */
        private val contextualFrMetaDataMap = ConcurrentHashMap<String, Any>()

        const val DELAY_BETWEEN_FR_RETRY = 1000L
    }
}
