/*
 * Steps or plays the featured rotator while it is unfocused. With video preview enabled and
 * allowed, each selected item either emits a live playback state after a delay or steps right
 * once. Otherwise it steps right on a timer while the scope stays active.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

internal suspend fun FeaturedRotatorViewModel.rotateOutOfFocus(
    scope: CoroutineScope,
    isVideoPreviewEnabled: Boolean,
) {
    if (isVideoPreviewEnabled && shouldPlayVideo()) {
        // collectLatest cancels a pending delay when the selection changes, so only the newest
        // item plays or rotates.
        selectedItem.collectLatest { selectedItem ->
            val data = buildLiveStreamData()
            // Missing live data takes normal auto-rotation instead of live playback.
            if (data != null && data.shouldPlayLiveStream()) {
                delay(animationConfig.value.liveStreamPlaybackDelayMillis)
                _videoPlayState.emit(
                    VideoPlayState.LivePlayable(
                        maxVolume = getTargetVolume(),
                        liveStreamPreviewData = VideoPlayState.LiveStreamPreviewDataWrapper(data),
                    ),
                )
            } else {
                if (shouldAutoRotate()) {
                    delay(animationConfig.value.autoRotateUnfocusedDelayMillis)
                    moveRight()
                }
            }
        }
    } else {
        if (shouldAutoRotate()) {
            // shouldAutoRotate is checked once before this loop, which ends only when the scope is
            // cancelled.
            while (scope.isActive) {
                delay(animationConfig.value.autoRotateUnfocusedDelayMillis)
                moveRight()
            }
        }
    }
}
