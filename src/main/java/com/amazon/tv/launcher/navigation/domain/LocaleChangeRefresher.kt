/*
 * Re-sends the destination list request whenever a locale value reaches this collector, logging
 * the attempt at info level first.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

internal class LocaleChangeRefresher(
    private val repository: DestinationRepository,
) : FlowCollector<Locale> {
    override suspend fun emit(value: Locale) {
        if (Logger.isLogEnabled(DestinationRepository.TAG, Log.INFO)) {
            Log.i(DestinationRepository.TAG, "Attempting to refresh DestinationList due to locale change")
        }
        // Every emitted locale triggers a request, even a repeat; the locale value itself is not
        // read.
        repository.mbProxy.makeRequest("[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]")
    }
}
