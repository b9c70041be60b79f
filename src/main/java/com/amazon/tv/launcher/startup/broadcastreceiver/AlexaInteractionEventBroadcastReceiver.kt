/*
 * Forwards Alexa speech interaction start and end broadcasts to an AlexaInteractionListener
 * supplied at construction. The owner calls registerReceiver to begin delivery and
 * unregisterReceiver to stop it, and both do nothing when given a null context.
 */
package com.amazon.tv.launcher.startup.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

class AlexaInteractionEventBroadcastReceiver(
    private val alexaSpeechListener: AlexaInteractionListener
) : BroadcastReceiver() {

    companion object {
        private val TAG: String = Utils.safeTag(AlexaInteractionEventBroadcastReceiver::class.java.simpleName)
    }

    interface AlexaInteractionListener {
        fun onAlexaInteractionStart()
        fun onAlexaInteractionStopped()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent, or any other action, matches no branch, so the listener is not called.
        when (intent?.action) {
            "amazon.speech.START_INTERACTION" -> alexaSpeechListener.onAlexaInteractionStart()
            "amazon.speech.END_INTERACTION" -> alexaSpeechListener.onAlexaInteractionStopped()
        }

    }

    fun registerReceiver(context: Context?) {
        context?.let {
            val filter = IntentFilter()
            filter.addAction("amazon.speech.START_INTERACTION")
            filter.addAction("amazon.speech.END_INTERACTION")
            it.registerReceiver(this, filter)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "registerReceiver")
            }
        }
    }

    fun unregisterReceiver(context: Context?) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException. It is
        // caught and logged, so repeated or early calls do not crash.
        try {
            context?.let {
                it.unregisterReceiver(this)
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "unregisterReceiver")
                }
            }
        } catch (exception: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to unregisterReceiver: $exception")
            }
        }
    }
}
