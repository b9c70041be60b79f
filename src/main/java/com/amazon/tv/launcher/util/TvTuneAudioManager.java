/*
 * Drives the live TV view's stream volume from audio focus: it requests or abandons focus with
 * AudioManager and maps each focus change to a volume of 1.0, 0.3 or 0.0 on the RemoteTvView. The
 * same listener serves both paths: the AudioFocusRequest path on Android O and later, and the
 * stream-based path before it. Focus changes, grants, denials and abandonment all pass through
 * setVolumeByAudioFocusStatus. A muted flag, set by setAudioMute or setVolume, blocks new focus
 * requests and any focus-driven volume change, so while muted only setVolume writes the volume
 * within this class.
 */
package com.amazon.tv.launcher.util;

import amazon.media.tv.RemoteTvView;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.tv.util.Utils;

public class TvTuneAudioManager {
    private static final String TAG = Utils.safeTag(TvTuneAudioManager.class.getSimpleName());
    private static final boolean DEBUG = Utils.isSafeLoggable(TAG, Log.DEBUG);

    private final AudioManager mAudioManager;
    private final RemoteTvView mRemoteTvView;
    private AudioFocusRequest mFocusRequest;
    /**
     * Starts false; while true, focus requests are ignored and focus-driven volume changes are
     * skipped.
     */
    private boolean mIsMuted = false;

    /**
     * One listener instance is used for the legacy request and abandon calls, which match by
     * listener identity, and for the AudioFocusRequest built on O and later.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
        new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusStatus) {
                setVolumeByAudioFocusStatus(focusStatus);
            }
        };

    /**
     * Casts the view to RemoteTvView, so a view of any other type fails here with
     * ClassCastException. A null AudioManager is accepted, and the focus methods then return
     * early.
     */
    public TvTuneAudioManager(AudioManager audiomanager, View tvView) {
        mAudioManager = audiomanager;
        mRemoteTvView = (RemoteTvView) tvView;
    }

    /**
     * Gain gives 1.0, loss or transient loss gives 0.0, and transient loss with ducking gives 0.3;
     * any other value leaves the volume unchanged. It returns before the switch when muted, so a
     * muted preview keeps whatever volume was last set directly.
     */
    private void setVolumeByAudioFocusStatus(int focusChange) {
        if (DEBUG) {
            Log.d(TAG, "Update volume to reflect focus status " + focusChange);
        }

        if (mIsMuted) {
            Log.d(TAG, "Audio is muted, no need to set volume");
            return;
        }

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d(TAG, "setStreamVolume to 1.0");
                mRemoteTvView.setStreamVolume(1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d(TAG, "setStreamVolume to 0.0");
                mRemoteTvView.setStreamVolume(0.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(TAG, "setStreamVolume to 0.3");
                mRemoteTvView.setStreamVolume(0.3f);
                break;
            default:
        }
    }

    /**
     * Releases focus through whichever API requestAudioFocus used on this SDK level, then forces
     * the loss volume of 0.0 unless muted. On O and later nothing is released if no request was
     * ever built, but the volume still drops.
     */
    public void abandonAudioFocus() {
        if (mAudioManager == null) {
            return;
        }

        Log.i(TAG, "Abandoning audio focus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mFocusRequest);
            }
        } else {
            mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
        // set the stream volume to 0 when focus is abandoned.
        int focusChange = AudioManager.AUDIOFOCUS_LOSS;
        setVolumeByAudioFocusStatus(focusChange);
    }

    /**
     * Requests permanent media focus and sets the volume from the outcome. A grant with a screen
     * reader on yields the ducking case and volume 0.3. A grant without a screen reader yields
     * 1.0. A denial keeps the initial loss value and sets 0.0.
     */
    public void requestAudioFocus() {
        if (mIsMuted) {
            Log.i(TAG, "Request to focus audio ignored because audio is muted.");
            return;
        }

        if (mAudioManager == null) {
            Log.e(TAG, "AudioManager is null");
            return;
        }

        Log.i(TAG, "Requesting audio focus");
        // Defaults to loss so that any result other than a grant silences the view.
        int focusChange = AudioManager.AUDIOFOCUS_LOSS;
        int focusStatus;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes aa = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
            // Stored so that abandonAudioFocus can release this same request later; each call
            // replaces the previous one.
            mFocusRequest = new AudioFocusRequest
                .Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(aa)
                .setOnAudioFocusChangeListener(mAudioFocusChangeListener)
                .setWillPauseWhenDucked(true)
                .build();
            focusStatus = mAudioManager.requestAudioFocus(mFocusRequest);
        } else {
             focusStatus = mAudioManager
                .requestAudioFocus(
                    mAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        if (focusStatus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "Audio focus granted");
            focusChange = AudioManager.AUDIOFOCUS_GAIN;
            // The screen reader check uses the TV view's context; an enabled reader lowers the
            // granted volume to the ducked level.
            if (AccessibilityUtils.isScreenReaderEnabled((((View) mRemoteTvView).getContext()))) {
                Log.i(TAG, "Screen reader enabled");
                focusChange = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
            } else {
                Log.i(TAG, "Screen reader disabled");
            }
        } else {
            Log.e(TAG, "Audio focus request denied");
        }
        setVolumeByAudioFocusStatus(focusChange);
    }

    public void setAudioMute(boolean isMute) {
        mIsMuted = isMute;
    }

    /**
     * Exactly 0.0 mutes and abandons focus; any other value unmutes without requesting focus
     * again. Muting first matters: abandonAudioFocus then skips its own volume change, and the
     * final setStreamVolume applies the requested value.
     */
    public void setVolume(float volume) {
        if (volume == 0.0f) {
            setAudioMute(true);
            abandonAudioFocus();
        } else {
            setAudioMute(false);
        }
        Log.i(TAG, "Stream volume set to " + volume);
        mRemoteTvView.setStreamVolume(volume);
    }
}
