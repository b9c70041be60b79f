/*
 * Relays speech-view start and stop broadcasts to a VoiceViewSpeechListener that the caller
 * supplies directly. The owner calls registerReceiver and later unregisterReceiver with a context.
 * Both accept null: registration then does nothing, and unregistration catches and logs any
 * exception, such as unregistering twice.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

class VoiceViewEventBroadcastReceiver(
    private val voiceViewSpeechListener: VoiceViewSpeechListener
) : BroadcastReceiver() {

    /**
     * A null intent or an unknown action triggers no callback.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            ACTION_START_SPEECH -> {
                voiceViewSpeechListener.onVVSpeechStart()
            }

            ACTION_STOPPED_SPEECH -> {
                voiceViewSpeechListener.onVVSpeechStopped()
            }
        }
    }

    fun registerReceiver(context: Context?) {
        // With a null context, nothing is registered or logged.
        if (context != null) {
            val intentFilter = IntentFilter().apply {
                addAction(ACTION_START_SPEECH)
                addAction(ACTION_STOPPED_SPEECH)
            }

            // With no handler argument, the listener callbacks are delivered on the main thread.
            context.registerReceiver(this, intentFilter)

            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "registerReceiver with context = $context")
        }
    }

    fun unregisterReceiver(context: Context?){
        // Context.unregisterReceiver throws for a receiver that is not registered. This catch
        // turns that case into an error log, so calling this more than once does not crash.
        try {
            context?.unregisterReceiver(this)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "unregisterReceiver with context = $context")
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Failed to unregisterReceiver: $e")
        }
    }

    /**
     * Implemented by the receiver's owner. The two methods map one-to-one to the start and stop
     * actions.
     */
    interface VoiceViewSpeechListener {
        fun onVVSpeechStart()
        fun onVVSpeechStopped()
    }

    companion object {
        private val TAG = Utils.safeTag(VoiceViewEventBroadcastReceiver::class.java.simpleName)

        private const val ACTION_START_SPEECH = "com.amazon.logan.api.ACTION_SPEECH_STARTED"
        private const val ACTION_STOPPED_SPEECH = "com.amazon.logan.api.ACTION_SPEECH_STOPPED"
    }

}
