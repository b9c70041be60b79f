/*
 * Maps each possibly-null profile metadata value to the offline destination list with its avatar
 * updated from that metadata. getOfflineDestination is called again for every value.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.launcher.profile.ProfileMetadata
import kotlinx.coroutines.flow.FlowCollector

class OfflineDestinationAvatarCollector(
    private val collector: FlowCollector<NavigationModel.DestinationList>,
    private val repository: DestinationRepository
) : FlowCollector<ProfileMetadata?> {

    override suspend fun emit(value: ProfileMetadata?) {
        val result =
            repository.updateProfileAvatar(
                repository.getOfflineDestination(),
                value
            )
        collector.emit(result)
    }
}
