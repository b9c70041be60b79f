/*
 * Runs a small state machine around a RemoteTvView that tunes a live TV preview and decides when
 * video is shown and audio focus is held. Input callbacks registered in bind are forwarded to the
 * current TvState. The states are Hidden (the initial one), Loading, Showing, Inactive, Paused,
 * which wraps the state it interrupted, and Blocked, which tracks whether video was available.
 * Entering a state runs its onStateEntered, which tells the TvTuneStateObservable whether video is
 * ready and requests or abandons focus through TvTuneAudioManager. The last provider, channel and
 * playback data are kept so that bind can tune again, and reset clears them.
 */
package com.amazon.tv.launcher.util;

import amazon.media.tv.RemoteTvView;
import amazon.media.tv.ViewState;

import android.media.tv.TvContentRating;
import android.media.tv.TvInputManager;
import android.media.tv.TvView;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.amazon.tv.cardflow.db.MapTypeConverter;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.util.Utils;

import java.util.Map;

import timber.log.Timber;

public class TvTuneManager {
    private static final String TAG = Utils.safeTag(TvTuneManager.class.getSimpleName());

    /**
     * Channel URI for which tune skips sending the hint to the view.
     */
    private final String LOCAL_GALLERY_CHANNEL_URI = "content://android.media.tv/passthrough/com.amazon.tv.localgallery";

    /**
     * Video is on screen: entering requests audio focus and reports video ready. Losing video
     * returns to Loading, and a block records that video was available.
     */
    private final TvState mShowingState = new TvState() {

        @Override
        void onStateEntered() {
            Timber.i("Entered Showing state, enabling video");
            Timber.i("Inside showing state, TvTuneManager " + TvTuneManager.this
                              + "TvTuneAudioManager " + mTvTuneAudioManager);
            enableVideo();
        }

        @Override
        public void onVideoUnavailable(String inputId, int reason) {
            enterState(mLoadingState);
        }

        @Override
        void pausePlayback() {
            mTvView.timeShiftPause();
        }

        @Override
        void resumePlayback() {
            mTvView.timeShiftResume();
        }

        @Override
        public void onContentBlocked(String inputId, final TvContentRating rating) {
            enterState(new BlockedState(true));
        }
    };

    /**
     * Entered when the preview is deselected. Only audio focus is dropped, video is left as it
     * was, and arriving video does not move it to Showing.
     */
    private final TvState mInactiveState = new TvState() {

        @Override
        void onStateEntered() {
            Timber.i("Entered inactive state, disabling audio");
            Timber.i("Inside inactive state, TvTuneManager " + TvTuneManager.this
                              + "TvTuneAudioManager " + mTvTuneAudioManager);
            disableAudio();
        }

        @Override
        public void onVideoAvailable(String inputId) {
        }

        @Override
        public void onContentBlocked(String inputId, final TvContentRating rating) {
            enterState(new BlockedState(false));
        }
    };

    /**
     * Initial state and the target of reset; entering tells the observer that video is not ready.
     */
    private final TvState mHiddenState = new TvState() {

        @Override
        void onStateEntered() {
            Timber.i("Entered Hidden state, disabling video");
            Timber.i("Inside Hidden state, TvTuneManager " + TvTuneManager.this
                              + "TvTuneAudioManager " + mTvTuneAudioManager);
            disableVideo();
        }
    };

    /**
     * Waiting for video after a tune; the first video-available callback moves to Showing.
     */
    private final TvState mLoadingState = new TvState() {

        @Override
        void onStateEntered() {
            Timber.i("Entered Loading State, disabling video");
            Timber.i("Inside Loading state, TvTuneManager " + TvTuneManager.this
                              + "TvTuneAudioManager " + mTvTuneAudioManager);
            disableVideo();
        }

        @Override
        public void onVideoAvailable(String inputId) {
            Timber.i("Video is available");
            enterState(mShowingState);
        }

        @Override
        public void onContentBlocked(String inputId, final TvContentRating rating) {
            enterState(new BlockedState(false));
        }
    };

    /**
     * Read once in the constructor; chooses whether PausedState resets or unbinds the view.
     */
    private boolean mIsAndroidTvViewFeatureSupported;
    private RemoteSettings mRemoteSettings;

    private final TvTuneStateObservable mObserver;
    private final RemoteTvView mTvView;
    private final TvTuneAudioManager mTvTuneAudioManager;
    /**
     * Current state, compared by identity in enterState.
     */
    private TvState mState;

    /**
     * Last tuning passed to tune and replayed by bind; both null means no tuning.
     */
    private String mChannel;
    private String mliveStreamPlaybackData;
    private String mProvider;

    private IMetricsReporter mMetricsReporter;

    public TvTuneManager(View tvView, TvTuneStateObservable observer,
                         TvTuneAudioManager tvTuneAudioManager, IMetricsReporter metricsReporter,
                         RemoteSettings remoteSettings) {
        // True only when the global setting's value is exactly "enabled"; a missing setting gives
        // false.
        mIsAndroidTvViewFeatureSupported =
            "enabled".equals(
                Settings.Global.getString(
                    tvView.getContext().getContentResolver(),
                    "amazon.tv.media.tvview.AndroidTvViewSupport"));
        mObserver = observer;
        mTvView = (RemoteTvView) tvView;
        mTvTuneAudioManager = tvTuneAudioManager;
        mTvView.lockAspectRatio(true);
        mTvView.disableAutoBinding(true);
        // Assigned directly rather than through enterState, so no videoNotReady is sent at
        // construction.
        mState = mHiddenState;
        mMetricsReporter = metricsReporter;
        mRemoteSettings = remoteSettings;
    }

    /**
     * Runs onStateEntered only when the instance changes. The shared states are not re-entered,
     * but Paused and Blocked are built fresh on each transition, so their entry work always runs.
     */
    private void enterState(TvState newState) {
        if (mState != newState) {
            mState = newState;
            mState.onStateEntered();
        }
    }

    /**
     * Registers the input callbacks and tunes the stored channel, either at once or when the
     * remote view connects, depending on a remote setting. Pair it with unbind, which clears both
     * listeners.
     */
    public void bind() {
        mTvView.setCallback(new TvView.TvInputCallback() {
            @Override
            public void onContentAllowed(String inputId) {
                Timber.d("onContentAllowed[" + mState.getClass().getSimpleName() +
                     "] - " + inputId);
                // With a tuning held, resuming first lets a Paused state rebind and return to the
                // state it wrapped, so the allowed-content event then reaches that state. Focus is
                // requested again as well.
                if (null != mChannel && null != mProvider) {
                    onResume();
                    mTvTuneAudioManager.requestAudioFocus();
                }
                mState.onContentAllowed(inputId);
            }

            @Override
            public void onContentBlocked(String inputId, final TvContentRating rating) {
                Timber.d("onContentBlocked[" + mState.getClass().getSimpleName() +
                     "] - " + inputId + ", " + rating);
                // Pausing before forwarding matters: the state becomes a PausedState wrapping the
                // current one. Its onContentBlocked then creates a BlockedState marked
                // video-available only if the wrapped state was Showing. Without a tuning, the
                // current state handles the block directly.
                if (null != mChannel && null != mProvider) {
                    onPause();
                    mTvTuneAudioManager.abandonAudioFocus();
                }
                mState.onContentBlocked(inputId, rating);
            }

            @Override
            public void onVideoAvailable(String inputId) {
                Timber.d("onVideoAvailable[" + mState.getClass().getSimpleName() +
                     "] - " + inputId);
                mState.onVideoAvailable(inputId);
            }

            @Override
            public void onVideoUnavailable(String inputId, int reason) {
                // Only tuning and unknown reasons are logged and forwarded to the current state.
                if (reason == TvInputManager.VIDEO_UNAVAILABLE_REASON_TUNING ||
                    reason == TvInputManager.VIDEO_UNAVAILABLE_REASON_UNKNOWN) {
                    Timber.e("onVideoUnavailable[" + mState.getClass().getSimpleName()
                        + "] - " + inputId + ", " + reason);
                    mState.onVideoUnavailable(inputId, reason);
                }
            }
        });
        if (mRemoteSettings.getIsRemoteTvUpgradeEnabled().getValue()) {
            Timber.d("mTvView RemoteTvView upgrade is enabled visibility = "
                     + ((View) mTvView).getVisibility()
                     + ", mChannel = " + mChannel + ", mProvider = " + mProvider);
            // Tunes straight away with the stored values; while Paused, the call only records
            // them.
            tune(mProvider, mChannel, mliveStreamPlaybackData);
        } else {
            Timber.d("mTvView RemoteTvView upgrade is disabled visibility = "
                     + ((View) mTvView).getVisibility()
                     + ", mChannel = " + mChannel + ", mProvider = " + mProvider);
            mTvView.setOnConnectionStateChangeListener(
                new RemoteTvView.OnConnectionStateChangeListener() {
                    // Copies the stored values before they are overwritten from the view's
                    // reported state, so the tune uses the tuning held before connection. Unless
                    // the playback data fails to decode, tune then writes those copied values back
                    // into the fields.
                    public void onConnected() {
                        String channel = mChannel;
                        String provider = mProvider;
                        String liveStreamPlaybackData = mliveStreamPlaybackData;
                        ViewState vs = mTvView.getViewState();
                        if (vs != null) {
                            mChannel = vs.getCurrentChannelUri() != null
                                ? vs.getCurrentChannelUri().toString() : null;
                            mProvider = vs.getCurrentInputId();
                        }

                        Timber.d("onConnected() = mChannel = " + mChannel
                                 + ", mProvider = " + mProvider);
                        tune(provider, channel, liveStreamPlaybackData);
                    }

                    public void onDisconnected() {}
                });
        }
    }

    /**
     * True only when both provider and channel are set.
     */
    public boolean hasTuning() {
        return mProvider != null && mChannel != null;
    }

    public void notifyDeselected() {
        Timber.i("entering inactive state");
        enterState(mInactiveState);
    }

    /**
     * Most states switch to a PausedState wrapping themselves, which resets or unbinds the view.
     * An existing PausedState ignores the call, so pauses never nest.
     */
    public void onPause() {
        Timber.d("onPause[" + mState.getClass().getSimpleName() + "]");
        mState.onPause();
    }

    /**
     * Every state rebinds the view, and a PausedState also returns to the state it wrapped.
     */
    public void onResume() {
        Timber.d("onResume[" + mState.getClass().getSimpleName() + "]");
        mState.onResume();
    }

    /**
     * Sets the volume and the mute flag together. While muted, later focus changes in
     * TvTuneAudioManager no longer alter the volume and requestAudioFocus is ignored.
     */
    public void onSelectionChange(SceneNode.State selectedState) {
        if (SceneNode.State.SELECTED == selectedState) {
            Timber.i("unmuting the audio");
            mTvView.setStreamVolume(1f);
            mTvTuneAudioManager.setAudioMute(false);
        } else {
            Timber.i("muting the audio");
            mTvView.setStreamVolume(0f);
            mTvTuneAudioManager.setAudioMute(true);
        }
    }

    /**
     * Only Showing pauses time-shift playback; the other states do nothing.
     */
    public void pausePlayback() {
        mState.pausePlayback();
    }

    /**
     * Hides and resets the view, drops audio focus and moves to Hidden. It also clears the tuning,
     * so hasTuning turns false and the content callbacks stop pausing and resuming.
     */
    public void reset() {
        Timber.d("reset[" + mState.getClass().getSimpleName() + "]");
        ((View)mTvView).setVisibility(View.INVISIBLE);
        mTvView.reset();
        mTvTuneAudioManager.abandonAudioFocus();
        enterState(mHiddenState);
        mChannel = null;
        mProvider = null;
    }

    public void resumePlayback() {
        mState.resumePlayback();
    }

    /**
     * Tunes unless the state forbids it, as PausedState does. The arguments are recorded in every
     * case except a decode failure, so a call made while paused is replayed by the next bind.
     * Provider and channel both null means reset. Otherwise the view is made visible, tuned with
     * or without a playback-data Bundle and sent a hint unless the channel is the local one, and
     * the state becomes Loading.
     */
    public void tune(String provider, String channel, String liveStreamPlaybackData) {
        Timber.d("tune(" + provider + "," + channel + ") - " + this);
        Timber.d("existing = (" + mProvider + "," + mChannel + ")");

        if (mState.canTune()) {
            mTvView.requestWindowFocus();

            if (null == provider && null == channel) {
                reset();
            } else {
                boolean isHidden = ((View)mTvView).getVisibility() != View.VISIBLE;
                if (isHidden) {
                    ((View)mTvView).setVisibility(View.VISIBLE);
                }
                Timber.d("TvView.tune(" + provider + "," + channel
                         + ") liveEventPlaybackData = " + liveStreamPlaybackData);

                if (null != liveStreamPlaybackData) {
                    Bundle liveStreamPlaybackDataBundle = new Bundle();
                    String liveStreamPlaybackDataString = null;

                    try {
                        /*
                        * The Decoder
                        * Base64 -> String (JSON string) -> Map
                         */
                        liveStreamPlaybackDataString =
                            new String(Base64.decode(liveStreamPlaybackData,
                            Base64.DEFAULT));
                    } catch (IllegalArgumentException | NullPointerException e) {
                        Log.wtf(TAG, "Exception while trying to decode liveStreamPlaybackData", e);
                        mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.LiveTvPreview.LiveStreamInputValidationFailed);
                        // Bad Base64 input aborts the whole call: no tune, no state change, and
                        // the stored tuning fields keep their earlier values.
                        return;
                    }
                    Map<String, Object> liveStreamPlaybackDataMap =
                        MapTypeConverter.stringToMap(liveStreamPlaybackDataString);
                    // An empty map is only logged and counted; tuning still goes ahead with an
                    // empty Bundle.
                    if (liveStreamPlaybackDataMap.size() < 1) {
                        Log.e(TAG, "liveStreamPlaybackDataMap size is 0");
                        mMetricsReporter.recordCounterMetric(
                            LauncherMetrics.LiveTvPreview.LiveStreamEmptyData);
                    }

                    // Values are stored in their toString form, so every Bundle entry is a string;
                    // a null value stays null.
                    for (Map.Entry me : liveStreamPlaybackDataMap.entrySet()) {
                        String value = me.getValue() == null ? null : me.getValue().toString();
                        liveStreamPlaybackDataBundle.putString((String) me.getKey(), value);
                    }
                    Log.i(TAG, "Decoded liveStreamPlaybackData and deserialized the string " +
                        "into a map. Here is the decoded json: " +
                        liveStreamPlaybackDataString);
                    mTvView.tune(provider, Uri.parse(channel), liveStreamPlaybackDataBundle);
                    mMetricsReporter.recordCounterMetric(
                        LauncherMetrics.LiveTvPreview.LiveStreamInitializationAttempted);
                } else {
                    mTvView.tune(provider, Uri.parse(channel));
                }

                // The hint, with argument 0, is sent for every channel except the local one.
                if (!channel.equals(LOCAL_GALLERY_CHANNEL_URI)) {
                    Log.i(TAG, String.format("sendHint for channel: %s", channel));
                    mTvView.sendHint(0);
                }
                // If the state is already Loading, enterState skips the entry work, so
                // videoNotReady is not sent again.
                enterState(mLoadingState);
            }
        }

        mChannel = channel;
        mProvider = provider;
        mliveStreamPlaybackData = liveStreamPlaybackData;
    }

    public void unbind() {
        mTvView.setCallback(null);
        mTvView.setOnConnectionStateChangeListener(null);
    }

    /**
     * Base for every state. By default it allows tuning, pauses into a PausedState, rebinds on
     * resume, and ignores playback control and any input callback a subclass does not override.
     */
    private abstract class TvState extends TvView.TvInputCallback {
        boolean canTune() {
            return true;
        }

        void disableAudio() {
            mTvTuneAudioManager.abandonAudioFocus();
        }

        void disableVideo() {
            mObserver.videoNotReady();
        }

        void enableVideo() {
            mTvTuneAudioManager.requestAudioFocus();
            mObserver.videoReady();
        }

        void onPause() {
            enterState(new PausedState(mState));
        }

        void onResume() {
            mTvView.bind();
        }

        void pausePlayback() {}

        void resumePlayback() {}

        abstract void onStateEntered();
    }

    /**
     * Wraps the interrupted state. Tuning is refused while paused, and resume returns to the
     * wrapped state.
     */
    final class PausedState extends TvState {
        private final TvState mPreviousState;

        PausedState(TvState prevState) {
            mPreviousState = prevState;
        }

        @Override
        boolean canTune() {
            return false;
        }

        @Override
        void onPause() {}

        /**
         * Rebinds the view before re-entering the wrapped state, whose entry work then runs again
         * because the instance differs.
         */
        @Override
        void onResume() {
            super.onResume();
            enterState(mPreviousState);
        }

        @Override
        void onStateEntered() {
            // Resets the view when the feature flag is set and otherwise unbinds it; either way,
            // onResume's bind reconnects it.
            if (mIsAndroidTvViewFeatureSupported) {
                Timber.i("Enter pause state to reset TvView");
                mTvView.reset();
            } else {
                Timber.i("Enter pause state to unbind TvView");
                mTvView.unbind();
            }
        }

        @Override
        public void onContentBlocked(String inputId, final TvContentRating rating) {
            enterState(new BlockedState(mPreviousState == mShowingState));
        }
    }

    /**
     * Video and audio are turned off on entry. Availability callbacks are tracked so that allowed
     * content leads to Showing if video is there and to Loading otherwise.
     */
    private class BlockedState extends TvState {
        private boolean mIsVideoAvailable;

        public BlockedState(boolean videoAvailable) {
            mIsVideoAvailable = videoAvailable;
        }

        @Override
        void onStateEntered() {
            Timber.i("Entered Blocked state, disabling video and audio");
            Timber.i("Inside Blocked state, TvTuneManager " + TvTuneManager.this
                              + "TvTuneAudioManager " + mTvTuneAudioManager);
            disableVideo();
            disableAudio();
        }

        @Override
        public void onVideoAvailable(String inputId) {
            mIsVideoAvailable = true;
        }

        @Override
        public void onVideoUnavailable(String inputId, int reason) {
            Timber.i("Video is unavailable");
            mIsVideoAvailable = false;
        }

        @Override
        public void onContentAllowed(String inputId) {
            Timber.i("inside onContentAllowed");
            enterState(mIsVideoAvailable ? mShowingState : mLoadingState);
        }
    }

    /**
     * Allows observers to be aware of tv state of resumed app
     */
    public interface TvTuneStateObservable {
        // Called when TvTuneManager is about to show received tv content on screen.
        void videoReady();
        // Called when TvTuneManager is hiding a view of some tv content from screen.
        void videoNotReady();
    }
}
