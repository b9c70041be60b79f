/*
 * Base for previews that play a URL with Android's MediaPlayer on a surface supplied by a
 * subclass. prepare stores the URL and loop flag, moves to PREPARING and asks the subclass to
 * attach. The subclass then calls onSurfaceAvailable, which builds the player and starts
 * asynchronous preparation; its listeners drive PlayerState to PREPARED, COMPLETED or ERROR.
 * Commands touch the player only after PlayerState accepts the matching transition. reset releases
 * everything and runs on surface loss, on a failed setup and on completion without looping.
 */
package com.amazon.tv.launcher.ui.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.metrics.LauncherMetrics;

import java.io.IOException;

abstract class MediaPlayerPreview implements VideoPreview {
    private static final String TAG = "MediaPlayerPreview";
    /**
     * Set on completion so that position reports the full duration; cleared by stop.
     */
    private boolean mCompleted;
    private VideoPreview.Host mHost;
    private boolean mLoop;
    private MediaPlayer mMediaPlayer;
    /**
     * Last failure, read by PlayerState through the error getter and cleared in reset.
     */
    private MediaPlayerError mMediaPlayerError;
    private Surface mSurface;
    private String mUrl;
    private final PlayerState.PlayerMetadataGetter mPlayerMetadataGetter =
        new PlayerState.PlayerMetadataGetter() {
            @Override
            public MediaPlayerMetadata.PlaybackContentState getPlaybackContentState() {
                return MediaPlayerMetadata.PlaybackContentState.DEFAULT;
            }

            @Override
            public MediaPlayerMetadata.PlaybackContentType getPlaybackContentType() {
                return MediaPlayerMetadata.PlaybackContentType.MEDIA;
            }

            @Override
            public int getPlayerCurrentPosition() {
                // After completion the position is pinned to the duration; a 30000 ms clip reports
                // 30000 whatever the player itself returns.
                return mCompleted ? mMediaPlayer.getDuration()
                    : mMediaPlayer.getCurrentPosition();
            }

            @Override
            public int getPlayerDuration() {
                return mMediaPlayer.getDuration();
            }
        };
    private final PlayerState.PlayerErrorGetter mPlayerErrorGetter =
        new PlayerState.PlayerErrorGetter() {
            @Override
            public MediaPlayerError getError() {
                return mMediaPlayerError;
            }
        };
    private final PlayerState mState =
        new PlayerState(/* playerMetadataGetter= */mPlayerMetadataGetter, /* playerErrorGetter= */
            mPlayerErrorGetter);

    protected abstract void attachToHost(VideoPreview.Host host);

    protected abstract void detachFromHost(VideoPreview.Host host);

    public PlayerState.State getPlayerState() {
        return mState.getState();
    }

    protected void onSurfaceAvailable(Surface surface) {
        // Only a surface offered during PREPARING is used; any other surface is released at the
        // end of this method.
        if (mState.getState() == PlayerState.State.PREPARING) {
            mMediaPlayer = new MediaPlayer();
            mSurface = surface;
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setAudioStreamType(3);
            mMediaPlayer
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mState.update(PlayerState.State.PREPARED);
                    }
                });
            mMediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mCompleted = true;
                        mState.update(
                            PlayerState.State.COMPLETED);
                        // A looping player keeps its resources, while a non-looping one is reset
                        // right after COMPLETED is published.
                        if (!mLoop) {
                            reset();
                        }
                    }
                });
            mMediaPlayer.setOnErrorListener(
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(
                        MediaPlayer mediaPlayer, int what, int extra) {
                        MediaPlayerError.Type type;
                        // Classifies by the extra code: unsupported or malformed media count as
                        // SOURCE, I/O errors and timeouts as RENDERER, and anything else as
                        // UNEXPECTED.
                        switch (extra) {
                            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                                type = MediaPlayerError.Type.SOURCE;
                                break;
                            case MediaPlayer.MEDIA_ERROR_IO:
                            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                                type = MediaPlayerError.Type.RENDERER;
                                break;
                            default:
                                type = MediaPlayerError.Type.UNEXPECTED;
                                break;
                        }
                        Log.e(TAG, "Error with FR video player interface, Error: " + what + " extra: " + extra + " with content:" + mUrl);
                        Dependencies.get().getMetrics().recordCounterMetric(LauncherMetrics.FeaturedItems.FRItemPlayerInitializationFailed);
                        // The error is stored before the state change, so an observer reacting to
                        // ERROR can already read it through the error getter.
                        mMediaPlayerError = new MediaPlayerError(type);
                        mState.update(PlayerState.State.ERROR);
                        // Returning false makes MediaPlayer go on to call the completion listener,
                        // which then resets the preview unless it is looping.
                        return false;
                    }
                });
            try {
                // With no URL, the player stays built but unprepared and the state remains
                // PREPARING.
                if (mUrl != null) {
                    mMediaPlayer.setDataSource(mUrl);
                    mMediaPlayer.prepareAsync();
                    return;
                }
                return;
            } catch (IOException e) {
                Log.w(TAG, "Unable to play video for: " + mUrl, e);
            } catch (IllegalStateException e) {
                UnhandledException.onException(TAG, e);
            }
            // Reached only after a setup exception; tears down the player, the surface and the
            // host link.
            reset();
            return;
        }
        if (surface != null) {
            surface.release();
        }
    }

    /**
     * Without its surface the player cannot render, so the whole preview is reset.
     */
    protected void onSurfaceDestroyed() {
        reset();
    }

    public void pause() {
        if (mState.update(PlayerState.State.PAUSING)) {
            mMediaPlayer.pause();
            mState.update(PlayerState.State.PAUSED);
        }
    }

    public void play() {
        // Looping is applied at start time, so the flag from the latest prepare takes effect.
        if (mState.update(PlayerState.State.ABOUT_TO_PLAY)) {
            mMediaPlayer.setLooping(mLoop);
            mMediaPlayer.start();
            mState.update(PlayerState.State.PLAYING);
        }
    }

    public void prepare(VideoPreview.Host host, String url, boolean loop) {
        mHost = host;
        mUrl = url;
        mLoop = loop;
        mState.registerObserver(host);
        if (mState.update(PlayerState.State.PREPARING)) {
            attachToHost(host);
        }
    }

    public void registerPlayerStateListener(PlayerState.StateChangeListener listener) {
        mState.registerObserver(listener);
    }

    /**
     * Stops first. The player, surface, error and host are released or cleared only if RESET is
     * accepted, so a later prepare starts from nothing.
     */
    public void reset() {
        stop();
        if (mState.update(PlayerState.State.RESET)) {
            detachFromHost(mHost);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            mState.unregisterObserver(mHost);
            this.mMediaPlayerError = null;
            this.mHost = null;
        }
    }

    public void resume() {
        if (mState.update(
            PlayerState.State.RESUMING)) {
            mMediaPlayer.start();
            mState.update(PlayerState.State.PLAYING);
        }
    }

    public void forward(long ms) {
        seekBy(ms);
    }

    public void rewind(long ms) {
        seekBy(-ms);
    }

    /**
     * Moves the playback position by the offset, not before the start.
     */
    private void seekBy(long ms) {
        if (mMediaPlayer != null) {
            // The target is clamped at 0, so at 2000 ms rewind(5000) seeks to 0; forward has no
            // upper clamp here.
            mMediaPlayer.seekTo((int) Math.max(0, mMediaPlayer.getCurrentPosition() + ms));
        }
    }

    public void setVolume(float volume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stop() {
        if (mState.update(PlayerState.State.STOPPING)) {
            mMediaPlayer.stop();
            mState.update(PlayerState.State.STOPPED);
        }
        // Cleared even when STOPPING is rejected, so position reporting goes back to the player's
        // own value.
        mCompleted = false;
    }

    public void unregisterPlayerStateListener(PlayerState.StateChangeListener listener) {
        mState.unregisterObserver(listener);
    }
}
