package com.amazon.tv.launcher.featuredrotator.ui

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import com.amazon.accessibility.utils.AccessibilityUtils
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Listener responsible for handling change in audio focus.
 *
 * Callback methods adjust the ExoPlayer volume (full, ducked or muted)
 * while acquiring/abandoning audio focus
 **/
internal class AudioFocusChangeListener(private val audioManager: AudioManager?,
                               private val exoPlayer: SimpleExoPlayer,
                               private val maxVolume: Float): AudioManager.OnAudioFocusChangeListener {

    /**
     * Maps a focus code to a volume: both losses mute, gain restores maxVolume, and can-duck plays
     * at 30% (maxVolume 0.8 gives 0.24). Any other code leaves the volume as it is.
     */
    private fun updateVolumeForFocusChange(audioFocus: Int) {
        when (audioFocus) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS ->
                exoPlayer.volume = 0f
            AudioManager.AUDIOFOCUS_GAIN ->
                exoPlayer.volume = maxVolume
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                exoPlayer.volume = maxVolume * 0.3f
            else -> { /* do nothing. */ }
        }
    }

    /**
     * Mutes exoPlayer and abandons audioFocus. This should occur when app playback has stopped.
     */
    fun abandonAudio() {
        audioManager?.abandonAudioFocus(this)
        // Mutes even when audioManager is null or focus was never held, so playback is silent
        // after this call.
        updateVolumeForFocusChange(AudioManager.AUDIOFOCUS_LOSS)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        updateVolumeForFocusChange(focusChange)
    }

    /**
     * Sets ExoPlayer volume based on the result of an AUDIOFOCUS_GAIN request.
     *
     * When the request is granted, exoPlayer plays at full volume, or ducked when a screen reader is active.
     * If the request is not granted, exoPlayer is muted.
     */
    fun requestAudio(context: Context) {
        // API 26+ needs an AudioFocusRequest. Older releases use the stream-based call. Either way
        // a null audioManager yields a null result.
        val focus: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()

            val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setOnAudioFocusChangeListener(this)
                    .build()

            audioManager?.requestAudioFocus(audioFocusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager?.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }

        // Anything other than granted mutes the player, including a null result, a failed request
        // and a delayed grant.
        when (focus) {
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                // With a screen reader active, a granted request still plays at the ducked level
                // rather than full volume.
                updateVolumeForFocusChange(
                    if (AccessibilityUtils.isScreenReaderEnabled(context)) AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                    else AudioManager.AUDIOFOCUS_GAIN
                )
            }
            else -> {
                updateVolumeForFocusChange(AudioManager.AUDIOFOCUS_LOSS)
            }
        }
    }
}
