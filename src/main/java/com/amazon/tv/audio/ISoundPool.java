package com.amazon.tv.audio;

import android.content.Context;
import android.media.SoundPool;

/**
 * The calls made on a {@link SoundPool}, so that the pool can be replaced.
 */
public interface ISoundPool {
    int load(Context context, int resourceId, int priority);

    int play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate);

    void release();

    boolean unload(int soundId);

    void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener loadCompleteListener);
}
