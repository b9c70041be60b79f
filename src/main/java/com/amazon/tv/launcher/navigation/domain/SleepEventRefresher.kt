/*
 * Logs a wake message and re-sends the destination list request for every sleep event it receives.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.SleepStateRepository.SleepEvent
import kotlinx.coroutines.flow.FlowCollector

internal class SleepEventRefresher(
    private val repository: DestinationRepository,
) : FlowCollector<SleepEvent> {
    /**
     * The event type is not checked here; when it is run through SleepScreenOnFlow, only SCREEN_ON
     * events reach it.
     */
    override suspend fun emit(value: SleepEvent) {
        if (Logger.isLogEnabled(DestinationRepository.TAG, Log.INFO)) {
            Log.i(DestinationRepository.TAG, "Attempting to refresh DestinationList due to wake")
        }
        repository.mbProxy.makeRequest("[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]")
    }
}
