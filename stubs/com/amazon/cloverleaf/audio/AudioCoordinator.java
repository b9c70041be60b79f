// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.audio.AudioCoordinator (outside code no
// registry serves): the one SoundPool that scene audio nodes load into and play from.
package com.amazon.cloverleaf.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

public final class AudioCoordinator {
    private static AudioCoordinator sInstance;
    private final SoundPool mSoundPool;

    private AudioCoordinator() {
        mSoundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
    }

    public static synchronized AudioCoordinator instance() {
        if (sInstance == null) {
            sInstance = new AudioCoordinator();
        }
        return sInstance;
    }

    public SoundPool getSoundPool() {
        return mSoundPool;
    }
}
