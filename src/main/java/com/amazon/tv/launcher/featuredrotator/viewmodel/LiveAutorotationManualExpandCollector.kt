/*
 * Reruns the view model's live-event autorotation handling on every play-state emission, using the
 * captured stream data and the focus value read at that moment.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.model.LiveStreamPreviewData
import kotlinx.coroutines.flow.FlowCollector

/** This a nested collector for [FeaturedRotatorViewModel.startInFocusWorkWithManualExpand]. */
internal class LiveAutorotationManualExpandCollector(
    private val viewModel: FeaturedRotatorViewModel,
    private val livePlayableData: LiveStreamPreviewData
) : FlowCollector<VideoPlayState?> {
    /**
     * The emitted value is unused.
     */
    override suspend fun emit(value: VideoPlayState?) {
        viewModel.handleAutorotationForLiveEvents(livePlayableData, viewModel.hasFocus.value)
    }
}
