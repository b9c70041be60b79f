/*
 * Models the video a mini details view may play: no URL, an ExoPlayer URL, or a live player URL,
 * each exposing the URL and its playback metric metadata.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.metric.VideoMetricMetadata

/**
 * Represents the url for the media that needs to be played.
 */
sealed interface MiniDetailsVideoUrl {
    val url: String?
    val videoMetricMetadata: VideoMetricMetadata?

    object NoUrl : MiniDetailsVideoUrl {
        override val url = null
        override val videoMetricMetadata = null
    }

    data class ExoPlayerUrl(override val url: String, override val videoMetricMetadata: VideoMetricMetadata) :
        MiniDetailsVideoUrl

    /**
     * Unlike ExoPlayerUrl, the metric metadata here may be null.
     */
    data class LivePlayerUrl(override val url: String, override val videoMetricMetadata: VideoMetricMetadata?) :
        MiniDetailsVideoUrl
}
