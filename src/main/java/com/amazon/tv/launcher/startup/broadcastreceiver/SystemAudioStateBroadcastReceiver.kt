/*
 * Turns speech-view and Alexa interaction start and stop broadcasts into calls on the shared
 * SystemAudioState. registerReceiver builds one filter with all four actions and registers it as
 * exported, so other apps' broadcasts are delivered. onReceive maps each action to its matching
 * state call and ignores anything else.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.amazon.tv.launcher.common.SystemAudioState
import javax.inject.Inject

class SystemAudioStateBroadcastReceiver @Inject constructor(
    private val systemAudioState: SystemAudioState
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields a null action, so no state call is made.
        when (intent?.action) {
            SPEECH_VIEW_START_SPEECH -> {
                systemAudioState.onVoiceViewSpeechStarted()
            }

            SPEECH_VIEW_STOPPED_SPEECH -> {
                systemAudioState.onVoiceViewSpeechStopped()
            }

            ALEXA_VC_START_INTERACTION -> {
                systemAudioState.onAlexaInteractionStarted()
            }

            ALEXA_VC_STOP_INTERACTION -> {
                systemAudioState.onAlexaInteractionStopped()
            }
        }
    }

    fun registerReceiver(context: Context) {
        val intentFilter = IntentFilter().apply {
            addAction(SPEECH_VIEW_START_SPEECH)
            addAction(SPEECH_VIEW_STOPPED_SPEECH)
            addAction(ALEXA_VC_START_INTERACTION)
            addAction(ALEXA_VC_STOP_INTERACTION)
        }

        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver. No permission is
        // required of senders here.
        ContextCompat.registerReceiver(context, this, intentFilter, ContextCompat.RECEIVER_EXPORTED)
    }

    companion object {
        /**
         * These two speech-view action strings match those in VoiceViewEventBroadcastReceiver. If
         * both receivers are registered, both get the same speech events.
         */
        private const val SPEECH_VIEW_START_SPEECH = "com.amazon.logan.api.ACTION_SPEECH_STARTED"
        private const val SPEECH_VIEW_STOPPED_SPEECH = "com.amazon.logan.api.ACTION_SPEECH_STOPPED"
        private const val ALEXA_VC_START_INTERACTION = "amazon.speech.START_INTERACTION"
        private const val ALEXA_VC_STOP_INTERACTION = "amazon.speech.END_INTERACTION"
    }
}
