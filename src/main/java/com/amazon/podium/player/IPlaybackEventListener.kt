package com.amazon.podium.player

import com.amazon.podium.player.model.PlaybackContentType

/**
 * Each callback carries the PlaybackContentType, so a listener can tell which kind of content
 * raised the event.
 */
interface IPlaybackEventListener {
    /**
     * Called when player starts playing a media item.
     */
    fun onPlaybackStarted(contentType: PlaybackContentType)

    /**
     * Called when player stops playing a media item.
     */
    fun onPlaybackStopped(contentType: PlaybackContentType)

    /**
     * Called when player has reached the end of the entire playback sequence.
     */
    fun onPlaybackEnded(contentType: PlaybackContentType)

    /**
     * Called when player encounters an error.
     */
    fun onPlaybackFailure(contentType: PlaybackContentType)

    /**
     * Called when player is buffering the playback item.
     */
    fun onPlaybackBuffering(contentType: PlaybackContentType)
}
