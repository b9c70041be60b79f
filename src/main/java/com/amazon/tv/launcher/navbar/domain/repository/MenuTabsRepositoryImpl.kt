/*
 * Serves navigation-bar tabs per reference string, each backed by its own state flow that starts
 * in a loading state. getMenuTabs returns that flow combined with current profile data and starts
 * a refresh. refreshMenuTabs fetches the reference on a background scope, retries failures,
 * follows one redirect and pushes the converted result into the same flow. Both paths share the
 * map, so whichever runs first creates the flow.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import com.amazon.tv.launcher.common.ResourceLoader
import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.DispatcherProvider
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.launcher.common.entity.Result
import com.amazon.tv.launcher.navbar.domain.converter.NavBarConverter
import com.amazon.tv.launcher.navbar.viewmodel.NavBarState
import com.amazon.tv.launcher.profile.ProfileMetadata
import com.amazon.tv.mediabrowse.controller.ServiceController
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class MenuTabsRepositoryImpl @Inject constructor(
    private val dispatcherProvider: DispatcherProvider,
    val mbDataSource: ServiceController,
    val navBarConverter: NavBarConverter,
    private val profileDataRepository: ProfileDataRepository,
    val resourceLoader: ResourceLoader
) : MenuTabsRepository {
    private val scope = CoroutineScope(dispatcherProvider.getDefault())
    private val currentTabs: ConcurrentHashMap<String, MutableStateFlow<NavBarState>> =
        ConcurrentHashMap()

    /**
     * The refresh in apply runs when this is called, not when the flow is collected, so each call
     * issues a new request.
     */
    override fun getMenuTabs(reference: String): Flow<NavBarState> =
        currentTabs.computeIfAbsent(reference) { MutableStateFlow(REPO_LOADING) }
            .combine(profileDataRepository.currentProfileData) { navBarState, result ->
                if (navBarState is NavBarState.Success && result is Result.Success<ProfileMetadata>) {
                    NavBarState.Success(
                        navBarState.navBarModel.mapWithProfileData(
                            result.data,
                            resourceLoader
                        )
                    )
                } else {
                    navBarState
                }
            }
            .apply { refreshMenuTabs(reference) }

    override fun refreshMenuTabs(reference: String) {
        scope.launch {
            var response = CallbackHelpers.requestCacheableObject(mbDataSource, reference)
            // Retry failed requests up to three more times
            var retries = 0
            // The postfix increment lets the check pass at 0, 1 and 2, so at most four requests
            // are made here.
            while (response is MediaBrowseResponse.Failure && retries++ < 3) {
                response = CallbackHelpers.requestCacheableObject(mbDataSource, reference)
            }
            // Only one redirect is followed, and its response is not retried.
            if (response is MediaBrowseResponse.Redirect) {
                response = CallbackHelpers.requestCacheableObject(
                    mbDataSource, response.resultObject.redirect
                )
            }
            // computeIfAbsent covers a refresh started before getMenuTabs; the converted response
            // is emitted whatever its type.
            currentTabs.computeIfAbsent(reference) { MutableStateFlow(REPO_LOADING) }.tryEmit(
                with(navBarConverter) { response.toDomain() }
            )
        }
    }

    companion object {
        /**
         * Shared initial value for every new per-reference flow.
         */
        private val REPO_LOADING = NavBarState.Loading("Repository Loading")
    }
}
