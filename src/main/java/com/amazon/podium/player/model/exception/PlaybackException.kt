/*
 * Exception carrying a required, non-null message; as a data class it compares by message.
 */
package com.amazon.podium.player.model.exception

data class PlaybackException(override val message: String): Exception(message) {
}
