/*
 * Builds the launcher's navigation destination list as a flow and holds the fixed offline list.
 * getDestinationList picks the offline list or getDestinationFromMediaBrowse according to the user
 * mode. getDestinationFromMediaBrowse waits for startup, requests the list through the media
 * browse proxy, counts null or empty responses, converts them with DestinationListFlow, adds the
 * profile avatar and drops repeats. Each distinct list is then emitted again at every
 * visibility-window transition found by nextUpdate, except while the enableVisibilityUpdates flag,
 * driven by the sleep state, is false. The top-level helpers filter destinations and tabs by those
 * windows at a given time.
 */
package com.amazon.tv.launcher.navigation.domain

import android.util.Log
import com.amazon.firecard.card.CardTarget
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.launcher.common.LocaleRepository
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.launcher.common.SleepStateRepository
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Destination
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Tab
import com.amazon.tv.launcher.profile.ProfileMetadata
import com.amazon.tv.launcher.sdk.core.VMP
import com.amazon.tv.launcher.startup.task.HomeScreenFullLoadKickStartTask
import com.amazon.tv.launcher.usermode.ui.UserModeManager
import com.amazon.tv.mediabrowse.model.DestinationList as MainDestinationList
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Keeps utilityDestinations as they are and filters only the main destinations. copy runs the
 * DestinationList checks again. It throws IllegalArgumentException if filtering removes the
 * default Standard destination, or the default tab of a remaining Standard destination.
 */
fun NavigationModel.DestinationList.activeOnly(now: Long): NavigationModel.DestinationList =
    copy(utilityDestinations, filterByVisibility(destinations, now))

/** Drops destinations outside their visibility window, and hidden tabs inside the remaining ones. */
fun filterByVisibility(
    destinations: List<NavigationModel.Destination>,
    now: Long,
): List<NavigationModel.Destination> =
    destinations
        .filter { isVisible(it.visibilityWindow, now, it.id) }
        .map { destination ->
            when (destination) {
                is NavigationModel.Destination.Internal.Standard ->
                    destination.copy(tabs = destination.tabs.filter { isVisible(it.visibilityWindow, now, it.tabId) })

                is NavigationModel.Destination.Internal.Utility ->
                    destination.copy(tabs = destination.tabs.filter { isVisible(it.visibilityWindow, now, it.tabId) })

                else -> destination
            }
        }

/**
 * A null window always counts as visible. Otherwise, the state that getState computes for now
 * decides the result through isInWindow. Each hidden id is logged at INFO when that level is
 * enabled for the repository's tag.
 */
private fun isVisible(window: VisibilityWindow?, now: Long, id: String): Boolean {
    val hidden = window != null && !isInWindow(getState(window, now))
    val visible = !hidden
    if (!visible) {
        val tag = DestinationRepository.TAG
        if (Logger.isLogEnabled(tag, Log.INFO)) {
            Log.i(tag, "$id invisible: $window, now=$now")
        }
    }
    return visible
}

/**
 * The enableVisibilityUpdates flag and timeProvider belong to the instance. Every collection of
 * getDestinationFromMediaBrowse on the same instance shares them.
 */
class DestinationRepository @Inject constructor(
    internal val mbProxy: MBProxy,
    internal val profileDataRepository: ProfileDataRepository,
    private val userModeManager: UserModeManager,
    internal val sleepStateRepository: SleepStateRepository,
    private val homeScreenFullLoadKickStartTask: HomeScreenFullLoadKickStartTask,
    private val coroutineContextProvider: CoroutineContextProvider,
    internal val localeRepository: LocaleRepository
) {

    companion object {
        /**
         * The top-level isVisible logging also uses this tag.
         */
        val TAG: String = Utils.safeTag(DestinationRepository::class.java.simpleName)
    }

    /**
     * Starts true, so visibility re-emission runs before the sleep state first reports.
     */
    private val _enableVisibilityUpdates = MutableStateFlow(true)
    internal val enableVisibilityUpdates: StateFlow<Boolean> = _enableVisibilityUpdates.asStateFlow()

    /**
     * tryEmit on a MutableStateFlow never suspends or fails. Setting the value the flow already
     * holds does not wake waiters again.
     */
    fun enableVisibilityUpdates(enable: Boolean) {
        _enableVisibilityUpdates.tryEmit(enable)
    }

    fun interface TimeProvider {
        fun now(): Long
    }

    /**
     * Only this class can replace it. The default reads wall-clock milliseconds, which serve as
     * now for nextUpdate.
     */
    var timeProvider: TimeProvider = TimeProvider { System.currentTimeMillis() }
        private set

    /**
     * Builds a fresh list on each call. The utility row holds Profiles (an external intent) and
     * Settings, plus Inputs when the device supports inputs; offlineDestination is the main row.
     * Settings and Inputs are Standard destinations but not default, and each has one default tab,
     * as the DestinationList checks require.
     */
    fun getOfflineDestination(): NavigationModel.DestinationList {
        return NavigationModel.DestinationList(
            utilityDestinations = listOf(
                Destination.External(
                    id = "profile_destination",
                    csId = "profile_id",
                    name = "Profiles",
                    icon = NavigationModel.Icon.PROFILE,
                    intentUri = "#Intent;action=com.amazon.tv.action.LAUNCH_PROFILE_PICKER;" +
                        "S.source=Launcher;end"
                ),
                NavigationModel.Destination.Internal.Standard(
                    id = "settings_destination",
                    csId = "settings_destination",
                    name = "Settings",
                    icon = NavigationModel.Icon.SETTINGS,
                    tabs = listOf(
                        NavigationModel.Tab.Text(
                            tabId = "settings_tab",
                            csId = "settings_tab",
                            vmpReference = VMP.Reference(
                                route = "settings_browse",
                                reference = NavigationModel.VmpReference.SingleReference("")
                            ),
                            text = "Settings",
                            isDefault = true
                        )
                    ),
                    nodeIds = listOf("l_settings")
                )
            ).plus(appendInputsIfApplicable()),
            destinations = offlineDestination
        )
    }

    /**
     * One default Standard destination with one default tab: the minimum the DestinationList
     * checks accept for the main row.
     */
    private val offlineDestination: List<NavigationModel.Destination> = listOf(
        NavigationModel.Destination.Internal.Standard(
            id = "home_destination",
            csId = "movies_and_tv_destination",
            name = "Movies and TV",
            icon = NavigationModel.Icon.HOME,
            nodeIds = emptyList(),
            tabs = listOf(
                NavigationModel.Tab.Icon(
                    tabId = "offline_home_tab_id",
                    csId = "offline_home_tab_id",
                    vmpReference = VMP.Reference(
                        route = "offline_mode_browse",
                        reference = NavigationModel.VmpReference.SingleReference("network_settings_screen")
                    ),
                    text = "Home",
                    icon = NavigationModel.Icon.HOME,
                    isDefault = true
                )
            ),
            tabSpacing = NavigationModel.Destination.Internal.Standard.TabSpacing.SMALL,
            isDefault = true
        )
    )


    /**
     * Shared tab list. home_tab is its only default tab, so every Standard destination built on
     * this list passes the one-default-tab check.
     */
    private val baseDests: List<NavigationModel.Tab> = listOf(
        Tab.Icon(
            tabId = "search_tab",
            csId = "search_tab",
            vmpReference = VMP.Reference(
                route = "find",
                reference = NavigationModel.VmpReference.SingleReference("[reftype=mb/screen,refid=BROWSE_V2]")
            ),
            text = "Search",
            icon = NavigationModel.Icon.SEARCH,
            nodeIds = listOf("KT_NAV_MENU_FIND")
        ),
        Tab.Text(
            tabId = "home_tab",
            csId = "home_tab",
            vmpReference = VMP.Reference(
                route = "standard_browse",
                reference = NavigationModel.VmpReference.StandardBrowseReference(
                    frReference = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]",
                    gridReference = "[reftype=mb/screen,refid=HOME_DEFAULT]"
                )
            ),
            text = "Home",
            isDefault = true
        ),
        Tab.Text(
            tabId = "live_tab",
            csId = "live_tab",
            vmpReference = VMP.Reference(
                route = "standard_browse",
                reference = NavigationModel.VmpReference.StandardBrowseReference(
                    frReference = "[reftype=bc,refid=LIVE_FEATURED_ROTATOR]",
                    gridReference = "[reftype=mb/screen,refid=LIVE_DEFAULT]"
                )
            ),
            text = "Live",
            nodeIds = listOf("KT_NAV_MENU_LIVE")
        ),
        Tab.Text(
            tabId = "free_tab",
            csId = "free_tab",
            vmpReference = VMP.Reference(
                route = "standard_browse",
                reference = NavigationModel.VmpReference.StandardBrowseReference(
                    frReference = "[reftype=bc,refid=FREE_FEATURED_ROTATOR]",
                    gridReference = "[reftype=mb/screen,refid=FREE]"
                )
            ),
            text = "Free",
            nodeIds = listOf("KT_NAV_MENU_FREE")
        ),
        Tab.Text(
            tabId = "library_tab",
            csId = "library_tab",
            vmpReference = VMP.Reference(
                route = "standard_browse",
                reference = NavigationModel.VmpReference.StandardBrowseReference(
                    frReference = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]",
                    gridReference = "[reftype=mb/screen,refid=LIBRARY]"
                )
            ),
            text = "My Stuff",
            nodeIds = listOf("KT_NAV_MENU_LIBRARY")
        )
    )

    /**
     * Only home_destination is marked default. The three destinations built on baseDests share the
     * same tab instances.
     */
    private val defaultDestinationList: List<NavigationModel.Destination> = listOf(
        NavigationModel.Destination.Internal.Standard(
            id = "home_destination",
            csId = "movies_and_tv_destination",
            name = "Movies and TV",
            icon = NavigationModel.Icon.HOME,
            nodeIds = listOf("KT_NAV_MENU_MOVIES", "KT_NAV_MENU_TV"),
            tabs = baseDests,
            tabSpacing = NavigationModel.Destination.Internal.Standard.TabSpacing.SMALL,
            isDefault = true
        ),
        NavigationModel.Destination.Internal.Standard(
            id = "free_destination",
            csId = "free_destination",
            name = "Free",
            icon = NavigationModel.Icon.LIVE,
            tabs = baseDests
        ),
        Destination.Internal.Standard(
            id = "games_destination",
            csId = "games_destination",
            name = "Games",
            icon = NavigationModel.Icon.GAMES,
            nodeIds = listOf("KT_NAV_MENU_GAMES"),
            tabs = baseDests
        ),
        Destination.Internal.Standard(
            id = "apps_destination",
            csId = "apps_destination",
            name = "Apps",
            icon = NavigationModel.Icon.APPS,
            tabs = listOf(
                Tab.Text(
                    tabId = "apps_tab",
                    csId = "apps_tab",
                    vmpReference = VMP.Reference(
                        route = "standard_browse",
                        reference = NavigationModel.VmpReference.StandardBrowseReference(
                            frReference = "",
                            gridReference = "[reftype=mb/screen,refid=APP_OVERFLOW]"
                        )
                    ),
                    text = "Apps",
                    isDefault = true
                )
            ),
            nodeIds = listOf("l_apps")
        )
    )

    private fun appendInputsIfApplicable(): List<NavigationModel.Destination> {
        // Read on every call, so each offline list reflects the device's current answer.
        val inputSupport = DeviceInfo.getInstance().hasInputSupport()
        return if (inputSupport) listOf(
            Destination.Internal.Standard(
                id = "inputs_destination",
                csId = "Inputs_destination",
                name = "Inputs",
                icon = NavigationModel.Icon.INPUTS,
                tabs = listOf(
                    Tab.Icon(
                        tabId = "inputs_tab",
                        csId = "inputs_tab",
                        vmpReference = VMP.Reference(
                            route = "inputs",
                            reference = NavigationModel.VmpReference.SingleReference(
                                CardTarget.TARGET_HOME_INPUTS
                            )
                        ),
                        text = "Inputs",
                        icon = NavigationModel.Icon.INPUTS,
                        nodeIds = listOf("KT_NAV_MENU_INPUT"),
                        isDefault = true
                    )
                )
            )
        ) else emptyList()
    }

    fun getDestinationList(): Flow<NavigationModel.DestinationList> {
        // Switching user mode cancels the previous source. Basic (non-member) and offline modes
        // get the fixed offline list and never reach the media browse request.
        return userModeManager.userMode.flatMapLatest { userMode ->
            if (userMode != UserModeManager.UserMode.Normal) {
                // flowOf emits this one list and completes. The mode flow stays collected, so the
                // next mode change replaces it.
                flowOf(getOfflineDestination())
            } else {
                getDestinationFromMediaBrowse()
            }
        }
    }

    /**
     * channelFlow lets the two launched collectors run as children of this producer beside the
     * main pipeline. They are cancelled with the producer when collection stops.
     */
    fun getDestinationFromMediaBrowse(): Flow<NavigationModel.DestinationList> = channelFlow {
        // Suspends until startupFinished yields true. No request or listener starts before then.
        homeScreenFullLoadKickStartTask.startupFinished.first { it }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "get Destination From MediaBrowse")
        }

        // Each awake value sets the flag that the refresh loop checks at the end of every pass.
        launch(coroutineContextProvider.default) {
            // Visibility windows are not re-evaluated while the device sleeps
            sleepStateRepository.isAwake.collect { awake ->
                enableVisibilityUpdates(awake)
            }
        }

        launch(coroutineContextProvider.default) {
            // Only logs each locale it sees; it does not rebuild the list.
            localeRepository.activeLocale.collect { locale ->
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "locale changed: $locale")
                }
            }
        }

        // Starts a counter at 3 that drops by one, with a warning, for each null or empty list
        // until it reaches 0. Every value passes on unchanged. For example, null, empty, null,
        // null gives 2, 1, 0, 0 with three warnings.
        statefulEffect(
            mbProxy.getInternal(
                "[reftype=mb/destinationlist,refid=DESTINATION_LIST_BURTON]",
                MainDestinationList::class,
                true
            ).map { response ->
                // Only a successful response carries a list; any other becomes null, which
                // converts to the offline destination below.
                (response as? MediaBrowseResponse.Success)?.resultObject as? MainDestinationList
            }.onEach { destination ->
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "mediabrowse emits: $destination")
                }
            },
            3
        ) { emptyResponsesLeft, destinationList ->
            if ((destinationList == null || destinationList.destinations.isEmpty()) && emptyResponsesLeft > 0) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Something went wrong while parsing MediaBrowse DestinationList response")
                }
                emptyResponsesLeft - 1
            } else {
                emptyResponsesLeft
            }
        }
            .let { DestinationListFlow(it, this@DestinationRepository) }
            .map { destinationList ->
                updateProfileAvatar(destinationList, profileDataRepository.profileData.value)
            }
            .distinctUntilChanged()
            .transformLatest { destinationList ->
                while (true) {
                    // now is read before emit, which can suspend while send waits. nextUpdate
                    // therefore measures from the moment the list was about to be emitted.
                    val now = timeProvider.now()
                    // The same list is emitted again on each pass. distinctUntilChanged sits
                    // upstream, so these repeats reach send.
                    emit(destinationList)

                    // If no main destination or tab has a window, this loop ends. transformLatest
                    // then waits for the next upstream list, and any new list cancels a pending
                    // delay or wait.
                    val awaitUntil = destinationList.nextUpdate(now)
                        ?: break

                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "nextUpdate = $awaitUntil")
                    }

                    // Wait until next update tick
                    if (awaitUntil > 0) {
                        // delay takes the duration as milliseconds. A value of 0 or less skips the
                        // wait and emits again at once. For example, transitions due in 5000 and
                        // 2000 give a 2000 ms wait.
                        delay(awaitUntil)
                    }
                    // Suspends while the device sleeps. Once the flag is true again, the loop
                    // reads now again and emits.
                    enableVisibilityUpdates.first { it }
                }
            }.onEach { destination ->
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "emit to client $destination")
                }
            }.collect { destination ->
                send(destination)
            }
    }

    /**
     * The state lives inside the flow block, so each collection starts from initialState. The
     * state is updated before each value is emitted and is never emitted itself.
     */
    private fun <T> statefulEffect(
        flow: Flow<T>,
        initialState: Int,
        onEachW: (Int, T) -> Int
    ): Flow<T> {
        return flow {
            var state = initialState
            flow.collect { value ->
                state = onEachW(state, value)
                emit(value)
            }
        }
    }

    /**
     * Receives profileData.value as read when each list arrives, so a later profile change takes
     * effect only with the next upstream list. Null metadata returns the list as it is. Otherwise,
     * only utility destinations with the profile id get an ImageUrl icon of the avatar, falling
     * back to the PROFILE image id.
     */
    internal fun updateProfileAvatar(
        landingPageModel: NavigationModel.DestinationList,
        profileMetadata: ProfileMetadata?
    ) =
        if (profileMetadata == null) {
            landingPageModel
        } else {
            landingPageModel.copy(
                utilityDestinations = landingPageModel.utilityDestinations.map { destination ->
                    if (destination.isProfileDestination()) {
                        // All three destination types are listed, so the when covers the whole
                        // sealed interface.
                        when (destination) {
                            is NavigationModel.Destination.Internal.Utility -> destination.copy(
                                icon = NavigationModel.Icon.ImageUrl(
                                    url = profileMetadata.avatarUri, fallbackResourceId = NavigationModel.Icon.PROFILE.id
                                )
                            )

                            is NavigationModel.Destination.Internal.Standard -> destination.copy(
                                icon = NavigationModel.Icon.ImageUrl(
                                    url = profileMetadata.avatarUri, fallbackResourceId = NavigationModel.Icon.PROFILE.id
                                )
                            )

                            is NavigationModel.Destination.External -> destination.copy(
                                icon = NavigationModel.Icon.ImageUrl(
                                    url = profileMetadata.avatarUri, fallbackResourceId = NavigationModel.Icon.PROFILE.id
                                )
                            )
                        }
                    } else {
                        destination
                    }
                }
            )
        }

    /**
     * Returns the smallest durationUntilTransition among the windows of the main destinations and
     * their tabs, or null when none has one. Utility destinations are not considered. A
     * destination's tabs count even when that destination is outside its own window.
     */
    internal fun NavigationModel.DestinationList.nextUpdate(now: Long): Long? {
        // Calculates how long our components change states based on tabs and destinations.
        // For the destinations, we should schedule the earliest time it changes states
        val nextUpdate = destinations.flatMap { component ->
            when (component) {
                is Destination.Internal -> {
                    component.tabs.map {
                        // Tabs without a window give null here, and mapNotNull drops every null
                        // entry before the minimum is taken.
                        it.visibilityWindow?.let { window -> getState(window, now) }
                    }.mapNotNull { state ->
                        state?.durationUntilTransition
                    }
                }

                is Destination.External -> {
                    // External destinations have no tabs, so only their own window counts.
                    emptyList()
                }
            }.plus(
                listOfNotNull(
                    component.visibilityWindow?.let { window -> getState(window, now) }?.durationUntilTransition
                )
            )
        }.minOrNull()

        return nextUpdate
    }

}
