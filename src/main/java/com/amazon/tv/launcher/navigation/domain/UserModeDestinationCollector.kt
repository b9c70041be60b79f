/*
 * Picks the destination source for the given user mode and forwards all of its emissions,
 * suspending until that source completes. Normal mode pairs media-browse destinations with profile
 * data, while basic and offline modes use the offline destination with avatar updates.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.usermode.ui.UserModeManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class UserModeDestinationCollector(private val repository: DestinationRepository) {

    suspend operator fun invoke(
        collector: FlowCollector<NavigationModel.DestinationList>,
        mode: UserModeManager.UserMode,
    ) {
        val tag = DestinationRepository.TAG
        if (Logger.isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, "userMode: $mode")
        }
        val flow = when (mode) {
            // combine emits only after both flows have produced a value, then again whenever
            // either changes, using the other's latest value.
            UserModeManager.UserMode.Normal -> combine(
                repository.getDestinationFromMediaBrowse(),
                repository.profileDataRepository.profileData
            ) { list, metadata ->
                repository.updateProfileAvatar(list, metadata)
            }

            UserModeManager.UserMode.BasicMode,
            UserModeManager.UserMode.OfflineMode ->
                OfflineDestinationAvatarFlow(
                    repository.profileDataRepository.profileData,
                    repository
                )

        }

        collector.emitAll(flow)
    }
}
