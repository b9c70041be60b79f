/*
 * Runs the featured rotator's work for the FULL_SCREEN expand state and ignores every other state.
 * With video preview on and video allowed, it plays either a live stream or the focused item's
 * clip. Without video preview, it stops video and keeps rotating right until the scope is
 * cancelled. After a playback or a skipped clip, if numRotations is positive, it moves right and
 * restarts the work with one fewer rotation, so the count bounds the chain.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.isActive

/**
 * numRotations is the number of further moves right this chain may make; at zero or below, the
 * work ends after its current step.
 */
internal class ManualExpandFocusWork(
    private val model: FeaturedRotatorViewModel,
    private val isVideoPreviewEnabled: Boolean,
    private val scope: CoroutineScope,
    private val numRotations: Int,
) : suspend (ExpandState) -> Unit {
    override suspend operator fun invoke(state: ExpandState) {
        if (state == ExpandState.FULL_SCREEN) {
            // When the app is not interactive, nothing plays or rotates.
            if (!model.frameworkUtils.isAppInteractive()) return
            if (isVideoPreviewEnabled && model.shouldPlayVideo()) {
                // A live stream already playing only gets auto ingress scheduled; no rotation
                // follows here.
                if (model.videoPlayState.value.isLiveVideoStreaming) {
                    model.scheduleLiveEventAutoIngress()
                } else {
                    val liveStreamData = model.buildLiveStreamData()
                    // When there is no live data, or the stream should not play, the focused
                    // item's clip is used instead.
                    if (liveStreamData == null || !liveStreamData.shouldPlayLiveStream()) {
                        val frItem = model.focusedItem
                        if (frItem == null) return
                        val videoClipUrl = frItem.videoClipUrl
                        // A missing, blank or failed-cache clip skips playback. For example, with
                        // numRotations 2 it waits, moves right, then restarts with 1.
                        if (videoClipUrl == null || videoClipUrl.isBlank() || model.cachedVideoClipUrls.get(videoClipUrl) == "FAILED_CACHED_ENTRY") {
                            if (numRotations <= 0) return
                            delay(model.animationConfig.value.autoRotateFocusedDelayMillis)
                            model.moveRight().join()
                            model.startInFocusWorkWithManualExpand(numRotations - 1)
                            return
                        }
                        delay(model.animationConfig.value.autoPlayDelayMillis)
                        // The time is read after the autoplay delay, so tryPlayVideo gets the
                        // moment playback is requested.
                        val currentTimeMillis = model.systemTimeRetriever.invoke()
                        model.tryPlayVideo(currentTimeMillis, frItem.videoClipUrl)
                        if (numRotations <= 0) return
                        delay(model.animationConfig.value.postAutoPlayDelayMillis)
                        model.moveRight().join()
                        model.startInFocusWorkWithManualExpand(numRotations - 1)
                        return
                    }
                    delay(model.animationConfig.value.liveStreamPlaybackDelayMillis)
                    model._videoPlayState.emit(VideoPlayState.LivePlayable(model.targetVolume, VideoPlayState.LiveStreamPreviewDataWrapper(liveStreamData)))
                    // Suspend while the live stream keeps playing
                    model.videoPlayState
                        .takeWhile { it.isLiveVideoStreaming }
                        .collect { }
                    // This is reached once videoPlayState stops reporting live streaming, because
                    // the empty collect ends when takeWhile fails.
                    if (numRotations <= 0) return
                    delay(model.animationConfig.value.postAutoPlayDelayMillis)
                    model.startInFocusWorkWithManualExpand(numRotations - 1)
                    model.moveRight().join()
                }
            } else {
                model._videoPlayState.emit(VideoPlayState.Stopped)
                // numRotations is not checked in this loop, so rotation goes on until the scope is
                // inactive; join finishes each move before the next delay.
                while (true) {
                    if (!scope.isActive) {
                        return
                    } else {
                        delay(model.animationConfig.value.autoRotateFocusedDelayMillis)
                        model.moveRight(false).join()
                    }
                }
            }
        }
    }
}
