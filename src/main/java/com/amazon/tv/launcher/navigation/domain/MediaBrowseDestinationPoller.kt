/*
 * Emits the list filtered to entries active now. It then repeatedly sleeps until the repository's
 * next update time, waits for visibility updates to be enabled and re-emits. It stops once
 * nextUpdate returns null.
 */
package com.amazon.tv.launcher.navigation.domain

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class MediaBrowseDestinationPoller(
    private val repository: DestinationRepository
) {
    suspend operator fun invoke(
        collector: FlowCollector<NavigationModel.DestinationList>,
        list: NavigationModel.DestinationList,
    ) {
        var now = repository.timeProvider.now()
        collector.emit(list.activeOnly(now))

        while (true) {
            val delayTime = with(repository) { list.nextUpdate(now) } ?: break

            delay(delayTime)
            // Wait until visibility updates are enabled before re-emitting
            repository.enableVisibilityUpdates.first { it }
            // The time is read after the visibility wait, so filtering and the next delay use the
            // actual emission time.
            now = repository.timeProvider.now()

            collector.emit(list.activeOnly(now))
        }
    }
}
