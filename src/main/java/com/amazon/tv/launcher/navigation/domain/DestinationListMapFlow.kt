/*
 * Wraps a nullable destination response flow. Each collect collects the source anew through a
 * DestinationListMapCollector built from the downstream collector and the repository.
 */
package com.amazon.tv.launcher.navigation.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestinationListMapFlow(
    private val source: Flow<DestinationResponse?>,
    private val repository: DestinationRepository,
) : Flow<DestinationResponse?> {
    override suspend fun collect(collector: FlowCollector<DestinationResponse?>) {
        source.collect(DestinationListMapCollector(collector, repository))
    }
}
