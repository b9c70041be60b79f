/*
 * Leaf of the chain: the video URL, with a private expiration time hidden from outside code.
 */
package com.amazon.podium.player.legolas.content

internal data class LegolasVideoPlayback(internal var url: String? = null,
                                         private var expirationTime: Long? = null)
