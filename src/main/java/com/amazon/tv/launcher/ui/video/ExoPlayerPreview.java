/*
 * Plays a video URL in a preview surface that is added to a host view, running all ExoPlayer work
 * on one background handler thread. Public calls post their work to that thread, while view attach
 * and detach run on the main thread. prepare creates the thread and attaches a new SurfaceView;
 * the surface reaches onSurfaceAvailable through the SurfaceHolder callback and is sent back to
 * the player thread, and only then is the player built and the media source prepared. A shared
 * PlayerState tracks the lifecycle and notifies observers, including the host, on the main thread;
 * most internal steps run only if PlayerState.update accepts the transition. reset releases the
 * player, the surface and the thread, so the next prepare starts again from scratch.
 */
package com.amazon.tv.launcher.ui.video;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

/**
 * Video preview backed by ExoPlayer. DASH and progressive media are supported, with adaptive
 * track selection for the video tracks.
 */
public class ExoPlayerPreview implements VideoPreview {
    private static final String TAG = "ExoPlayerPreview";
    /**
     * Set by prepareInternal and cleared by resetInternal; it supplies the Context, receives the
     * surface view and is registered as a state observer.
     */
    private Host mHost;
    /**
     * Handler on the background player thread; it is null before the first prepare and again once
     * reset has run, and in those cases postToExoPlayerHandler drops the work.
     */
    private Handler mExoPlayerHandler;
    /**
     * Main-thread handler used for view attach and detach and for the delayed looper shutdown.
     */
    private Handler mMainHandler;

    /**
     * Built in onSurfaceAvailableInternal while the state is PREPARING; it is null before that and
     * after reset.
     */
    private SimpleExoPlayer mSimpleExoPlayer;
    /**
     * Kept so that disableVideoRenderer can switch the video renderer on and off; it is replaced
     * each time a player is created.
     */
    private DefaultTrackSelector mTrackSelector;
    /**
     * The SurfaceView currently attached to the host, or null when detached; each attach creates a
     * new one.
     */
    private SurfaceView mVideoView;
    /**
     * Surface currently given to the player; resumeInternal checks it to decide whether to play at
     * once or to wait for a surface.
     */
    private Surface mSurface;
    private String mUrl;
    private boolean mIsPaused = false;
    /**
     * Position captured at pause; it is reported while paused and is the seek target on resume.
     */
    private long mPausedPosition;

    private AudioManager mAudioManager;
    /**
     * Built only on API 26 and above, and kept so the same request can be abandoned later.
     */
    private AudioFocusRequest mAudioFocusRequest;

    // This is a state machine to track the state of the player and notify the Host.
    private final PlayerState mState;
    /**
     * Returned to observers through mPlayerErrorGetter; it is always set before the state moves to
     * ERROR.
     */
    private MediaPlayerError mLatestMediaPlayerError;


    /**
     * Set on STATE_ENDED and cleared on STATE_READY; while set, the reported position is the full
     * duration.
     */
    private boolean mVideoPlayedCompletely = false;

    /**
     * The getter fields are initialised before this constructor body runs, so both are non-null
     * when passed to PlayerState.
     */
    public ExoPlayerPreview() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mState = new PlayerState(mPlayerMetadataGetter, mPlayerErrorGetter);
        mState.shouldNotifyObserversOnMainThread(true);
    }

    @Override
    public void setVolume(final float volume) {
        // Ignored before prepare because no handler exists yet; later audio focus changes can also
        // overwrite this volume.
        postToExoPlayerHandler(() -> setVolumeInternal(volume));
    }

    @Override
    public void forward(final long ms) {
        postToExoPlayerHandler(() -> seekByInternal(ms));
    }

    @Override
    public void rewind(final long ms) {
        // Negated so that seekByInternal can clamp it at zero.
        postToExoPlayerHandler(() -> seekByInternal(-ms));
    }

    /**
     * Moves the playback position by the offset, not before the start.
     */
    private void seekByInternal(long ms) {
        if (mSimpleExoPlayer != null) {
            // Only the lower bound is clamped: at 3000 ms, rewind(5000) gives max(0, -2000), which
            // seeks to 0.
            mSimpleExoPlayer.seekTo(Math.max(0, mSimpleExoPlayer.getCurrentPosition() + ms));
        }
    }

    @Override
    public void play() {
        postToExoPlayerHandler(() -> playInternal());
    }

    @Override
    public void prepare(final VideoPreview.Host host, final String url, final boolean startMuted) {
        // This method could be called multiple times without reset() or pause().
        // We need to make sure we don't recreate the thread after it has been setup.
        if (mExoPlayerHandler == null) {
            // The first prepare creates the thread; with a live thread, a new prepare is accepted
            // only in ERROR, which allows a retry, and any other state returns without posting.
            mExoPlayerHandler = createExoPlayerHandler();
        } else if (mState.getState() != PlayerState.State.ERROR) {
            return;
        }

        // Posted directly because the handler was just made non-null above.
        mExoPlayerHandler.post(() -> prepareInternal(host, url, startMuted));
    }

    @Override
    public void prepare(final VideoPreview.Host host, final boolean startMuted,
                        final LiveStreamPreviewData previewResult) {
        Log.w(TAG, "NO-OP: This method is not implemented");
    }

    @Override
    public void reset() {
        // Dropped if no thread exists, so a reset before any prepare does nothing.
        postToExoPlayerHandler(() -> resetInternal());
    }

    @Override
    public void pause() {
        postToExoPlayerHandler(() -> {
            // Runs on the player thread, so detachFromHost posts the detach to the main thread.
            pauseInternal();

            // Detach the video preview from the host while paused.
            detachFromHost(mHost);
        });
    }

    @Override
    public void resume() {
        // The surface view can only be attached on the main thread.
        attachToHost(mHost);

        postToExoPlayerHandler(() -> resumeInternal());
    }

    @Override
    public PlayerState.State getPlayerState() {
        return mState.getState();
    }

    @Override
    public void registerPlayerStateListener(final PlayerState.StateChangeListener listener) {
        mState.registerObserver(listener);
    }

    @Override
    public void unregisterPlayerStateListener(final PlayerState.StateChangeListener listener) {
        mState.unregisterObserver(listener);
    }

    protected void attachToHost(final Host host) {
        // Always posted, even when already on the main thread.
        mMainHandler.post(() -> attachToHostOnUiThread(host));
    }

    protected void detachFromHost(final Host host) {
        // Runs at once on the main thread; from the player thread it is posted instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            detachFromHostOnUiThread(host);
        } else {
            mMainHandler.post(() -> detachFromHostOnUiThread(host));
        }
    }

    // Surface calls are sent to the exoplayer handler because the rest of the calls to ExoPlayer
    // are sent to that handler.
    protected void onSurfaceAvailable(final Surface surface) {
        // The thread and looper are checked here instead. Since
        // postToExoPlayerHandler no-ops when there isn't a thread, there is no
        // need to check twice.
        Handler handler = mExoPlayerHandler;
        // With no thread left there is nothing to give the surface to, so it is released here.
        if (handler == null) {
            surface.release();
            return;
        }
        // The looper is captured now because resetInternal nulls the handler field while the
        // thread keeps running for up to 200 ms.
        Looper looper = handler.getLooper();
        // The looper is passed on to onSurfaceAvailableInternal, which also handles the case
        // where the player has been reset in the meantime.
        handler.post(() -> onSurfaceAvailableInternal(surface, looper));
    }

    protected void onSurfaceDestroyed() {
        // Pass the call to the exoplayer handler.
        postToExoPlayerHandler(() -> onSurfaceDestroyedInternal());
    }

    // Private internal implementations.
    private void abandonAudio() {
        // No audio manager means no prepare has run, the host had no Context, or reset has already
        // cleared it.
        if (mAudioManager == null) {
            return;
        }
        Log.i(TAG, "abandonAudio");

        // API 26 and above abandon through the stored request; older versions abandon through the
        // same listener that was used to request focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAudioFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            }
        } else {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }

        // Set volume to MUTE on all callbacks
        setVolumeByAudioFocusStatusInternal(AudioManager.AUDIOFOCUS_LOSS);
    }

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
        new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(final int status) {
                Log.i(TAG, "onAudioFocusChange: " + status);

                // The volume is changed on the exoplayer handler, like all other player calls.
                mExoPlayerHandler.post(() -> setVolumeByAudioFocusStatusInternal(status));
            }
        };

    private void attachToHostOnUiThread(final Host host) {
        final Context context = host.getContext();
        // Without a Context no view is created, so no surface ever arrives and the player is never
        // built.
        if (context == null) {
            Log.w(TAG, "Not attaching to host because Context is null.");
            return;
        }

        // A new SurfaceView on each attach, so a resume after pause gets a fresh surface through
        // surfaceCreated.
        mVideoView = new SurfaceView(context);
        mVideoView.getHolder().addCallback(mSurfaceCallback);

        host.attachVideoPreview(mVideoView);
    }

    private DataSource.Factory buildDataSourceFactory() {
        // Uses mHost, which prepareInternal sets before the view that produces the surface is
        // attached.
        return new DefaultDataSourceFactory(mHost.getContext(),
                Util.getUserAgent(mHost.getContext(), "ExoPlayer"));
    }

    private MediaSource buildMediaSource(Uri uri, DataSource.Factory mediaDataSourceFactory) {
        // The type is inferred from the URI: a path ending in .mpd gives TYPE_DASH, while one
        // ending in .m3u8 is inferred as HLS, falls to the default branch and returns null.
        @C.ContentType int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
                break;
            default:
                // The extension is used only for the log message.
                String mediaType = FilenameUtils.getExtension(uri.getPath());
                Log.e(TAG, "ExoPlayerPreview does not support the current media type: " + mediaType);
                // A null result is turned into a SOURCE error by onSurfaceAvailableInternal.
                return null;
        }
        return mediaSource;
    }

    // Helper to make a new thread and handler for Exoplayer.
    private Handler createExoPlayerHandler() {
        HandlerThread thread = new HandlerThread("ExoPlayer:Application");
        // The thread must be started before getLooper returns its looper.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        return handler;
    }

    // Helper to setup the track selector and the player.
    private SimpleExoPlayer createSimpleExoPlayer(Looper looper) {
        // In order, the arguments are the minimum buffered time before switching up (10 s), the
        // maximum buffered time for switching down (25 s), the minimum time kept after discarding
        // (25 s), and the fraction of estimated bandwidth to use (0.7). For example, a 10 Mbps
        // estimate allows tracks up to 7 Mbps.
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(
                10000,
                25000,
                25000,
                0.7f);
        mTrackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        DefaultRenderersFactory defaultRenderersFactory = new DefaultRenderersFactory(mHost.getContext());
        // Passing the handler thread's looper keeps player callbacks on the same thread as all
        // other player calls.
        SimpleExoPlayer simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
                mHost.getContext(), defaultRenderersFactory, mTrackSelector,
                new DefaultLoadControl(), looper);

        return simpleExoPlayer;
    }

    private void destroyExoPlayerHandler() {
        final Looper looper = mExoPlayerHandler.getLooper();
        // Nulled at once so that any later post is dropped.
        mExoPlayerHandler = null;

        // Giving some time to clean up the resources before terminating the thread
        // Also giving the thread time to finish the current runnable before terminating.
        mMainHandler.postDelayed(() -> looper.quitSafely(), 200);
    }

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format,
                                   final int width, final int height) {
            // Size changes are only logged; the player keeps the same surface.
            Log.w(TAG, "Surface size changed. This is currently unexpected, untested and "
                    + "unhandled for our use case");
        }

        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            ExoPlayerPreview.this.onSurfaceAvailable(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            ExoPlayerPreview.this.onSurfaceDestroyed();
        }
    };

    private void detachFromHostOnUiThread(final Host host) {
        // The null check lets both pause and reset detach without error.
        if (mVideoView != null) {
            host.detachVideoPreview(mVideoView);
            mVideoView = null;
        }
    }

    /**
     * Disables or enables every renderer of video type; it does nothing before a track selector
     * exists.
     */
    private void disableVideoRenderer(final boolean disabled) {
        if (mTrackSelector != null) {
            for (int i = 0; i < mSimpleExoPlayer.getRendererCount(); i++) {
                if (mSimpleExoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO) {
                    mTrackSelector.setParameters(
                            mTrackSelector.buildUponParameters().setRendererDisabled(i, disabled).build());
                }
            }
        }
    }

    private void onSurfaceAvailableInternal(final Surface surface, Looper looper) {
        // PREPARING means a new prepare is in progress, so a fresh player is built on the captured
        // looper.
        if (mState.getState() == PlayerState.State.PREPARING) {
            final DataSource.Factory mediaDataSourceFactory = buildDataSourceFactory();
            if (mSimpleExoPlayer != null) {
                // Any player left from an earlier attempt is released before it is replaced.
                mSimpleExoPlayer.release();
            }
            mSimpleExoPlayer = createSimpleExoPlayer(looper);
            // The listener turns READY, ENDED and errors into PREPARED, COMPLETED and ERROR.
            mSimpleExoPlayer.addListener(mEventListener);

            mSurface = surface;
            mSimpleExoPlayer.setVideoSurface(mSurface);

            final MediaSource mediaSource = buildMediaSource(Uri.parse(mUrl), mediaDataSourceFactory);
            if (mediaSource != null) {
                mSimpleExoPlayer.prepare(mediaSource);
            } else {
                // The error is stored before the state update so that observers reading it get
                // this value.
                mLatestMediaPlayerError = new MediaPlayerError(MediaPlayerError.Type.SOURCE);
                mState.update(PlayerState.State.ERROR);
            }

        } else if (mState.getState() != PlayerState.State.RESET) {
            mSurface = surface;
            mSimpleExoPlayer.setVideoSurface(mSurface);

            // Restore the renderer if the video has been disabled.
            disableVideoRenderer(false);

            // A resume that found no surface left playback to start here.
            if (mState.getState() == PlayerState.State.RESUMING) {
                playInternal();
            }
        } else { // the player has already been reset, so the surface is not needed
            surface.release();
        }
    }

    private void onSurfaceDestroyedInternal() {
        if (mSimpleExoPlayer != null) {
            // We need to explicitly set the video surface to null to make sure the video renderer
            // has relinquished all its references.
            mSimpleExoPlayer.setVideoSurface(null);

            // Disable the video renderer while there is no surface.
            disableVideoRenderer(true);
        }
        mSurface = null;
    }

    private void pauseInternal() {
        // Only runs if the PAUSING transition is accepted; abandoning focus also mutes the player.
        if (mState.update(PlayerState.State.PAUSING)) {
            abandonAudio();

            mIsPaused = true;
            // Captured before playback stops so that the position reported while paused matches
            // the resume point.
            mPausedPosition = mSimpleExoPlayer.getCurrentPosition();

            mSimpleExoPlayer.setPlayWhenReady(false);
            mState.update(PlayerState.State.PAUSED);
        }
    }

    private void playInternal() {
        // Audio focus is requested, which sets the volume, before playWhenReady starts output.
        if (mState.update(PlayerState.State.ABOUT_TO_PLAY)) {
            mState.update(PlayerState.State.PLAYING);
            requestAudio();

            mSimpleExoPlayer.setPlayWhenReady(true);
        }
    }

    private void postToExoPlayerHandler(final Runnable runnable) {
        // Ignore it if the thread hasn't been set up yet. This may be the case for calls to
        // reset.
        if (mExoPlayerHandler == null) {
            return;
        }
        mExoPlayerHandler.post(runnable);
    }

    private final PlayerState.PlayerErrorGetter mPlayerErrorGetter
            = new PlayerState.PlayerErrorGetter() {
        @Override
        public MediaPlayerError getError() {
            return mLatestMediaPlayerError;
        }
    };

    private final PlayerState.PlayerMetadataGetter mPlayerMetadataGetter
            = new PlayerState.PlayerMetadataGetter() {
        @Override
        public MediaPlayerMetadata.PlaybackContentType getPlaybackContentType() {
            return MediaPlayerMetadata.PlaybackContentType.MEDIA;
        }

        @Override
        public MediaPlayerMetadata.PlaybackContentState getPlaybackContentState() {
            return MediaPlayerMetadata.PlaybackContentState.DEFAULT;
        }

        @Override
        public int getPlayerDuration() {
            // Milliseconds narrowed from long to int.
            return (int) mSimpleExoPlayer.getDuration();
        }

        @Override
        public int getPlayerCurrentPosition() {
            long currentPosition;
            // Order of priority: the paused position, then the full duration after completion,
            // then the live position.
            if (mIsPaused) {
                currentPosition = mPausedPosition;
            } else if (mVideoPlayedCompletely) {
                // Report the full duration once playback has completed.
                currentPosition = mSimpleExoPlayer.getDuration();
            } else {
                currentPosition = mSimpleExoPlayer.getCurrentPosition();
            }
            return (int) currentPosition;
        }

    };

    private void prepareInternal(final VideoPreview.Host host, final String url,
                                 final boolean muted) {
        if (mHost != null) {
            // The previous host's view is detached before the host is switched.
            detachFromHost(mHost);
        }
        mHost = host;
        mUrl = url;

        try {
            // Registering the same host again throws IllegalStateException; it is caught so that a
            // retry with the same host goes on.
            mState.registerObserver(host);
        } catch (IllegalStateException e) {
            Log.e(TAG, "State already registered the same host");
        }

        if (host.getContext() != null) {
            // Taken from the application Context; if the host has no Context it is left unchanged,
            // which after a reset is null.
            mAudioManager = (AudioManager) host.getContext()
                    .getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
        }

        if (mState.update(PlayerState.State.PREPARING)) {
            // The attach produces the surface, and that surface triggers creation of the player.
            attachToHost(host);
        }
    }

    private void requestAudio() {
        if (mAudioManager == null) {
            Logger.e(TAG, () -> "AudioManager is null, cannot request audio focus");
            return;
        }

        int focusRequestStatus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();

            // Focus is requested with full gain, and the shared listener receives later changes.
            mAudioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                    .build();

            focusRequestStatus = mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            final int stream = AudioManager.STREAM_MUSIC;
            final int focusGain = AudioManager.AUDIOFOCUS_GAIN;

            focusRequestStatus = mAudioManager.requestAudioFocus(
                    mAudioFocusChangeListener, stream, focusGain);
        }

        // A denied request leaves LOSS, which mutes; if granted while a screen reader is on, the
        // result is ducking, which sets the volume to 0.3.
        int audioFocus = AudioManager.AUDIOFOCUS_LOSS;
        if (focusRequestStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocus = AudioManager.AUDIOFOCUS_GAIN;
            if (mHost != null && mHost.getContext() != null) {
                if (AccessibilityUtils.isScreenReaderEnabled(mHost.getContext())) {
                    audioFocus = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
                }
            }
        }
        setVolumeByAudioFocusStatusInternal(audioFocus);
    }

    private void resetInternal() {
        // The stop runs first so that focus is abandoned and the player stopped before the RESET
        // transition.
        stopInternal();
        if (mState.update(PlayerState.State.RESET)) {
            detachFromHost(mHost);

            if (mSimpleExoPlayer != null) {
                // The surface is cleared before release so the player drops its reference first.
                mSimpleExoPlayer.clearVideoSurface();
                mSimpleExoPlayer.release();
                mSimpleExoPlayer = null;
            }
            // Release the exoplayer first, then lastly quit the thread. This will ensure any
            // releasing cleanup can be done on the thread.
            destroyExoPlayerHandler();
            // Released only after the player has released, so no renderer still uses it.
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            // After this the host gets no more state updates.
            mState.unregisterObserver(mHost);

            mHost = null;
            // These fields are cleared so that the next prepare starts clean.
            mLatestMediaPlayerError = null;

            mAudioManager = null;
            mIsPaused = false;
            mVideoPlayedCompletely = false;
        }
    }

    private void resumeInternal() {
        // On acceptance, it seeks back to the stored pause position.
        if (mState.update(PlayerState.State.RESUMING)) {
            mIsPaused = false;
            mSimpleExoPlayer.seekTo(mPausedPosition);

            // Without a surface, playback starts once the surface becomes available.
            if (mSurface != null) {
                playInternal();
            }
        }
    }

    private void setVolumeByAudioFocusStatusInternal(final int focus) {
        float newVolume = 1.0f;
        // GAIN gives 1.0, CAN_DUCK gives 0.3, and TRANSIENT or LOSS give 0.0; any other status,
        // such as AUDIOFOCUS_GAIN_TRANSIENT, leaves the volume as it is.
        switch (focus) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                newVolume = 0.3f;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                newVolume = 0.0f;
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            default:
                return; // No op
        }
        setVolumeInternal(newVolume);
    }

    private void setVolumeInternal(final float volume) {
        // Does nothing before a player exists, so a volume set before the surface arrives has no
        // effect.
        if (mSimpleExoPlayer != null) {
            mSimpleExoPlayer.setVolume(volume);
        }
    }

    private void stopInternal() {
        // If STOPPING is refused, the whole step is skipped, but resetInternal still tries RESET.
        if (mState.update(PlayerState.State.STOPPING)) {
            abandonAudio();

            if (mSimpleExoPlayer != null) {
                mSimpleExoPlayer.stop();
            }
            mState.update(PlayerState.State.STOPPED);
        }
    }

    private static MediaPlayerError transformExoPlayerExceptionToPlayerError(
            final ExoPlaybackException error) {
        // Any error type not matched below stays UNEXPECTED.
        MediaPlayerError.Type type = MediaPlayerError.Type.UNEXPECTED;

        switch (error.type) {
            /**
             * An error occurred loading data.
             */
            case ExoPlaybackException.TYPE_SOURCE:
                IOException iO = error.getSourceException();

                // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it
                // must be checked first: an HTTP 404 gives INVALID_URL, while other HTTP failures
                // give NETWORK_DISCONNECTED.
                if (iO instanceof HttpDataSource.InvalidResponseCodeException) {
                    type = MediaPlayerError.Type.INVALID_URL;
                    break;
                } else if (iO instanceof HttpDataSource.HttpDataSourceException) {
                    type = MediaPlayerError.Type.NETWORK_DISCONNECTED;
                    break;
                }

                // Source errors that are not from HTTP, such as parsing failures, map to SOURCE.
                type = MediaPlayerError.Type.SOURCE;
                break;
            /**
             * An error occurred in a {@link Renderer}.
             */
            case ExoPlaybackException.TYPE_RENDERER:
                type = MediaPlayerError.Type.RENDERER;
                break;
            /**
             * An unexpected {@link RuntimeException} was encountered.
             */
            case ExoPlaybackException.TYPE_UNEXPECTED:
                type = MediaPlayerError.Type.UNEXPECTED;
                break;
            default:
                type = MediaPlayerError.Type.UNEXPECTED;
                break;
        }
        return new MediaPlayerError(type);
    }

    // Listeners.
    private final Player.EventListener mEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(final Timeline timeline, final Object manifest, final int reason) {
            // no-op
        }

        @Override
        public void onTracksChanged(final TrackGroupArray trackGroups, final TrackSelectionArray trackSelections) {
            // no-op
        }

        @Override
        public void onLoadingChanged(final boolean isLoading) {
            // no-op
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            // Only READY and ENDED change state; BUFFERING and IDLE are ignored.
            switch (playbackState) {
                case Player.STATE_READY:
                    // READY after a seek back from the end clears the completion flag, so the live
                    // position is reported again.
                    mVideoPlayedCompletely = false;
                    mState.update(PlayerState.State.PREPARED);
                    break;
                case Player.STATE_ENDED:
                    mVideoPlayedCompletely = true;
                    mState.update(PlayerState.State.COMPLETED);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(final int repeatMode) {
            // no-op
        }

        @Override
        public void onShuffleModeEnabledChanged(final boolean shuffleModeEnabled) {
            // no-op
        }

        @Override
        public void onPlayerError(final ExoPlaybackException error) {
            // Stored before the ERROR update so that mPlayerErrorGetter returns it to observers.
            mLatestMediaPlayerError = transformExoPlayerExceptionToPlayerError(error);
            final String errorTypeAsString = mLatestMediaPlayerError.getType().name().toLowerCase();
            Log.e(TAG, "There was an error in ExoPlayer playback: " + errorTypeAsString);

            mState.update(PlayerState.State.ERROR);
        }

        @Override
        public void onPositionDiscontinuity(final int reason) {
            // no-op
        }

        @Override
        public void onPlaybackParametersChanged(final PlaybackParameters playbackParameters) {
            // no-op
        }

        @Override
        public void onSeekProcessed() {
            // no-op
        }
    };
}
