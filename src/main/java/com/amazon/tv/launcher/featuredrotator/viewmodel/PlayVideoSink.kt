/*
 * Discards every collected VideoPlayState, so collecting a flow into it only runs that flow's
 * upstream work.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal object PlayVideoSink : FlowCollector<VideoPlayState?> {
    override suspend fun emit(value: VideoPlayState?) {
        // Collected values are ignored.
    }
}
