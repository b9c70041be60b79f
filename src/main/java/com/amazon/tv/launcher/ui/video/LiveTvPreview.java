/*
 * Shows a live TV channel as a video preview inside a host, using a RemoteTvView driven by a
 * TvTuneManager rather than a media player. Either prepare overload stores the provider id,
 * channel id and playback data, inflates the view, builds the audio and tune managers and attaches
 * to the host; play then tunes with those three stored values. The tune manager's videoReady and
 * videoNotReady callbacks move the shared PlayerState to PLAYING or ERROR, and reset tears the
 * manager and view down. prepare must come first: pause, resume and play do nothing while the tune
 * manager or view is still null.
 */
package com.amazon.tv.launcher.ui.video;

import amazon.media.tv.RemoteTvView;

import android.media.AudioManager;
import android.util.Log;
import android.view.LayoutInflater;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.model.LiveStreamPreviewData;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.LiveTvURLProvider;
import com.amazon.tv.launcher.util.TvTuneAudioManager;
import com.amazon.tv.launcher.util.TvTuneManager;
import com.amazon.tv.util.Utils;

import javax.inject.Inject;

public class LiveTvPreview implements VideoPreview {

    private static final String TAG = Utils.safeTag(LiveTvPreview.class.getSimpleName());
    /**
     * Set by prepare together with mProviderId and cleared by reset; play passes both to tune.
     */
    private String mChannelId;
    // dependencies
    private final LiveTvURLProvider mLiveTvURLProvider;
    /**
     * Extra data passed to tune: null for URL-based previews, and taken from LiveStreamPreviewData
     * in the live-stream overload of prepare.
     */
    private String mLiveStreamPlaybackData;
    /**
     * Set through setMetricsReporter after construction, then handed to each TvTuneManager that
     * prepare builds.
     */
    private IMetricsReporter mMetricsReporter;
    private String mProviderId;
    private RemoteSettings mRemoteSettings;
    // metadata getter instance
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
            // Live content has no playback position, so position and duration are both reported as
            // -1.
            return -1;
        }

        @Override
        public int getPlayerDuration() {
            return -1;
        }
    };
    // Global state
    private VideoPreview.Host mHost;
    /**
     * Null before prepare and after reset; pause, resume and their playback variants test it to do
     * nothing in those periods.
     */
    TvTuneManager mTvTuneManager;
    private TvTuneAudioManager mTvTuneAudioManager;
    private RemoteTvView mTvPlayer;
    /**
     * Built with a null error getter, so this class never supplies a MediaPlayerError. Every state
     * change goes through update, and its boolean result gates the follow-up steps below.
     */
    PlayerState mState =
        new PlayerState(mPlayerMetadataGetter, null);

    @Inject
    public LiveTvPreview(RemoteSettings settings) {
        mRemoteSettings = settings;
        mLiveTvURLProvider = new LiveTvURLProvider();
    }

    /**
     * Runs at the end of prepare, once the view and tune manager exist; PREPARED is published when
     * the view is attached, before the tune manager is bound.
     */
    protected void attachToHost(VideoPreview.Host host) {
        host.attachVideoPreview(mTvPlayer);
        mState.update(PlayerState.State.PREPARED);
        mTvTuneManager.bind();
    }

    protected void detachFromHost(VideoPreview.Host host) {
        host.detachVideoPreview(mTvPlayer);
    }

    public PlayerState.State getPlayerState() {
        return mState.getState();
    }

    public void pause() {
        if (mTvTuneManager != null) {
            mTvTuneManager.onPause();
            // PAUSED is set only if PlayerState accepted PAUSING from the current state.
            if (mState.update(PlayerState.State.PAUSING)) {
                mState.update(PlayerState.State.PAUSED);
            }
        }
    }

    /**
     * Same state steps as pause, but calls the tune manager's pausePlayback instead of its onPause
     * hook.
     */
    public void pausePlayback() {
        if (mTvTuneManager != null) {
            mTvTuneManager.pausePlayback();
            if (mState.update(PlayerState.State.PAUSING)) {
                mState.update(PlayerState.State.PAUSED);
            }
        }
    }

    /**
     * Tunes with the values stored by prepare; the state reaches PLAYING later, from the
     * videoReady callback, not here.
     */
    public void play() {
        if (mTvPlayer != null) {
            mTvTuneManager.tune(mProviderId, mChannelId, mLiveStreamPlaybackData);
        }
    }

    /**
     * The host is registered as an observer before the PREPARING check. An invalid URL goes
     * straight to RESET without building the view or the managers.
     */
    public void prepare(VideoPreview.Host host, String url, boolean loop) {
        mHost = host;
        mState.registerObserver(host);
        if (mState.update(PlayerState.State.PREPARING)) {
            if (!mLiveTvURLProvider.isValidUrl(url)) {
                mState.update(PlayerState.State.RESET);
                return;
            }

            mProviderId = mLiveTvURLProvider.getProviderIdFromUrl(url);
            mChannelId = mLiveTvURLProvider.getChannelIdFromUrl(url);
            // Clears data left by an earlier live-stream prepare, since a URL tune carries none.
            mLiveStreamPlaybackData = null;
            // Inflates the tuner view from a layout resource with no parent; attachToHost then
            // hands it to the host.
            mTvPlayer = (RemoteTvView) ((LayoutInflater) host.getContext().getSystemService(
                    "layout_inflater")).inflate(2131624141, null);
            mTvTuneAudioManager = new TvTuneAudioManager(
                (AudioManager) host.getContext().getApplicationContext().getSystemService(
                    "audio"), mTvPlayer);
            mTvTuneManager = new TvTuneManager(mTvPlayer, new TvTuneManager.TvTuneStateObservable() {
                public void videoNotReady() {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "videoNotReady callback invoked");
                    }
                    // Callbacks that arrive after reset has cleared the manager, or while no tune
                    // exists, are ignored rather than reported as ERROR.
                    if (mTvTuneManager != null && mTvTuneManager.hasTuning()) {
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "videoNotReady TvTuneManager is reset");
                        }
                        mState.update(PlayerState.State.ERROR);
                    }
                }

                public void videoReady() {
                    Log.d(TAG, "videoReady callback invoked");
                    if (mTvTuneManager != null && mTvTuneManager.hasTuning()) {
                        // ABOUT_TO_PLAY is published before PLAYING, the same order the
                        // media-player preview uses when starting.
                        mState.update(PlayerState.State.ABOUT_TO_PLAY);
                        mState.update(PlayerState.State.PLAYING);
                    }
                }
            }, mTvTuneAudioManager, mMetricsReporter, mRemoteSettings);
            attachToHost(host);
        }
    }

    /**
     * Follows the same sequence as the URL overload, but uses fixed provider and channel ids and
     * takes the playback data from liveStreamPreviewData.
     */
    public void prepare(Host host, boolean mute, LiveStreamPreviewData liveStreamPreviewData) {
        mHost = host;
        mState.registerObserver(host);
        if (mState.update(PlayerState.State.PREPARING)) {
            mProviderId = "com.amazon.firebat/.tvinput.FirebatTvInputService";
            mChannelId = "content://com.amazon.firebat/livestreaming/1";
            mLiveStreamPlaybackData = liveStreamPreviewData.getLiveStreamPlaybackData();
            mTvPlayer = (RemoteTvView) ((LayoutInflater) host.getContext().getSystemService(
                    "layout_inflater")).inflate(2131624141, null);
            mTvTuneAudioManager = new TvTuneAudioManager(
                (AudioManager) host.getContext().getApplicationContext().getSystemService(
                    "audio"), mTvPlayer);
            mTvTuneManager = new TvTuneManager(mTvPlayer, new TvTuneManager.TvTuneStateObservable() {
                public void videoNotReady() {
                    if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, "videoNotReady callback invoked");
                    }
                    if (mTvTuneManager != null && mTvTuneManager.hasTuning()) {
                        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "videoNotReady TvTuneManager is reset");
                        }
                        mState.update(PlayerState.State.ERROR);
                    }
                }

                public void videoReady() {
                    Log.d(TAG, "videoReady callback invoked");
                    if (mTvTuneManager != null && mTvTuneManager.hasTuning()) {
                        mState.update(PlayerState.State.ABOUT_TO_PLAY);
                        mState.update(PlayerState.State.PLAYING);
                        // Counts a ready live stream; only this overload records this metric.
                        LiveTvPreview.this.mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.LiveTvPreview.LiveStreamVideoReady);
                    }
                }
            }, mTvTuneAudioManager, mMetricsReporter, mRemoteSettings);
            attachToHost(host);
        }
    }

    public void registerPlayerStateListener(PlayerState.StateChangeListener listener) {
        mState.registerObserver(listener);
    }

    /**
     * Runs pause and stop first. Teardown happens only if update accepts RESET, and the host is
     * unregistered only in that case.
     */
    public void reset() {
        pause();
        stop();
        if (mState.update(PlayerState.State.RESET)) {
            detachFromHost(mHost);
            if (mTvTuneManager != null) {
                // Deselection is signalled only while a tune exists, and always before unbinding
                // and resetting the manager.
                if (mTvTuneManager.hasTuning()) {
                    mTvTuneManager.notifyDeselected();
                }
                mTvTuneManager.unbind();
                mTvTuneManager.reset();
                mTvTuneManager = null;
            }
            if (mTvPlayer != null) {
                mTvPlayer = null;
            }
            mState.unregisterObserver(mHost);
            mProviderId = null;
            mChannelId = null;
        }
    }

    /**
     * Mirrors pause: calls the tune manager's onResume hook, then publishes RESUMING and, if that
     * move is accepted, PLAYING.
     */
    public void resume() {
        if (mTvTuneManager != null) {
            mTvTuneManager.onResume();
            if (mState.update(PlayerState.State.RESUMING)) {
                mState.update(PlayerState.State.PLAYING);
            }
        }
    }

    /**
     * Same state steps as resume, but calls resumePlayback on the tune manager.
     */
    public void resumePlayback() {
        if (mTvTuneManager != null) {
            mTvTuneManager.resumePlayback();
            if (mState.update(PlayerState.State.RESUMING)) {
                mState.update(PlayerState.State.PLAYING);
            }
        }
    }

    /**
     * Method injection point, called by the factory right after construction.
     */
    @Inject
    void setMetricsReporter(IMetricsReporter reporter) {
        this.mMetricsReporter = reporter;
    }

    /**
     * A live channel has no position to move, so forward and rewind leave it playing as it is.
     */
    @Override
    public void forward(long ms) {
    }

    @Override
    public void rewind(long ms) {
    }

    @Override
    public void setVolume(float volume) {
        // Volume goes to the tune audio manager, so it is ignored before prepare has built one.
        if (mTvTuneAudioManager != null) {
            mTvTuneAudioManager.setVolume(volume);
        }
    }

    /**
     * Changes only the state; no call reaches the tune manager or the view.
     */
    public void stop() {
        if (mState.update(PlayerState.State.STOPPING)) {
            mState.update(PlayerState.State.STOPPED);
        }
    }

    public void unregisterPlayerStateListener(PlayerState.StateChangeListener listener) {
        mState.unregisterObserver(listener);
    }
}
