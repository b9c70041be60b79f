/*
 * Sends `ROW_UPDATED` broadcasts to the observer registered for the row id in the intent extras.
 * Observers are stored one per row id, in a concurrent map. Row ids that are unknown or missing
 * reach a default observer that only logs. `registerReceiver` must be called with a context before
 * any broadcasts arrive.
 */
package com.amazon.tv.launcher.sale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.sale.SaleRowObservable.ISaleRowObserver
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap

class SaleRowUpdateReceiver : BroadcastReceiver() {
    private val mRowObservers: ConcurrentHashMap<String, ISaleRowObserver> = ConcurrentHashMap()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action is ignored.
        if (intent?.action == "amazon.media.recommendations.ROW_UPDATED") {
            val bundle = intent?.extras
            // A missing extra falls back to the key `"DEFAULT_ROW_ID"`, which reaches the logging
            // default unless an observer was registered under that exact key.
            val rowId = bundle?.getString("uniqueRowId") ?: "DEFAULT_ROW_ID"
            val mRowObserver = mRowObservers.getOrDefault(rowId, DEFAULT_OBSERVER)
            mRowObserver.onContentChanged()
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Received a row id = $rowId and called onContentChanged of $mRowObserver")
            }
        }
    }

    fun registerObserver(rowId: String, observer: ISaleRowObserver) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Registered observer = $observer for row id = $rowId")
        }
        // Assignment replaces any observer already stored for this row id.
        mRowObservers[rowId] = observer
    }

    fun registerReceiver(context: Context) {
        // Exported, but only senders holding the named permission can deliver this broadcast.
        context.registerReceiver(
            this,
            IntentFilter("amazon.media.recommendations.ROW_UPDATED"),
            "com.amazon.tv.launcher.permission.SALE_ROW_UPDATE_RECEIVER",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    fun unregisterObserver(rowId: String) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Unregistered observer for row id = $rowId")
        }
        mRowObservers.remove(rowId)
    }

    companion object {
        val TAG = Utils.safeTag(SaleRowUpdateReceiver::class.java.simpleName)

        /**
         * Stands in for unregistered rows, so `onReceive` never has to check for null.
         */
        private val DEFAULT_OBSERVER: ISaleRowObserver = object : ISaleRowObserver {
            override fun onContentChanged() {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Called the empty default observer")
                }
            }
        }
    }
}
