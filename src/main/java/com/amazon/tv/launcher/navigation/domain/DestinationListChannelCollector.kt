/*
 * Forwards each destination list a flow emits into a producer's channel, so a flow can feed a
 * channel-backed producer.
 */
package com.amazon.tv.launcher.navigation.domain

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class DestinationListChannelCollector(
    private val scope: ProducerScope<NavigationModel.DestinationList>,
) : FlowCollector<NavigationModel.DestinationList> {
    /**
     * send suspends while the channel is full and throws if the channel is already closed.
     */
    override suspend fun emit(value: NavigationModel.DestinationList) = scope.send(value)
}
