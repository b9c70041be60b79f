package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Use this flow collector to ignore video play state events.
 */
private object IgnoredVideoPlayStateCollector : FlowCollector<VideoPlayState> {
    /**
     * Drops every value; collecting into it only drives the upstream flow.
     */
    override suspend fun emit(value: VideoPlayState) {
        // no-op by design
    }
}
