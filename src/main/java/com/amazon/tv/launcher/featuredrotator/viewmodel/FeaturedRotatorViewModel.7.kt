package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive

// This file shows part of the class FeaturedRotatorViewModel: the code that starts the
// featured rotator's focus work, which handles auto-expand, video playback and rotation.
// Members used here, declared in other parts:
//   private fun assignFocusJob(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit)
//   fun buildLiveStreamData(): LiveStreamPreviewData?
//   private fun cancelJobs()
//   val focusedItem: FeaturedRotatorMetadata.Item?
//   val targetVolume: Float
//   suspend fun moveRight(z: Boolean), z having a default value
//   fun safeRefresh(i: Int, tabRef: String, function: suspend () -> Any?), i having a default value
//   fun setExpandState(state: ExpandState)
//   suspend fun shouldAutoRotate(): Boolean
//   suspend fun shouldPlayVideo(): Boolean
//   val animationConfig: StateFlow<FRAnimationConfig>
//   fun getCachedUrlIfEnabled(s: String?): String?
//   val focusedByAutoFocus: AtomicBoolean
//   val systemTimeRetriever: () -> Number
//   val videoPlayState: StateFlow<VideoPlayState>
//   suspend fun tryPlayVideo(l: Long, s: String?)
// isBurton is assigned in another part.
class FeaturedRotatorViewModel(
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    private val dataRefresher: FeaturedRotatorDataRefresher,
    private val coroutineContextProvider: CoroutineContextProvider,
) : ViewModel(), DefaultLifecycleObserver {
    private val TAG = this::class.java.simpleName
    val isBurton: StateFlow<Boolean>
    private val _videoPlayState: MutableStateFlow<VideoPlayState> =
        MutableStateFlow(VideoPlayState.Unplayable)

    /**
     * Each counted pass that rotates restarts with numRepetitions - 1. For example, 2 allows two
     * rotations and the pass started with 0 stops.
     */
    private fun startInFocusWorkWithAutoExpand(numRepetitions: Int) {

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting in focus work with auto expand")
        }

        // refresh the deferred metadata of every valid tab
        dataRefresher.getValidTabsRefs().forEach { tabName ->
            safeRefresh(tabRef = tabName) {
                dataRefresher.getFrMetadataIfUpdateDeferred(tabName)
            }
        }

        // Remove all the job then start the focus work again
        cancelJobs()

        // Read once, before the job starts, so the whole job uses the value from start time.
        val isVideoPreviewEnabled = videoPreviewEnabledObserver.videoPreviewEnabled
        assignFocusJob(coroutineContextProvider.main) {
            // getAndSet(false) consumes the flag, so only the first pass after auto focus waits
            // the auto-expand delay. Recursive passes do not.
            if (focusedByAutoFocus.getAndSet(false)) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Featured Rotator has been focused by auto focus")
                }
                delay(animationConfig.value.autoExpandDelayMillis)
            } else if (isBurton.value) {
                delay(animationConfig.value.manualExpandDelayMillis)
            }
            // Every branch below runs only after the carousel is set to full screen.
            setExpandState(ExpandState.FULL_SCREEN)

            // look here for the user's preference if they want to enable video data loading
            if (!isVideoPreviewEnabled || !shouldPlayVideo()) {
                // no video to play, so keep rotating while the job is active
                if (!shouldAutoRotate()) {
                    return@assignFocusJob
                }
                // This loop ignores numRepetitions and only ends when the job is cancelled.
                while (isActive) {
                    delay(animationConfig.value.autoRotateFocusedDelayMillis)
                    moveRight()
                }
                return@assignFocusJob
            }

            val liveStreamPreviewData = buildLiveStreamData()
            // The live-stream path is taken only when preview data exists and reports that it
            // should play. A null value falls through to the clip path.
            if (liveStreamPreviewData?.shouldPlayLiveStream() == true) {
                delay(animationConfig.value.liveStreamPlaybackDelayMillis)

                // play the video
                _videoPlayState.emit(
                    VideoPlayState.LivePlayable(
                        targetVolume,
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
                    // Reached once the play state stops being LivePlayable. This call skips the
                    // numRepetitions check, so the count can go below zero.
                    startInFocusWorkWithAutoExpand(numRepetitions - 1)
                    return@assignFocusJob
                }
                // The budget is used up, so playback finishes without rotating.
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
                val preview = focusedItem
                // With nothing focused, the job ends without rotating.
                if (preview == null) {
                    return@assignFocusJob
                }
                // This is false for a null or blank URL, or when the cache reports the failure
                // marker for it.
                val flag = preview.videoClipUrl?.isNotBlank() == true
                        && getCachedUrlIfEnabled(preview.videoClipUrl) != "FAILED_CACHED_ENTRY"

                if (!flag) {
                    // no video preview
                    delay(animationConfig.value.autoRotateFocusedDelayMillis)
                    // The check comes after the delay, so the last pass still waits before ending.
                    if (numRepetitions <= 0) {
                        return@assignFocusJob
                    }
                    // only recursive if we are allowed to
                    if (shouldAutoRotate()) {
                        // Rotation happens before the restart here, while the live path restarts
                        // first and then rotates.
                        moveRight()
                        startInFocusWorkWithAutoExpand(numRepetitions - 1)
                    }
                    return@assignFocusJob
                }

                // play the clip

                // delay to match autoplay timing
                delay(animationConfig.value.autoPlayDelayMillis)

                // The timestamp is passed as a Long because systemTimeRetriever returns a Number.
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
}
