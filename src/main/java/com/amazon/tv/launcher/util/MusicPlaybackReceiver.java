package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.util.FreeTimeUtil;

import java.lang.ref.WeakReference;

/**
 * Class to subscribe as a listener to music player playback change
 * Events.
 */
public class MusicPlaybackReceiver extends BroadcastReceiver {

    public static final String ACTION_MUSIC_METADATA_CHANGED = "org.codeaurora.MediaPlayer.action.METADATA_CHANGED";
    /**
     * Holds at most one listener, weakly, so a registered screen can still be collected.
     * addListener replaces any earlier one.
     */
    private static WeakReference<MusicPlaybackEventListener> mListener;
    private static final String TAG = MusicPlaybackReceiver.class.getSimpleName();
    private static boolean sIsPlaying = false;

    private static final int MUSIC_APP_PLAYSTATE_STOPPED = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (ACTION_MUSIC_METADATA_CHANGED.equals(action)) {
            // Recorded before the FreeTime check, so the value stays current there too. It is false
            // only when the playstate extra equals 1 (stopped); a missing extra reads as stopped.
            sIsPlaying = MUSIC_APP_PLAYSTATE_STOPPED != intent.getIntExtra("playstate", MUSIC_APP_PLAYSTATE_STOPPED);
        }
        // Return if hitting any of the KFT cases
        if(FreeTimeUtil.isInFreeTime(context) || FreeTimeUtil.isFreeTimeRebooted(context)) {
            Log.e(TAG, "onCreate: unexpected call while in KFT mode");
            return;
        }

        // Notifies only while the listener is still reachable, and only for carousel-add or
        // metadata-changed broadcasts.
        if (mListener != null && mListener.get() != null
                && ("com.amazon.kindle.cms.CONTENT_ADD_CAROUSEL".equals(action) || ACTION_MUSIC_METADATA_CHANGED
                        .equals(action))) {
            Log.i(TAG, "receiving broadcast " + ("com.amazon.kindle.cms.CONTENT_ADD_CAROUSEL".equals(action) ? "add to carousel" : "playstate changed"));
            mListener.get().onMetaDataChanged();
        }
    }

    /**
     * Returns whether the music app is playing or not.
     */
    public static boolean isPlaying() {
        return sIsPlaying;
    }

    public static void addListener(MusicPlaybackEventListener listener) {
        // Retain only one instance of the Listener.
        // The listener is kept as a weak reference so it can be garbage collected.
        mListener = new WeakReference<MusicPlaybackEventListener>(listener);
    }

    public interface MusicPlaybackEventListener {
        public void onMetaDataChanged();
    }

}
