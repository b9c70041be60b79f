/*
 * Carries the fetched playback URL; null means none was obtained.
 */
package com.amazon.podium.player.legolas.content

data class GetPlaybackContentResponse @JvmOverloads constructor(

        val playbackUrl: String? = null
)
