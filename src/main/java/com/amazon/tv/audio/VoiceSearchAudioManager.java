/*
 * Loads the four voice-search sounds through the parent's protected constructor. The parent's four
 * default UI sounds are therefore not loaded here, and the inherited play methods find no sound id
 * for them.
 */
package com.amazon.tv.audio;

import android.content.Context;

import com.amazon.tv.launcher.R;

/**
 * Plays the sounds of voice search: microphone on and off, results delivered and error.
 */
public class VoiceSearchAudioManager extends LauncherAudioManager {

    public VoiceSearchAudioManager(final Context context) {
        super(context, R.raw.voice_search_on, R.raw.voice_search_off, R.raw.e_results_delivered_v5,
                R.raw.system_error);
    }

    public void playVoiceOnSound() {
        // The return value of playSound is dropped, so a sound that is still loading is skipped
        // without notice.
        playSound(R.raw.voice_search_on);
    }

    public void playVoiceOffSound() {
        playSound(R.raw.voice_search_off);
    }

    public void playVoiceResultsSound() {
        playSound(R.raw.e_results_delivered_v5);
    }

    public void playVoiceErrorSound() {
        playSound(R.raw.system_error);
    }
}
