/*
 * Middle link of the chain, holding only the video playback entry, null by default.
 */
package com.amazon.podium.player.legolas.content

internal data class LegolasPlaybackUrls(internal var videoPlayback: LegolasVideoPlayback? = null)
