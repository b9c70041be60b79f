/*
 * Handles broadcasts for two context-menu card actions and records each one in the repository's
 * latency metric map, passing the request start time, the card id and a fixed action label.
 * Intents with no action or no card id are logged at error level and dropped. Unrecognized actions
 * are only logged.
 */
package com.amazon.tv.launcher.ui.refresh

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository
import com.amazon.tv.util.Utils

/**
 * Receiver for track move-to-front and remove-from-list context menu functions, allowing for latency metrics.
 */
class YACContextMenuUpdateReceiver(
    private val yacRowRepo: YacRowRepository
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // If the sender omits "startTime", the current nanoTime is used, so the recorded start is
        // the moment of receipt rather than the moment of the request.
        val requestStart = intent.getLongExtra(
            "startTime", System.nanoTime()
        )
        val cardId = intent.getStringExtra("cardId")
        // Both null checks run before the action is matched, so a missing card id drops even a
        // known action.
        if (intent.action == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Received null intent action")
            }
            return
        }
        if (cardId == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Received null card id")
            }
            return
        }
        // Each known action maps to its own label string, and the repository is the only state
        // this receiver changes.
        when (intent.action) {
            "com.amazon.tv.launcher.YAC_MOVE_TO_FRONT" -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Received YAC_MOVE_TO_FRONT")
                }
                yacRowRepo.updateLatencyMetricMap(
                    requestStart, cardId, "move_to_front"
                )
            }
            "com.amazon.tv.launcher.YAC_REMOVE_FROM_LIST" -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Received YAC_REMOVE_FROM_LIST")
                }
                yacRowRepo.updateLatencyMetricMap(
                    requestStart, cardId, "remove_from_list"
                )
            }
            else -> if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Received unknown intent action")
            }
        }
    }

    companion object {
        private val TAG: String = Utils.safeTag(YACContextMenuUpdateReceiver::class.java.simpleName)
    }
}
