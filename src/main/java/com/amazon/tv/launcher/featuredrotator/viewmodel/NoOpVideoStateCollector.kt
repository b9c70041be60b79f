package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [VideoPlayState] values and ignores them.
 */
internal object NoOpVideoStateCollector : FlowCollector<VideoPlayState> {
    /**
     * Every value is dropped; collecting has no side effect here.
     */
    override suspend fun emit(value: VideoPlayState) = Unit
}
