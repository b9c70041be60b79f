/*
 * Writes an info log line for each destination list emission, but only when logging is enabled for
 * the repository tag.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger

internal class DestinationListEmitLogger {
    suspend operator fun invoke(destinations: NavigationModel.DestinationList) {
        // Only the event is logged; the list contents are not.
        if (Logger.isLogEnabled(DestinationRepository.TAG, Log.INFO)) {
            Log.i(DestinationRepository.TAG, "emit destination list")
        }
    }
}
