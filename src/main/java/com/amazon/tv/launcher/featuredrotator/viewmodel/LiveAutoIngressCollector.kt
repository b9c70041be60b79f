package com.amazon.tv.launcher.featuredrotator.viewmodel

/**
 * Invoked on an [ExpandState] change; schedules the live event auto-ingress
 * while a live video is streaming.
 */
internal class LiveAutoIngressCollector(private val model: FeaturedRotatorViewModel) {
    suspend operator fun invoke(state: ExpandState) {
        // Only a live stream schedules auto-ingress; other play states do nothing.
        if (model.videoPlayState.value.isLiveVideoStreaming) {
            model.scheduleLiveEventAutoIngress()
        }
    }
}
