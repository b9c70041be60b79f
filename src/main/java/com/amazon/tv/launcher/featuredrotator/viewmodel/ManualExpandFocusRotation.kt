package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive

/**
 * When the tile is expanded to full screen the focus swap rotation may run:
 * 1. If video preview is disabled or video should not play, the video is stopped and focus
 *      moves right on a timer while the scope is active.
 * 2. If a live stream is already playing, auto ingress is handled unless autorotation for
 *      live events applies to the current focus.
 * 3. If a live stream should play, it is started and observed; afterwards either the auto expanded
 *      work is restarted or the manual rotation continues.
 * 4. Otherwise the focused clip is auto-played when available, then focus swaps to the next entry.
 */
class ManualExpandFocusRotation(
    private val model : FeaturedRotatorViewModel,
    private val isVideoPreviewEnabled: Boolean,
    private val coroutineScope: CoroutineScope,
    private val autoplayingNumRotations: Int
) {

    suspend operator fun invoke(expandState : ExpandState) {
        // Does nothing unless the tile is full screen and the app is interactive with ambient off.
        if (expandState != ExpandState.FULL_SCREEN || !model.frameworkUtils.isAppInteractiveWithAmbientOff()) {
            return
        }
        if (!isVideoPreviewEnabled || !model.shouldPlayVideo()) {
            model._videoPlayState.emit(VideoPlayState.Stopped)
            // When video is disabled or should not play, skip video-specific logic and
            // fall to the non-video autorotation block below
            if (!model.shouldAutoRotate()) {
                return
            }
            // For non-video mode, we use simple delay + moveRight
            while(coroutineScope.isActive) {
                delay(model.animationConfig.value.autoRotateFocusedDelayMillis)
                model.moveRight()
            }
        } else {
            val currentVideoPlayState = model.videoPlayState.value
            if (currentVideoPlayState.isLiveVideoStreaming) {
                if (!model.shouldAutorotateForLiveEventsWhenFocusChanged(model.hasFocus.value)) {
                    model.handleAutoIngress()
                }
                // While a live stream is already playing, focus never rotates from here; auto
                // ingress runs only when live event autorotation does not apply to the current
                // focus.
                return
            }
            val liveStreamData = model.buildLiveStreamData()
            if (liveStreamData != null && liveStreamData.shouldPlayLiveStream()) {
                delay(model.animationConfig.value.liveStreamPlaybackDelayMillis)

                val liveStreamPreviewData = liveStreamData.let { VideoPlayState.LiveStreamPreviewDataWrapper(it) }
                val newState = VideoPlayState.LivePlayable(model.getTargetVolume(), liveStreamPreviewData)
                model._videoPlayState.emit(newState)

                // Observe the live playback until the play state filter ends it
                model.videoPlayState
                    .takeWhile { LivePlayableManualExpandCheck()(it) }
                    .collect(LiveAutorotationManualExpandCollector(model, liveStreamData))

                // Check if auto rotation should be restarted.
                if (liveStreamData.shouldAutorotateDuringLiveStream(model.animationConfig.value.isAutorotationDuringLiveStreamEnabled)) {
                    model.startInFocusWorkWithAutoExpand(autoplayingNumRotations - 1)
                } else {
                    // autoplayingNumRotations is the remaining rotation budget, decremented on
                    // each restart; for example, a budget of 3 allows three restarts before
                    // reaching 0 and stopping.
                    if (autoplayingNumRotations <= 0) return
                    if (!model.shouldAutoRotate()) return
                    // When autorotation during the live stream is disabled
                    delay(model.animationConfig.value.postAutoPlayDelayMillis)
                    model.startInFocusWorkWithManualExpand(autoplayingNumRotations - 1)
                    model.moveRight()
                }
            } else {
                // Without a focused item there is nothing to play or rotate from.
                val currentEntry = model.getFocusedItem() ?: return
                // A clip plays only when its URL is non-blank and the cache lookup did not return
                // the failure marker; otherwise this falls through to timed rotation.
                if (!currentEntry.videoClipUrl.isNullOrBlank() && model.getCachedUrlIfEnabled(currentEntry.videoClipUrl) != "FAILED_CACHED_ENTRY") {
                    delay(model.animationConfig.value.autoPlayDelayMillis)
                    // The timestamp is read after autoPlayDelayMillis has elapsed.
                    model.tryPlayVideo(model.systemTimeRetriever.invoke(), currentEntry.videoClipUrl)
                    if (autoplayingNumRotations <= 0) return
                    if (!model.shouldAutoRotate()) return
                    // When autoplay is enabled and after auto-play video, continue to swap focus after X seconds
                    // (X = postAutoPlayDelayMillis)
                    delay(model.animationConfig.value.postAutoPlayDelayMillis)
                    model.moveRight()
                    model.startInFocusWorkWithManualExpand(autoplayingNumRotations - 1)
                } else {
                    if (autoplayingNumRotations <= 0) return
                    if (!model.shouldAutoRotate()) return
                    // When there is no clip or it failed to cache, continue to swap focus after X seconds
                    // (X = autoRotateFocusedDelayMillis)
                    delay(model.animationConfig.value.autoRotateFocusedDelayMillis)
                    model.moveRight()
                    model.startInFocusWorkWithManualExpand(autoplayingNumRotations - 1)
                }
            }
        }

    }
}
