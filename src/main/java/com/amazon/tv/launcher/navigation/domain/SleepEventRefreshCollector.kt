/*
 * Collects sleep events filtered down to screen-on and refreshes the destination list for each
 * one, suspending until the event flow ends.
 */
package com.amazon.tv.launcher.navigation.domain

import kotlinx.coroutines.CoroutineScope

internal class SleepEventRefreshCollector(
    private val repository: DestinationRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        SleepScreenOnFlow(repository.sleepStateRepository.sleepEvents)
            .collect(SleepEventRefresher(repository))
    }
}
