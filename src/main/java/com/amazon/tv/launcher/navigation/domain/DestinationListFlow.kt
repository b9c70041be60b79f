/*
 * A cold flow that, on each collect, re-collects upstream through a
 * DestinationListConvertingCollector, so every nullable server list arrives downstream as a
 * navigation model.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.model.DestinationList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DestinationListFlow(
    private val upstream: Flow<DestinationList?>,
    private val repository: DestinationRepository
) : Flow<NavigationModel.DestinationList> {

    override suspend fun collect(collector: FlowCollector<NavigationModel.DestinationList>) {
        upstream.collect(DestinationListConvertingCollector(collector, repository))
    }

}
