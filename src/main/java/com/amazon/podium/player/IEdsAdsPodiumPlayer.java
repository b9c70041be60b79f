package com.amazon.podium.player;

import com.amazon.podium.player.model.PlaybackItem;

/**
 * Contract that defines the capabilities of a podium player used for
 * EDS + Ads playback. This acts as a simple facade to the underlying
 * player and playback APIs.
 */
public interface IEdsAdsPodiumPlayer {

    /**
     * Starts playback of the provided playback item
     * @param item containing the playback data required to initiate and drive playback
     */
    void startPlayback(final PlaybackItem item);

    /**
     * Stops playback completely
     */
    void stopPlayback();

    /**
     * Pauses playback at the current position
     */
    void pausePlayback();

    /**
     * Resumes paused playback
     */
    void resumePlayback();

    /**
     * Seeks to a particular time or position in playback if possible
     * @param positionMS the time or position to seek to
     */
    void seekTo(final long positionMS);

    /**
     * Gets the current position in ms
     * @return the time or position at any point during playback
     */
    long getCurrentPosition();

    /**
     * Gets the duration of the current playback. Read it alongside getCurrentPosition, which the
     * contract above gives in ms.
     */
    long getDuration();

    /**
     * Clean up allocated resources
     */
    void destroy();
}
