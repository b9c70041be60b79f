/*
 * Models video playback as one of three states: an on-demand clip with an optional cached URL, a
 * live preview, or stopped. The derived flags below read playback only from the playing variants.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.model.LiveStreamPreviewData

sealed class VideoPlayState {

    data class Playable(
        val maxVolume: Float,
        val cachedUrl: String? = null,
        val isPlaying: Boolean = false,
    ) : VideoPlayState()

    data class LivePlayable(
        val maxVolume: Float,
        val liveStreamPreviewData: LiveStreamPreviewDataWrapper,
        val isPlaying: Boolean = false,
    ) : VideoPlayState()

    object Stopped : VideoPlayState()

    /**
     * True for a playing live preview or a playing on-demand clip. Stopped, and either variant
     * with isPlaying false, yield false.
     */
    val isVideoStreaming: Boolean
        get() = isLiveVideoStreaming || (this as? Playable)?.isPlaying ?: false

    val isLiveVideoStreaming: Boolean
        get() = (this as? LivePlayable)?.isPlaying ?: false

    /**
     * Wraps the optional live stream preview data used by [LivePlayable].
     */
    data class LiveStreamPreviewDataWrapper(
        val liveStreamPreviewData: LiveStreamPreviewData?
    )
}
