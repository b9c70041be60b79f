/*
 * Holds a snapshot of a player's duration, position, content type and content state. Equality and
 * hashing use only duration, position and type. So two snapshots that differ only in content state
 * compare equal, and changing the state through its setter keeps the hash stable while the object
 * sits in a hash-based collection.
 */
package com.amazon.tv.launcher.ui.video;

import java.util.Objects;

public class MediaPlayerMetadata {

    public enum PlaybackContentState {
        EXPANDED,
        COLLAPSED,
        DEFAULT
    }

    public enum PlaybackContentType {
        MEDIA,
        AD
    }

    private final int mDuration;
    private final int mCurrentPosition;
    private final PlaybackContentType mPlaybackContentType;
    /**
     * Unlike the other fields this one is not final, making it the only value that can change
     * after construction.
     */
    private PlaybackContentState mPlaybackContentState;

    public MediaPlayerMetadata(int duration, int currentPosition,
        PlaybackContentType playbackContentType, PlaybackContentState playbackContentState) {
        mDuration = duration;
        mCurrentPosition = currentPosition;
        mPlaybackContentType = playbackContentType;
        mPlaybackContentState = playbackContentState;
    }

    @Override
    public boolean equals(Object other) {
        boolean z = true;
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        MediaPlayerMetadata that = (MediaPlayerMetadata) other;
        // Content state is not compared, matching hashCode; for example (1000, 0, MEDIA, EXPANDED)
        // equals (1000, 0, MEDIA, COLLAPSED).
        if (mDuration != that.mDuration || mCurrentPosition != that.mCurrentPosition || mPlaybackContentType != that.mPlaybackContentType) {
            z = false;
        }
        return z;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getDuration() {
        return mDuration;
    }

    public PlaybackContentType getPlaybackContentType() {
        return mPlaybackContentType;
    }

    public PlaybackContentState getPlaybackContentState() {
        return this.mPlaybackContentState;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.mDuration), Integer.valueOf(this.mCurrentPosition), this.mPlaybackContentType});
    }

    public void setPlaybackContentState(PlaybackContentState playbackContentState) {
        this.mPlaybackContentState = playbackContentState;
    }
}
