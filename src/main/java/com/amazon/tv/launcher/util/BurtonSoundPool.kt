/*
 * Wraps an Android SoundPool that plays one click sound for navigation. The pool is built and
 * loaded only if the Burton feature is on at construction; otherwise it stays null and both
 * playNavigationSound and release do nothing.
 */
package com.amazon.tv.launcher.util

import android.media.SoundPool
import android.util.Log
import com.amazon.tv.launcher.BuellerApplication
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.util.Utils
import javax.inject.Inject

/**
 * Manages the SoundPool for playing navigation sounds
 */
class BurtonSoundPool @Inject constructor(
    private val context: BuellerApplication,
    private val remoteSettings: RemoteSettings,
    private val burtonFeature: BurtonFeature
) {
    companion object {
        private val TAG = Utils.safeTag(BurtonSoundPool::class.java.simpleName)
    }

    /**
     * The percentage from remote settings is scaled once, at construction, to SoundPool's 0–1
     * range; for example, 40 becomes 0.4.
     */
    private val volume = remoteSettings.burtonNavigationSoundVolumePercentage.value.toFloat() / 100f
    private var soundPool: SoundPool? = null
    @Volatile private var navigationSoundId = 0

    init {
        if (burtonFeature.isBurtonEnabled()) {
            soundPool = SoundPool.Builder()
                .setMaxStreams(5)
                .build()
            // Loading is asynchronous, so a play call made before it finishes may produce no
            // sound.
            navigationSoundId = soundPool!!.load(context, R.raw.mixkit_simple_button_click, 1)
        }
    }

    fun playNavigationSound() {
        // Both channels get the same volume, loop 0 plays the sound once, and rate 1.0 is normal
        // speed.
        soundPool?.play(navigationSoundId, volume, volume, 100, 0, 1.0f)
    }

    fun release() {
        try {
            soundPool?.release()
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error releasing SoundPool", e)
            }
        }
    }
}
