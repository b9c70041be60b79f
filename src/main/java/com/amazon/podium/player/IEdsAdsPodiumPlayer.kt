/*
 * Contract for playing a PlaybackItem: pause, resume, seek, stop, destroy, and reading position
 * and duration.
 */
package com.amazon.podium.player

import com.amazon.podium.player.model.PlaybackItem

interface IEdsAdsPodiumPlayer {
    fun startPlayback(playbackItem: PlaybackItem)
    fun pausePlayback()
    fun resumePlayback()
    fun seekTo(position: Long)
    fun stopPlayback()
    fun destroy()
    fun getCurrentPosition(): Long
    fun getDuration(): Long
}
