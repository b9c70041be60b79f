/*
 * Describes one playable item; url is var, so it can be replaced later.
 */
package com.amazon.podium.player.model

data class PlaybackItem(val id: String,
                        val type: PlaybackItemType,
                        var url: String,
                        val durationInSeconds: Long,
                        val channelId: String
)
