/*
 * Top of a nested chain leading to the video URL; absent parts stay null.
 */
package com.amazon.podium.player.legolas.content

internal data class LegolasPlaybackContentResponse(internal var playbackUrls: LegolasPlaybackUrls? = null)
