package com.amazon.tv.launcher.live.data

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.livetv.corev2.data.source.ProfileIdProvider
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

/**
 * Implementation of [ProfileIdProvider] backed by the shared [ProfileDataRepository].
 *
 * The in-memory [ProfileDataRepository.profileData] value is used when present; otherwise the
 * latest value of [ProfileDataRepository.activeProfile], cached in a hot state flow, is used.
 */
class ProfileIdProviderImpl @Inject constructor(
    private val profileDataRepository: ProfileDataRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
) : ProfileIdProvider {

    /**
     * Nothing here cancels this scope, so the eager collection below runs for the life of this
     * instance.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + coroutineContextProvider.default,
    )

    /**
     * Hot state flow mirroring [ProfileDataRepository.activeProfile], started eagerly.
     */
    private val cachedProfileId = profileDataRepository.activeProfile.stateIn(
        scope = coroutineScope,
        started = SharingStarted.Eagerly,
        initialValue = UNKNOWN_PROFILE_FALLBACK,
    )

    /**
     * Until activeProfile emits, cachedProfileId holds UNKNOWN_PROFILE_FALLBACK, so that string
     * comes back through the second branch; the last branch applies whenever the flow's latest
     * value is null.
     */
    override fun getActiveProfileId(): String =
        // Fast path: in-memory profile already loaded.
        profileDataRepository.profileData.value?.profileId
            // Otherwise: latest value of the cached active profile flow.
            ?: cachedProfileId.value
            // Last resort: we have never obtained a valid profile ID.
            ?: UNKNOWN_PROFILE_FALLBACK

    companion object {
        /**
         * Returned both before the first emission and for a null profile, so callers cannot tell
         * these cases apart.
         */
        private const val UNKNOWN_PROFILE_FALLBACK = "unknown-profile-id"
        private val TAG = Utils.safeTag(ProfileIdProviderImpl::class.java.simpleName)
    }
}
