package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.launcher.profile.ProfileMetadata
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow: every collect subscribes to the profile updates again, turning each into the offline
 * destination list with that profile's avatar.
 */
class OfflineDestinationAvatarFlow(
    private val source: Flow<ProfileMetadata?>,
    private val repository: DestinationRepository,
) : Flow<NavigationModel.DestinationList> {
    override suspend fun collect(collector: FlowCollector<NavigationModel.DestinationList>) {
        source.collect(OfflineDestinationAvatarCollector(collector, repository))
    }
}
