package com.amazon.podium.player.model

/**
 * Different types of content that could be played back in the media player.
 */
enum class PlaybackContentType {
    MEDIA,
    AD
}
