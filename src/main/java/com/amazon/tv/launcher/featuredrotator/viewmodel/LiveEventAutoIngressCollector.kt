package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Schedules the live event auto ingress on each expand state change while live video is streaming
internal class LiveEventAutoIngressCollector(
    private val viewModel: FeaturedRotatorViewModel,
) : FlowCollector<ExpandState> {

    override suspend fun emit(state: ExpandState) {
        // The emitted state is ignored; only the current play state decides. The cast throws
        // otherwise.
        val videoPlayState = viewModel.videoPlayState.value as VideoPlayState
        if (videoPlayState.isLiveVideoStreaming) {
            viewModel.scheduleLiveEventAutoIngress()
        }
    }
}
