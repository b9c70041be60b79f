/*
 * Declares the two playback item kinds, VOD and LIVE.
 */
package com.amazon.podium.player.model

enum class PlaybackItemType {
    VOD, LIVE;
}
