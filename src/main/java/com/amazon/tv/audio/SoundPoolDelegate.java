/*
 * Implements ISoundPool by holding one Android SoundPool and passing every call straight to it,
 * returning its results unchanged, so callers can work against the interface rather than the
 * platform class.
 */
package com.amazon.tv.audio;

import android.content.Context;
import android.media.SoundPool;

/**
 * A delegate for the SoundPool class. This forwards the calls to
 * the SoundPool class.
 */
public class SoundPoolDelegate implements ISoundPool {

    /**
     * Created once in the constructor and never replaced; after release() this same instance is
     * still the target of any further calls.
     */
    private final SoundPool mSoundPool;

    /**
     * Creates a legacy SoundPool object with these parameters.
     *
     * @see SoundPool
     */
    public SoundPoolDelegate(final int maxStreams, final int streamType, final int srcQuality) {
        mSoundPool = new SoundPool(maxStreams, streamType, srcQuality);
    }

    @Override
    public int load(final Context context, final int resourceId, final int priority) {
        return mSoundPool.load(context, resourceId, priority);
    }

    @Override
    public int play(final int soundId, final float leftVolume, final float rightVolume,
        final int priority, final int loop, final float rate) {
        return mSoundPool.play(soundId, leftVolume, rightVolume,
            priority, loop, rate);
    }

    @Override
    public void release() {
        mSoundPool.release();
    }

    @Override
    public boolean unload(final int soundId) {
        return mSoundPool.unload(soundId);
    }

    @Override
    public void setOnLoadCompleteListener(final SoundPool.OnLoadCompleteListener loadCompleteListener) {
        // The listener is handed over as is; SoundPool invokes it when a load started through
        // load() finishes.
        mSoundPool.setOnLoadCompleteListener(loadCompleteListener);
    }
}
