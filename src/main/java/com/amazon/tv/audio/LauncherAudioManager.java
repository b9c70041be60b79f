package com.amazon.tv.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.SparseIntArray;

import com.amazon.tv.launcher.R;

/**
 * Plays the launcher's UI sounds. The sounds are loaded into a {@link SoundPoolDelegate} when the
 * manager is created; a sound asked for before it has loaded is skipped.
 * {@link #cleanupAudioContext()} releases the pool.
 */
public class LauncherAudioManager {
    private static final int MAX_STREAMS = 2;

    private final ISoundPool mSoundPool;
    /** Resource id to sound id, for the sounds that finished loading. */
    private final SparseIntArray mLoaded = new SparseIntArray();
    private final SparseIntArray mResourceOfSound = new SparseIntArray();

    public LauncherAudioManager(final Context context) {
        this(context, R.raw.e_menu_nav_backward_v6b, R.raw.e_menu_select_v7c, R.raw.e_error_v2b,
                R.raw.system_success);
    }

    protected LauncherAudioManager(final Context context, final int... soundResources) {
        mSoundPool = new SoundPoolDelegate(MAX_STREAMS, AudioManager.STREAM_SYSTEM, 0);
        mSoundPool.setOnLoadCompleteListener((pool, soundId, status) -> {
            if (status == 0) {
                synchronized (mLoaded) {
                    mLoaded.put(mResourceOfSound.get(soundId), soundId);
                }
            }
        });
        for (final int resource : soundResources) {
            synchronized (mLoaded) {
                mResourceOfSound.put(mSoundPool.load(context, resource, 1), resource);
            }
        }
    }

    public void playBackNavigationSound() {
        playSound(R.raw.e_menu_nav_backward_v6b);
    }

    public void playNavSelectSound() {
        playSound(R.raw.e_menu_select_v7c);
    }

    public void playErrorSound() {
        playSound(R.raw.e_error_v2b);
    }

    public void playSuccessSound() {
        playSound(R.raw.system_success);
    }

    /**
     * Returns false when the sound is not loaded (yet).
     */
    protected boolean playSound(final int soundResource) {
        final int soundId;
        synchronized (mLoaded) {
            soundId = mLoaded.get(soundResource, 0);
        }
        return soundId != 0 && mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f) != 0;
    }

    public void cleanupAudioContext() {
        mSoundPool.release();
        synchronized (mLoaded) {
            mLoaded.clear();
        }
    }
}
