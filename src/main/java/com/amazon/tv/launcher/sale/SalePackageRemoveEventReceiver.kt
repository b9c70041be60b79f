/*
 * Cleans up sale rows when an app is fully removed from the device. It takes the package name from
 * the broadcast intent and matches it against the `packageName` of each `SaleRowState` in the
 * shared row map. For each match, it drops that row's recommendations config from the consumer,
 * then removes the row from the map.
 */
package com.amazon.tv.launcher.sale

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.media.recommendations.consumer.RecommendationConsumer
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap

/** Broadcast Receiver for ACTION_PACKAGE_FULLY_REMOVED action being sent when an app is removed from the device **/
class SalePackageRemoveEventReceiver(
    private val registeredRows: ConcurrentHashMap<String, SaleRowState>,
    private val recommendationConsumer: RecommendationConsumer
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A missing intent or data URI gives an empty package name, and that value never equals a
        // null `packageName`.
        val packageName = intent?.data?.schemeSpecificPart ?: ""
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "onReceive ACTION_PACKAGE_FULLY_REMOVED action with packageName=$packageName")
        }

        val removedRows = mutableListOf<Pair<String, SaleRowState>>()
        // Matches are gathered from a `toList()` snapshot first and removed afterwards, so the map
        // is never changed while it is being iterated.
        registeredRows.toList().forEach { row ->
            if (row.second.packageName == packageName) {
                removedRows.add(row)
            }
        }
        removedRows.forEach { row ->
            recommendationConsumer.removeRecommendationsConfig(mutableListOf(row.first))
            // The two-argument `remove` deletes the entry only while the key still maps to this
            // same state object.
            registeredRows.remove(row.first, row.second)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Removed recommendations config with rowId=${row.first}")
            }
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SalePackageRemoveEventReceiver::class.java.simpleName)
    }
}
