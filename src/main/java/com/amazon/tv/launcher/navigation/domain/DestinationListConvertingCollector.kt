/*
 * Converts each nullable server destination list into a navigation-model list and forwards it to
 * the wrapped collector. It falls back to the repository's offline destination when the value is
 * null or building the model throws.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.model.DestinationList
import kotlinx.coroutines.flow.FlowCollector

class DestinationListConvertingCollector(
    private val collector: FlowCollector<NavigationModel.DestinationList>,
    private val repository: DestinationRepository
) : FlowCollector<DestinationList?> {
    override suspend fun emit(value: DestinationList?) {

        val destinations = if (value == null) {
            val tag = DestinationRepository.TAG
            if (Logger.isLogEnabled(tag, Log.ERROR)) {
                Log.e(tag, "Received empty destinationList, fallback to use default destination")
            }
            repository.getOfflineDestination()
        } else {
            // Both conversions run before the try. An exception from DestinationConverter
            // therefore propagates to the caller, and only a failure in the
            // NavigationModel.DestinationList constructor falls back to the offline destination.
            val utilityDestinations = with(DestinationConverter) { value.utilityDestinations.toDestinationList() }
            val destinations = with(DestinationConverter) { value.destinations.toDestinationList() }
            try {
                NavigationModel.DestinationList(
                    utilityDestinations,
                    destinations
                )
            } catch (e: Exception) {
                val tag = DestinationRepository.TAG
                if (Logger.isLogEnabled(tag, Log.ERROR)) {
                    Log.e(
                        tag,
                        "Failed to parse DestinationList from Server, fallback to use default destination. Exception: $e"
                    )
                }
                repository.getOfflineDestination()
            }
        }

        collector.emit(destinations)
    }
}
