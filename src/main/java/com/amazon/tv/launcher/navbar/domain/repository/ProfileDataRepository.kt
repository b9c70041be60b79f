/*
 * Turns the current profile's metadata and the active profile ID into flows fed by listener
 * callbacks, plus StateFlows built on top of them. Each callbackFlow registers its listener when
 * collection starts and unregisters it when the collector cancels. The StateFlows map any error to
 * null and share the upstream only while subscribed, keeping it alive for 5000 ms after the last
 * subscriber leaves.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.profile.ProfileMetadata
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.util.NavMenuController
import com.amazon.tv.util.Utils

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ProfileDataRepository @Inject constructor(
    private val navMenuController: NavMenuController,
    private val userIdentityManager: UserIdentityManager,
    private val coroutineContextProvider: CoroutineContextProvider
) {

    companion object {
        private val TAG = Utils.safeTag(ProfileDataRepository::class.java.simpleName)
    }

    /**
     * A getter, so each access returns a new cold flow, and each collector registers its own
     * listener.
     */
    val currentProfileData: Flow<Result<ProfileMetadata>>
        get() = callbackFlow {
            val listener = UserIdentityManager.IProfileUpdateListener { profileMetadata ->
                trySend(Result.Success(profileMetadata))
            }

            val registrationSuccess = navMenuController.registerCurrentProfileUpdateListener(listener)

            // On failed registration one error is emitted, but the flow stays open until
            // cancelled.
            if (!registrationSuccess) {
                send(Result.Error.General("We were not able to register an IProfileListener with the NavMenuController"))
            }

            // Suspends the producer until cancellation, so the listener lives exactly as long as
            // collection.
            awaitClose {
                navMenuController.unregisterCurrentProfileUpdateListener(listener)
            }
        }

    fun getActiveProfileID(): Flow<Result<String>> =
        callbackFlow {
            val listener = UserIdentityManager.IProfileIDChangeListener { result ->
                trySend(Result.Success(result))
            }
            // Emits the current ID first so collectors need not wait for a change; when it is
            // null, nothing arrives until the listener fires.
            val activeProfileID: String? = userIdentityManager.activeProfileID
            if (activeProfileID != null) {
                send(Result.Success(activeProfileID))
            }

            userIdentityManager.registerProfileIDChangeListener(listener)

            awaitClose {
                userIdentityManager.unregisterProfileIDChangeListener(listener)
            }
        }

    /**
     * Built once at construction and shared; an error and "no data yet" both read as null.
     */
    val profileData: StateFlow<ProfileMetadata?> =
        currentProfileData
            .map { if (it is Result.Success) it.data else null }
            .stateIn(
                scope = CoroutineScope(coroutineContextProvider.default),
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null
            )

    // A new StateFlow is built on every access.
    val activeProfile: StateFlow<String?>
        get() = getActiveProfileID()
            .map { if (it is Result.Success) it.data else null }
            .stateIn(
                scope = CoroutineScope(coroutineContextProvider.default),
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = null
            )
}
