package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Ignores all video play state emissions of the auto-expand flow.
 */
private object AutoExpandNoOpCollector : FlowCollector<VideoPlayState> {
    /**
     * Each value is dropped; collecting only runs the flow's upstream work.
     */
    override suspend fun emit(value: VideoPlayState) {
        // Emissions are intentionally ignored.
    }
}
