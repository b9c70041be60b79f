/*
 * Plays a preview video for a ShortItem inside a host view, using a podium player that draws on a
 * SurfaceView created for each prepare. prepare registers the host as a state observer, moves the
 * state to PREPARING, requests audio focus, and attaches a vertically clipped SurfaceView. When
 * that view's surface is created, the callback builds the player and moves to PREPARED. play then
 * builds a PlaybackItem from the ShortItem and starts playback. Player events are mapped to
 * PlayerState transitions and switch keep-screen-on on or off. Transport calls act only when
 * mState.update accepts the transition, and reset, also run when the surface is destroyed,
 * releases the player, view, surface and host.
 */
package com.amazon.tv.launcher.ui.video;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.amazon.podium.engagement.provider.PodiumEngagementClient;
import com.amazon.podium.player.IEdsAdsPodiumPlayer;
import com.amazon.podium.player.IPlaybackEventListener;
import com.amazon.podium.player.custom.EdsAdsPodiumPlayer;
import com.amazon.podium.player.model.PlaybackContentType;
import com.amazon.podium.player.model.PlaybackItem;
import com.amazon.podium.player.model.PlaybackItemType;
import com.amazon.podium.session.SessionManager;
import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.ShortItem;
import com.amazon.tv.mediabrowse.model.VideoItem;

import javax.inject.Inject;

public class FireChannelPlayerPreview implements VideoPreview {
    private static final String TAG = FireChannelPlayerPreview.class.getSimpleName();
    private FireChannelSurfaceViewFactory mFireChannelSurfaceViewFactory;
    private VideoPreview.Host mHost;
    private MediaPlayerError mLatestMediaPlayerError;
    private IEdsAdsPodiumPlayer mPlayer;
    private PodiumEngagementClient mPodiumEngagementClient;
    private SessionManager mSessionManager;
    private ShortItem mShortItem;
    private Surface mSurface;
    private SurfaceView mVideoView;
    /**
     * The player needs a Surface, so it can only be built here, after prepare has attached the
     * view, and not inside prepare itself.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        public final void surfaceCreated(SurfaceHolder holder) {
            Log.d(FireChannelPlayerPreview.TAG, "surfaceCreated");

            mSurface = holder.getSurface();

            try {
                // Reads mHost, which prepare always sets before adding this callback. If
                // construction throws, mPlayer is not assigned and the state becomes ERROR; play,
                // pause and resume then do nothing because they need mPlayer.
                mPlayer = new EdsAdsPodiumPlayer(
                        mHost.getContext(),
                        mSurface,
                        mPlayerListener,
                        mHost.getContext().getPackageName(),
                        String.valueOf(Util.getVersionCode(mHost.getContext())),
                        mSessionManager,
                        mPodiumEngagementClient);

                mState.update(PlayerState.State.PREPARED);
            } catch (Exception e) {
                Log.e(TAG, "Error creating the podium player", e);
                mState.update(PlayerState.State.ERROR);
            }
        } // surfaceCreated

        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.w(TAG, "Surface size changed. This is currently unexpected, untested and unhandled for our use case");
        } // surfaceChanged

        // Losing the surface runs a full reset, so the preview must be prepared again before it
        // can play.
        public final void surfaceDestroyed(SurfaceHolder holder) {
            Log.d(TAG, "surfaceDestroyed");
            reset();
        } // surfaceDestroyed
    };
    /**
     * Lets PlayerState read position and duration from the player, narrowing its long millisecond
     * values to int. The content state is always reported as DEFAULT.
     */
    private final PlayerState.PlayerMetadataGetter mPlayerMetadataGetter = new PlayerState.PlayerMetadataGetter() {
        public final int getPlayerDuration() {
            return (int) mPlayer.getDuration();
        }

        public final int getPlayerCurrentPosition() {
            return (int) mPlayer.getCurrentPosition();
        }

        public final MediaPlayerMetadata.PlaybackContentType getPlaybackContentType() {
            return mPlaybackContentType;
        }

        public final MediaPlayerMetadata.PlaybackContentState getPlaybackContentState() {
            return MediaPlayerMetadata.PlaybackContentState.DEFAULT;
        }
    };
    private final PlayerState.PlayerErrorGetter mPlayerErrorGetter = new PlayerState.PlayerErrorGetter() {
        public final MediaPlayerError getError() {
            return mLatestMediaPlayerError;
        }
    };
    /**
     * Field initializers run in order of declaration, so the two getters above must come before
     * this line; otherwise null would be passed in.
     */
    private final PlayerState mState = new PlayerState(mPlayerMetadataGetter, mPlayerErrorGetter);
    /**
     * Stays MEDIA until the first player callback replaces it.
     */
    private MediaPlayerMetadata.PlaybackContentType mPlaybackContentType = MediaPlayerMetadata.PlaybackContentType.MEDIA;
    private final IPlaybackEventListener mPlayerListener = new IPlaybackEventListener() {
        public final void onPlaybackStarted$396fe3a7(PlaybackContentType playbackContentType) {
            mPlaybackContentType = toMediaPlayerContentType(playbackContentType);
            mState.update(PlayerState.State.PLAYING);
            Log.d(TAG, "onPlaybackStarted. Updated player state to " + mState.getState().name());
            setVideoViewKeepScreenOn(FireChannelPlayerPreview.this, true);
        }

        public final void onPlaybackStopped$396fe3a7(PlaybackContentType playbackContentType) {
            mPlaybackContentType = toMediaPlayerContentType(playbackContentType);
            mState.update(PlayerState.State.PAUSED);
            Log.d(TAG, "onPlaybackStopped. Updated player state to " + mState.getState().name());
            setVideoViewKeepScreenOn(FireChannelPlayerPreview.this, false);
        }

        @Override
        public final void onPlaybackEnded(PlaybackItem playbackItem, long position, PlaybackContentType playbackContentType) {
            mPlaybackContentType = toMediaPlayerContentType(playbackContentType);
            switch (playbackContentType) {
                case MEDIA:
                    mState.update(PlayerState.State.COMPLETED);
                    mState.update(PlayerState.State.STOPPING);
                    mState.update(PlayerState.State.STOPPED);
                    break;
                case AD:
                    mState.update(PlayerState.State.PLAYBACK_CONTENT_TRANSITION);
                    break;
                default:
                    Log.w(TAG, "Unexpected PlaybackContentType: " + playbackContentType);
                    break;
            }

            Log.d(TAG, "onPlaybackEnded. Updated player state to " + mState.getState().name());
            setVideoViewKeepScreenOn(FireChannelPlayerPreview.this, false);
        }

        public final void onPlaybackBuffering$396fe3a7(PlaybackContentType playbackContentType) {
            mPlaybackContentType = toMediaPlayerContentType(playbackContentType);
            setVideoViewKeepScreenOn(FireChannelPlayerPreview.this, false);
        }

        public final void onPlaybackFailure$1ee30c4e(PlaybackContentType playbackContentType) {
            mPlaybackContentType = toMediaPlayerContentType(playbackContentType);
            // The error is stored before the ERROR update so that observers reading it through
            // mPlayerErrorGetter see this failure.
            mLatestMediaPlayerError = new MediaPlayerError(MediaPlayerError.Type.UNEXPECTED);
            mState.update(PlayerState.State.ERROR);
            Log.d(TAG, "onPlaybackFailure. Updated player state to " + mState.getState().name());
            setVideoViewKeepScreenOn(FireChannelPlayerPreview.this, false);
        }
    };

    /**
     * Returns null for any value other than MEDIA or AD. A null argument throws
     * NullPointerException at the switch.
     */
    static MediaPlayerMetadata.PlaybackContentType toMediaPlayerContentType(PlaybackContentType playbackContentType) {
        MediaPlayerMetadata.PlaybackContentType mediaPlayerContentType = null;
        switch (playbackContentType) {
            case MEDIA:
                mediaPlayerContentType = MediaPlayerMetadata.PlaybackContentType.MEDIA;
                break;
            case AD:
                mediaPlayerContentType = MediaPlayerMetadata.PlaybackContentType.AD;
                break;
            default:
                Log.w(TAG, "Unexpected playbackContentType: " + playbackContentType);
                break;
        }
        return mediaPlayerContentType;
    }

    /**
     * Does nothing when the view is null, for example when a callback arrives after reset has
     * cleared it.
     */
    static void setVideoViewKeepScreenOn(FireChannelPlayerPreview preview, boolean keepScreenOn) {
        if (preview.mVideoView != null) {
            preview.mVideoView.setKeepScreenOn(keepScreenOn);
        }
    }

    @Inject
    public FireChannelPlayerPreview() {
    }

    @Inject
    void setSessionManager(SessionManager sessionManager) {
        this.mSessionManager = sessionManager;
    }

    @Inject
    void setPodiumEngagementClient(PodiumEngagementClient podiumEngagementClient) {
        this.mPodiumEngagementClient = podiumEngagementClient;
    }

    @Inject
    void setFireChannelSurfaceViewFactory(FireChannelSurfaceViewFactory fireChannelSurfaceViewFactory) {
        this.mFireChannelSurfaceViewFactory = fireChannelSurfaceViewFactory;
    }

    public final void prepare(Host host, String url, boolean loop) {
        Log.w(TAG, "prepare(host,url,loop) method is not implemented.");
    }

    /**
     * Returns before any state changes if the host has no context. A VideoItem that is not a
     * ShortItem throws ClassCastException. The host is registered before PREPARING so that it
     * observes that transition. If PREPARING is rejected, the host and item are still stored, but
     * no view is built.
     */
    public final void prepare(Host host, VideoItem item, boolean autoplay) {
        Log.d(TAG, "prepare. item:" + item);
        Context context = host.getContext();
        if (context == null) {
            Log.d(TAG, "host context is null, exiting prepare.");
            return;
        }

        this.mHost = host;
        this.mShortItem = (ShortItem) item;
        this.mState.registerObserver(host);
        if (this.mState.update(PlayerState.State.PREPARING)) {
            AudioManager am = (AudioManager) host.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) {
                // The null listener, STREAM_MUSIC and 1 (AudioManager.AUDIOFOCUS_GAIN) ask for
                // lasting focus, with no callback when the focus is lost.
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, 1);
            }

            this.mVideoView = new VerticallyClippedSurfaceView(context, host.getClipHeight());
            this.mVideoView.setZOrderOnTop(false);
            this.mVideoView.setFocusable(false);
            SurfaceHolder holder = this.mVideoView.getHolder();
            if (holder != null) {
                holder.addCallback(this.mSurfaceCallback);
            }

            // Attaching the view leads to the surface being created later, which in turn calls
            // surfaceCreated.
            host.attachVideoPreview(this.mVideoView);
        }
    }

    public final void prepare$76875185(Host host, LiveStreamPreviewData item) {
        Log.w(TAG, "NO-OP: This method is not implemented");
    }

    public final void play() {
        Log.d(TAG, "play");
        // ABOUT_TO_PLAY is set here; the move to PLAYING only happens when onPlaybackStarted
        // fires. The channel id is read from the "CHANNEL_ID" metadata entry and cast to String.
        if (this.mPlayer != null && this.mState.update(PlayerState.State.ABOUT_TO_PLAY)) {
            PlaybackItem item = new PlaybackItem(
                    this.mShortItem.getPreviewVideoId(),
                    PlaybackItemType.VOD,
                    this.mShortItem.getPreviewVideoUrl(),
                    this.mShortItem.getRuntimeSecs(),
                    (String) this.mShortItem.getMetaData().get("CHANNEL_ID"));
            this.mPlayer.startPlayback(item);
        }
    }

    public final void pause() {
        Log.d(TAG, "pause");
        // Only PAUSING is set here; the move to PAUSED comes from onPlaybackStopped.
        if (this.mPlayer != null && this.mState.update(PlayerState.State.PAUSING)) {
            this.mPlayer.pausePlayback();
        }
    }

    public final void resume() {
        Log.d(TAG, "resume");
        if (this.mPlayer != null && this.mState.update(PlayerState.State.RESUMING)) {
            this.mPlayer.resumePlayback();
        }
    }

    /**
     * Works in two phases: first stop playback if STOPPING is accepted, then tear everything down
     * if RESET is accepted. If RESET is rejected, the player, view, surface and host are all kept.
     * The player is destroyed before its surface is released, and the host is unregistered before
     * its reference is cleared.
     */
    public final void reset() {
        Log.d(TAG, "reset");
        Log.d(TAG, "stop");
        if (this.mPlayer != null && this.mState.update(PlayerState.State.STOPPING)) {
            this.mPlayer.stopPlayback();
        }
        if (this.mState.update(PlayerState.State.RESET)) {
            if (this.mPlayer != null) {
                this.mPlayer.destroy();
                this.mPlayer = null;
            }
            if (!(this.mVideoView == null || this.mHost == null)) {
                this.mHost.detachVideoPreview(this.mVideoView);
                this.mVideoView.setKeepScreenOn(false);
                this.mVideoView = null;
            }
            if (this.mSurface != null) {
                this.mSurface.release();
                this.mSurface = null;
            }
            this.mState.unregisterObserver(this.mHost);
            this.mLatestMediaPlayerError = null;
            this.mHost = null;
            this.mShortItem = null;
        }
    }

    public final void forward(long millisecond) {
        if (this.mPlayer != null) {
            // Unlike rewind, this has no upper bound, so the target can pass the end of the video.
            this.mPlayer.seekTo(this.mPlayer.getCurrentPosition() + millisecond);
        }
    }

    public final void rewind(long millisecond) {
        if (this.mPlayer != null) {
            // Clamps at 0. For example, at position 3000, rewind(5000) seeks to 0 rather than to
            // -2000.
            this.mPlayer.seekTo(Math.max(0, this.mPlayer.getCurrentPosition() - millisecond));
        }
    }

    public final void setVolume(float volume) {
    }

    public final void registerPlayerStateListener(PlayerState.StateChangeListener listener) {
        this.mState.registerObserver(listener);
    }

    public final void unregisterPlayerStateListener(PlayerState.StateChangeListener listener) {
        this.mState.unregisterObserver(listener);
    }

    public final PlayerState.State getPlayerState() {
        Log.d(TAG, "getPlayerState : " + this.mState.getState().name());
        return this.mState.getState();
    }

    static final class VerticallyClippedSurfaceView extends SurfaceView {
        private final int mClipHeight;

        public VerticallyClippedSurfaceView(Context context, int clipHeight) {
            super(context);
            this.mClipHeight = clipHeight;
        }

        // A negative clip height leaves the bottom edge unclipped.
        public final void layout(int l, int t, int r, int b) {
            // Limits the bottom edge to mClipHeight below the top. For example, with t=100, b=1180
            // and a clip of 500, the bottom becomes 600; with a clip of 2000 it stays at 1180.
            int i = b;
            if (this.mClipHeight >= 0) {
                i = Math.min(this.mClipHeight + t, b);
            }
            super.layout(l, t, r, i);
        }
    }
}
