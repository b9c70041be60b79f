/*
 * Drives the featured rotator's in-focus behavior once it is full screen and the app is
 * interactive. With video preview on and playback allowed, it does one of three things: it
 * schedules live-event auto ingress for a stream already playing, emits a live stream preview and
 * waits for it to end, or plays the focused item's clip. After playback, or when no clip can play,
 * it may move right and restart the work with one rotation fewer. Without video preview, it stops
 * any video and keeps moving right on a delay.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive

internal class InFocusWorkWithManualExpandCollector(
    private val viewModel: FeaturedRotatorViewModel,
    private val isVideoPreviewEnabled: Boolean,
    private val scope: CoroutineScope,
    private val numRotations: Int,
) {

    suspend operator fun invoke(expandState: ExpandState) {
        if (expandState != ExpandState.FULL_SCREEN) return
        if (!viewModel.frameworkUtils.isAppInteractive()) return
        if (isVideoPreviewEnabled && viewModel.shouldPlayVideo()) {
            if (viewModel.videoPlayState.value.isLiveVideoStreaming) {
                viewModel.scheduleLiveEventAutoIngress()
                return
            }
            val liveStreamData = viewModel.buildLiveStreamData()
            if (liveStreamData != null && liveStreamData.shouldPlayLiveStream()) {
                delay(viewModel.animationConfig.value.liveStreamPlaybackDelayMillis)
                viewModel._videoPlayState.emit(
                    VideoPlayState.LivePlayable(
                        viewModel.targetVolume,
                        VideoPlayState.LiveStreamPreviewDataWrapper(liveStreamData)
                    )
                )
                // Suspends until the play state no longer passes InFocusWorkVideoStillPlaying, and
                // only then does rotation resume.
                viewModel.videoPlayState
                    .takeWhile(InFocusWorkVideoStillPlaying())
                    .collect(InFocusWorkPlaybackEndCollector)
                // numRotations bounds the chain because each restart passes numRotations - 1, so
                // starting at 2 allows two more moves before a call with 0 returns here.
                if (numRotations <= 0 || !viewModel.shouldAutoRotate()) return

                delay(viewModel.animationConfig.value.postAutoPlayDelayMillis)
                viewModel.startInFocusWorkWithManualExpand(numRotations - 1)
                viewModel.moveRight()
            } else {
                // no playable live stream: fall back to the focused item's video clip
                viewModel.focusedItem?.apply {
                    // A blank URL and the FAILED_CACHED_ENTRY result from getCachedUrlIfEnabled
                    // both count as no playable clip, so playback is skipped.
                    if (
                        videoClipUrl.isNullOrBlank() || viewModel.getCachedUrlIfEnabled(videoClipUrl) == "FAILED_CACHED_ENTRY"
                    ) {
                        // no video or video caching failed
                        if (numRotations <= 0) return
                        if (viewModel.shouldAutoRotate()) {
                            delay(viewModel.animationConfig.value.autoRotateFocusedDelayMillis)
                            viewModel.moveRight()
                            viewModel.startInFocusWorkWithManualExpand(numRotations - 1)
                        }
                        return
                    }

                    delay(viewModel.animationConfig.value.autoPlayDelayMillis)
                    viewModel.tryPlayVideo(viewModel.systemTimeRetriever(), videoClipUrl)

                    if (numRotations <= 0 || !viewModel.shouldAutoRotate()) return

                    delay(viewModel.animationConfig.value.postAutoPlayDelayMillis)
                    viewModel.moveRight()
                    viewModel.startInFocusWorkWithManualExpand(numRotations - 1)
                }
            }
        } else {
            // video preview is not used: stop any video and keep rotating while the scope is active
            viewModel._videoPlayState.emit(VideoPlayState.Stopped)
            if (!viewModel.shouldAutoRotate()) return
            // Unlike the video paths, this loop ignores numRotations and stops only when the scope
            // is cancelled.
            while (scope.isActive) {
                delay(viewModel.animationConfig.value.autoRotateFocusedDelayMillis)
                viewModel.moveRight()
            }
        }
    }
}
