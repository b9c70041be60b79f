/*
 * Collector whose emit ignores each VideoPlayState it receives.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal object ManualExpandSink : FlowCollector<VideoPlayState> {
    override suspend fun emit(value: VideoPlayState) {}
}
