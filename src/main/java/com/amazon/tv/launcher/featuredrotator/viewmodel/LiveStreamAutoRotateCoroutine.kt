/*
 * Runs one auto-rotate step. By default it waits the unfocused delay and moves right. When
 * live-stream data says to play, it instead waits the playback delay, emits a live-playable state
 * with the target volume, and hands further rotation to the view model's live-event logic.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.delay

private class LiveStreamAutoRotateCoroutine(private val viewModel: FeaturedRotatorViewModel) {
    suspend operator fun invoke(item: SelectedItem) {
        val data = viewModel.buildLiveStreamData()
        // When data is null, normal auto-rotation applies instead of the live-stream branch.
        if (data == null || !data.shouldPlayLiveStream()) {
            // If auto-rotation is not allowed, nothing is scheduled and the current item stays
            // put.
            if (!viewModel.shouldAutoRotate()) {
                return
            }
            val awaitTime = viewModel.animationConfig.value.autoRotateUnfocusedDelayMillis
            delay(awaitTime)
            viewModel.moveRight()
        } else {
            val awaitTime = viewModel.animationConfig.value.liveStreamPlaybackDelayMillis
            delay(awaitTime)
            viewModel._videoPlayState.emit(
                VideoPlayState.LivePlayable(
                    maxVolume = viewModel.getTargetVolume(),
                    liveStreamPreviewData = VideoPlayState.LiveStreamPreviewDataWrapper(data)
                )
            )
            viewModel.handleAutorotationForLiveEvents(data, viewModel.hasFocus.value)
        }
    }
}
