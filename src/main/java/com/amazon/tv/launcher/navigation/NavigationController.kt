/*
 * Keeps the navigation state (active internal destination and tab, backstack, generation counter,
 * focus target) and turns it into view model containers whose lifecycles follow the hosting
 * fragment. Destination lists from DestinationRepository enter through collectDestinationList
 * while the recorded lifecycle is at least STARTED, and interactions enter through
 * onNavigationInteraction; both write the private _navigationState. The public navigationState
 * combines that state with the lifecycle, the active profile and the locale, and emits each input
 * state twice: first with only the active tab's container built, then with every required
 * container. External destinations are started as activity intents, and workPoolOrchestrator
 * receives the published state together with keyFlow. The lifecycle callbacks must feed
 * fragmentLifeCycle before destination lists are processed or contextual lookups are tried.
 */
package com.amazon.tv.launcher.navigation

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.LocaleRepository
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.coroutine.MainDispatcherLazyYielder
import com.amazon.tv.launcher.common.coroutine.PausableWorkerCoroutineContextProvider
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.grid.domain.GridRepository
import com.amazon.tv.launcher.navbar.domain.repository.NotificationRepository
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.launcher.navigation.domain.DestinationRepository
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMPF
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.launcher.sdk.core.ActionExecutorImpl
import com.amazon.tv.launcher.sdk.core.LauncherContextImpl
import com.amazon.tv.launcher.sdk.core.Metricalytics
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.sdk.core.VMP
import com.amazon.tv.launcher.startup.IsFirstBootChecker
import com.amazon.tv.launcher.ui.data.NavigateToNode
import com.amazon.tv.launcher.util.BurtonSoundPool
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.util.Utils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*

class NavigationController @Inject constructor(
    private val destinationRepository: DestinationRepository,
    notificationRepository: NotificationRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
    internal val vmpf: BrowseAreaVMPF,
    internal val lazyYielder: MainDispatcherLazyYielder,
    private val gridRepository: GridRepository,
    private val actionExecutor: ActionExecutorImpl,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val isFirstBootChecker: IsFirstBootChecker,
    private val profileDataRepository: ProfileDataRepository,
    private val localeRepository: LocaleRepository,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val burtonSoundPool: BurtonSoundPool,
    private val workPoolOrchestrator: WorkPoolOrchestrator,
) : DefaultLifecycleObserver {
    // Where the newly active tab lies relative to the previous one within the same destination.
    // computePreviousLocation yields LEFT or RIGHT only for adjacent tabs and UNKNOWN otherwise,
    // and it never chooses ACTIVE.
    enum class Location {
        UNKNOWN,
        ACTIVE,
        LEFT,
        RIGHT,
    }

    // Held weakly, so this controller does not keep the activity alive. The fully-drawn callback
    // in constructViewModelContainer skips reporting when the reference is unset or cleared.
    var activity: WeakReference<Activity>? = null

    // Passed with the published state to workPoolOrchestrator.orchestrateWork. The Unit emitted at
    // creation sits in the single replay slot, so a collector that starts later still gets one
    // value at once. With one extra buffer slot and DROP_OLDEST, tryEmit never fails and the
    // oldest values are dropped first.
    val keyFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).apply { tryEmit(Unit) }
    // The last lifecycle state reported by the four lifecycle callbacks. It stays INITIALIZED
    // until the first of them runs, and until then destination lists are held back and contextual
    // lookups are skipped.
    private val _fragmentLifeCycle = MutableStateFlow(Lifecycle.State.INITIALIZED)
    val fragmentLifeCycle: StateFlow<Lifecycle.State> = _fragmentLifeCycle.asStateFlow()
    // Shared by every collector this controller starts, including the derived state flow and the
    // external-launch pipeline. It must be declared before the properties below that launch into
    // it during construction.
    private val scope: CoroutineScope = CoroutineScope(coroutineContextProvider.default)

    // True while the destination slideout is shown. Show and Hide interactions set it, and a
    // change of navigation generation forces it back to false.
    private val _destinationSlideoutActive = MutableStateFlow(false)
    val destinationSlideoutActive: StateFlow<Boolean> = _destinationSlideoutActive
    // Private source of truth written by navigation requests, resets and destination lists. It
    // stays null until the first destination list arrives, and its viewModelDirectory is never
    // filled, since the containers are attached only in navigationState.
    private val _navigationState = MutableStateFlow<NavigationState?>(null).also {
        // Folds over the states, keeping the last generationId, with -1 standing for no state.
        // Example: the first state has generationId 0, which differs from the seed -1, so the
        // slideout is hidden. A destination-list update copies the state with the same
        // generationId and leaves the slideout alone.
        it.runningFold(-1) { previousGenerationId, navigationState ->
            val newNavigationId = navigationState?.generationId ?: -1
            if (newNavigationId != previousGenerationId) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Process generationId: $newNavigationId")
                }
                // A new navigation generation hides the destination slideout
                _destinationSlideoutActive.tryEmit(false)
            }
            newNavigationId
        }.launchIn(scope)
    }

    // Repeated equal values are dropped. The upstream stays collected for 5000 ms after the last
    // subscriber leaves, and the flow reports false until its first value arrives.
    val unreadNotificationIndicator = notificationRepository
        .unreadNotificationIndicator
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.WhileSubscribed(5000L), initialValue = false)


    // Launches the external destinations emitted by navigation requests.
    private val _launchExternalDestination = MutableSharedFlow<NavigationModel.Destination.External?>(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST,
    ).also {
        // Null values are skipped, so only real destinations are launched. With one replay slot
        // and DROP_OLDEST, tryEmit from onNavigationRequest always succeeds, and a newer
        // destination replaces an older one that has not yet been consumed.
        it.filterNotNull()
            .onEach { externalDestination ->
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Launch external destination: $externalDestination")
                }

                // The stored URI string is parsed into an Intent with no parse flags and started
                // through the action executor. A shared flow does not filter repeats, so an equal
                // destination emitted twice is launched twice.
                val intent = Intent.parseUri(externalDestination.intentUri, 0)
                actionExecutor.execute(ActionExecutor.Action.ActivityStart(intent))
            }
            .launchIn(scope)
    }

    // viewModelDirectory is the container cache carried from one upstream value to the next,
    // inside the single collection that stateIn starts eagerly below. activeLocale starts from the
    // current locale so that the first pass does not count as a locale change.
    val navigationState: StateFlow<NavigationState?> = flow {
        var viewModelDirectory: Map<ViewModelDirectoryKey, ViewModelContainer>? = null
        var activeLocale = localeRepository.activeLocale.value
        // Recomputes whenever the raw state, the lifecycle, the active profile or the locale
        // changes. The profile value itself is ignored, so a profile switch only reruns both
        // passes and reapplies the lifecycle transitions.
        FlowExtensions.combineTransformLatest(
            _navigationState,
            fragmentLifeCycle,
            profileDataRepository.activeProfile,
            localeRepository.activeLocale,
        ) { state, lifecycleState, _, locale ->
            if (state == null) {
                // Nothing is emitted before the first destination list arrives, so the published
                // value stays at its initial null.
                return@combineTransformLatest
            }
            // A locale change rebuilds every view model
            if (locale != activeLocale) {
                activeLocale = locale
                // Every cached container is destroyed and the cache is emptied, so both passes
                // below construct all containers anew.
                viewModelDirectory?.values?.destroy()
                viewModelDirectory = null
            }
            // The active tab is built first, the remaining tabs afterwards
            val priorityViewModelDirectory = computePriorityViewModelDirectory(
                viewModelDirectory ?: emptyMap(),
                state,
                lifecycleState,
            )
            // Stored before emitting, so the lazy pass and the next upstream value both start from
            // a directory that already includes the active tab.
            viewModelDirectory = priorityViewModelDirectory
            // The first emission carries the previously built containers plus the active one, so
            // the active tab can show before the others are built.
            emit(state.copy(viewModelDirectory = priorityViewModelDirectory))

            val lazyViewModelDirectory = computeLazyViewModelDirectory(
                priorityViewModelDirectory,
                state,
                lifecycleState,
            )
            // The lazy result holds exactly the required tabs and has already destroyed the rest,
            // so replacing the cache keeps destroyed containers out of it.
            viewModelDirectory = lazyViewModelDirectory
            // This is the second emission for the same input state. NavigationState compares by
            // identity, so each copy is published as a new value.
            emit(state.copy(viewModelDirectory = lazyViewModelDirectory))
        }.collect { emit(it) }
    }
        .stateIn(
            scope + Dispatchers.Main.immediate, SharingStarted.Eagerly, null
        )
        .also { stateFlow ->
            scope.launch(coroutineContextProvider.default) {
                // Started right after the state flow exists, on the default context, and given
                // both the published state and keyFlow. The collection above runs with
                // Dispatchers.Main.immediate, so lifecycle transitions and container construction
                // happen on the main dispatcher.
                workPoolOrchestrator.orchestrateWork(stateFlow, keyFlow)
            }
        }

    // Two collectors start at construction: one turns destination lists into navigation state, and
    // the other toggles the repository's visibility updates with the lifecycle.
    init {
        scope.launch {
            collectDestinationList()
        }
        scope.launch {
            collectFragmentLifecycle()
        }
    }

    private suspend fun collectDestinationList() {
        // Lists reach the state only while the recorded lifecycle is at least STARTED. The first
        // list creates the initial state with generationId 0. Later lists are merged by
        // updateNavigationState, which keeps the generationId and the backstack.
        flowWhenAtLeast(destinationRepository.getDestinationList(), fragmentLifeCycle, Lifecycle.State.STARTED)
            .collect { destinations ->
                _navigationState.update {
                    if (it != null) {
                        updateNavigationState(destinations, it)
                    } else {
                        getInitialNavigationState(destinations)
                    }
                }
            }
    }

    private suspend fun collectFragmentLifecycle() {
        // Visibility updates are enabled while the lifecycle is below STARTED and switched off
        // once the fragment is started. The initial INITIALIZED value therefore enables them at
        // construction.
        fragmentLifeCycle.collect { lifecycleState ->
            destinationRepository.enableVisibilityUpdates(!lifecycleState.isAtLeast(Lifecycle.State.STARTED))
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Utilities
    ///////////////////////////////////////////////////////////////////////////

    fun onNavigationInteraction(navigationInteraction: NavigationInteraction) {
        // Dispatches each kind of interaction. GoBack becomes a back request with no explicit
        // request, so its target comes from the backstack or falls back to the default
        // destination.
        when (navigationInteraction) {
            is NavigationInteraction.SlideoutInteraction -> onSlideoutInteraction(navigationInteraction)
            is NavigationInteraction.NavigationRequest -> onNavigationRequest(navigationInteraction)
            NavigationInteraction.GoBack -> onNavigationRequest(null, true)
            // Resetting bumps generationId, which hides the slideout through the fold above. It
            // also sets isReset, so the next pass of computePriorityViewModelDirectory resets the
            // active tab's view model. When there is no state yet, the value stays null.
            NavigationInteraction.ResetTab -> _navigationState.update {
                it?.copy(
                    generationId = it.generationId + 1,
                    focusTarget = FocusTarget.DEFAULT,
                    isReset = true
                )
            }
        }
    }

    // Only start, resume, pause and stop are forwarded. Each records the owner's current state
    // rather than a fixed value, so the stored state follows the owner's own lifecycle.
    override fun onResume(owner: LifecycleOwner) {
        _fragmentLifeCycle.tryEmit(owner.lifecycle.currentState)
    }

    override fun onPause(owner: LifecycleOwner) {
        _fragmentLifeCycle.tryEmit(owner.lifecycle.currentState)
    }

    override fun onStart(owner: LifecycleOwner) {
        _fragmentLifeCycle.tryEmit(owner.lifecycle.currentState)
    }

    override fun onStop(owner: LifecycleOwner) {
        _fragmentLifeCycle.tryEmit(owner.lifecycle.currentState)
    }

    fun playNavigationSound() {
        burtonSoundPool.playNavigationSound()
    }

    fun searchDestinationById(nodeId: String): Boolean {
        // Reads the published state, so the result is false until the first destination list has
        // been processed. A match on the id of any regular or utility destination, or of any tab
        // of an internal destination, is enough.
        val state = navigationState.value ?: return false
        return (state.destinationList.destinations + state.destinationList.utilityDestinations)
            .any { destination ->
                destination.matchId(nodeId)
                        || (destination as? NavigationModel.Destination.Internal)
                    ?.tabs
                    ?.any { it.matchId(nodeId) } == true
            }
    }

    /**
     * Searches for locationId in current navigation state
     * to produce a [NavigationInteraction] describing the requested action
     *
     * @return NavigationInteraction describing the action to take, null if invalid
     */
    fun resolveNavigationAction(
        locationId: String,
        navigationSource: NavigateToNode.NavigationSource,
    ): NavigationInteraction? {
        // Returns null before any state is published.
        val state = navigationState.value ?: return null

        val strategies = mutableListOf<(() -> NavigationInteraction?)>()
        // Contextual lookups run only while the recorded state is at least STARTED. Strategies are
        // tried in order and the first non-null result wins.
        if (fragmentLifeCycle.value.isAtLeast(Lifecycle.State.STARTED)) {
            // if we're foregrounded, search for contextual actions
            strategies.add { state.checkIfActiveTabIsRequested(locationId) }
            // Matches any tab of the active destination and runs only when the active-tab check
            // returned null. Example: tabs [t1, t2] both match and t2 is active;
            // checkIfActiveTabIsRequested takes t1 first, finds it inactive and returns null, so
            // this strategy requests t1.
            strategies.add { state.activeInternalDestination.navigateToContextualShortcut(locationId, navigationSource) }
        }
        // Runs in every lifecycle state, so a request made while backgrounded can still reach any
        // destination or tab. Regular destinations are tried before utility ones.
        strategies.add {
            val combined = state.destinationList.destinations + state.destinationList.utilityDestinations
            combined.navigateToGlobalShortcut(locationId, navigationSource)
        }

        // Each lookup is wrapped in a lambda, so the later and wider searches are not evaluated
        // once an earlier one has produced a result.
        for (strategy in strategies) {
            val result = strategy.invoke()
            if (result != null) return result
        }
        return null
    }

    private fun NavigationState.checkIfActiveTabIsRequested(nodeId: String): NavigationInteraction? {
        // Only the first tab whose id matches is considered. ResetTab is returned when that tab is
        // the active one; otherwise the result is null so that the contextual and global searches
        // can run.
        val requestedReset = this.activeInternalDestination
            .tabs
            .firstOrNull { tab -> tab.matchId(nodeId) }
            ?.takeIf { it.tabId == this.activeTab.tabId }

        return if (requestedReset != null) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Navigation: ResetTab requested [tabId=${requestedReset.tabId}]")
            }
            NavigationInteraction.ResetTab
        } else {
            null
        }
    }

    /**
     * Searches for nodeId in current active destination
     * to produce a [NavigationInteraction.NavigationRequest].
     *
     * @return NavigationInteraction describing the action to take, null if invalid
     */
    private fun NavigationModel.Destination.Internal.navigateToContextualShortcut(
        nodeId: String,
        navigationResource: NavigateToNode.NavigationSource
    ): NavigationInteraction.NavigationRequest? {
        // Builds a request for this destination's first matching tab, active or not. The request
        // keeps the defaults: focusTarget DEFAULT and isReset false.
        return this.tabs.firstOrNull { tab ->
            tab.matchId(nodeId)
        }?.let { tab ->
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Navigation: Contextual shortcut requested [tabId=${tab.tabId}]")
            }
            NavigationInteraction.NavigationRequest(
                destinationId = this.id,
                tabId = tab.tabId,
                navigationResource = navigationResource,
            )
        }
    }

    /**
     * Searches for nodeId using all complex destinations and utility destinations
     * to produce a [NavigationInteraction.NavigationRequest].
     *
     * @return NavigationInteraction describing the action to take, null if invalid
     */
    private fun List<NavigationModel.Destination>.navigateToGlobalShortcut(
        nodeId: String,
        navigationResource : NavigateToNode.NavigationSource
    ): NavigationInteraction.NavigationRequest? {
        // Walks the list in order and stops at the first hit. Within one destination, a match on
        // the destination itself wins over its tabs. A destination hit carries no tabId, so
        // computeTab later picks that destination's default tab.
        this.forEach { destination ->
            if (destination.matchId(nodeId)) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Navigation: Global destination shortcut requested [locationId=$nodeId]")
                }
                return NavigationInteraction.NavigationRequest(
                    destinationId = destination.id,
                    tabId = null,
                    navigationResource = navigationResource,
                )
            } else if (destination is NavigationModel.Destination.Internal) {
                // Tabs are matched here with matchJarvisNodeId, not with matchId as in the
                // contextual search. Only internal destinations have tabs to search.
                val tab = destination.tabs.firstOrNull { tab ->
                    tab.matchJarvisNodeId(nodeId)
                }

                if (tab != null) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Navigation: Global tab shortcut requested [locationId=$nodeId]")
                    }
                    return NavigationInteraction.NavigationRequest(
                        destinationId = destination.id,
                        tabId = tab.tabId,
                        navigationResource = navigationResource,
                    )
                }
            }
        }
        // No destination or tab matched, so resolveNavigationAction returns null.
        return null
    }

    ///////////////////////////////////////////////////////////////////////////
    // Navigation State Management
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @property destinationList             All known destinations, and tabs/contents for internal destinations,
     *                                       in their mutually-consistent order
     * @property activeInternalDestination   Guaranteed to be contained within destinationList.destinations
     * @property activeExternalDestination   The most recently requested external destination, if any
     * @property activeTab                   Guaranteed to be contained within activeInternalDestination.tabs
     * @property generationId                Incremented on each handled navigation request and tab reset.
     * @property backstack                   An ordered list of NavigationRequests, possibly empty.
     */
    data class NavigationState(
        val destinationList: NavigationModel.DestinationList,
        val activeInternalDestination: NavigationModel.Destination.Internal,
        val activeTab: NavigationModel.Tab,
        val previousLocation: Location,
        val generationId: Int,
        val backstack: List<NavigationInteraction.NavigationRequest>,
        val activeExternalDestination: NavigationModel.Destination.External? = null,
        val viewModelDirectory: Map<ViewModelDirectoryKey, ViewModelContainer> = emptyMap(),
        val focusTarget: FocusTarget = FocusTarget.DEFAULT,
        val isReset: Boolean = false,
    ) {
        // Identity equality, so that every new state is emitted
        override fun equals(other: Any?): Boolean = other === this

        /**
         * The identity hash stays consistent with the identity equals above, so two states that
         * are equal field for field are still different keys.
         */
        override fun hashCode(): Int = System.identityHashCode(this)

        companion object {
            // Builds the directory key of the active destination and tab, the same key the
            // lifecycle and directory functions compute inline.
            fun activeKey(state: NavigationState): ViewModelDirectoryKey {
                return ViewModelDirectoryKey(state.activeInternalDestination.id, state.activeTab.tabId)
            }
        }
    }

    /**
     * Aggregate of the collaborating classes used to wire up & process events
     * within NavigationController, to enable multiple, per-tab MVVM graphs.
     */
    data class ViewModelContainer(
        val vmp: BrowseAreaVMP,
        val vm: VM,
        val launcherContext: LauncherContextImpl
    )

    // Identifies one view model container by destination id and tab id. As a data class it
    // compares by both fields, which lets the directory maps reuse containers from one state to
    // the next.
    data class ViewModelDirectoryKey(
        val destinationId: String,
        val tabId: String,
    ) {
        /**
         * Joins both ids with an ampersand; destination d1 and tab t1 give d1&t1.
         */
        fun serialize(): String = "$destinationId&$tabId"
    }

    // NONE is chosen when a destination-list update keeps both the active destination and the
    // active tab, and DEFAULT when either had to fall back. BROWSE_AREA is set only by the initial
    // state, when isFrAutofocusAllowed is true.
    enum class FocusTarget {
        NONE, DEFAULT, BROWSE_AREA
    }

    ///////////////////////////////////////////////////////////////////////////
    // Companion
    ///////////////////////////////////////////////////////////////////////////

    companion object {
        /**
         * Log tag passed through Utils.safeTag. Every log call in this class first checks
         * Logger.isLogEnabled with it.
         */
        val TAG: String = Utils.safeTag(NavigationController::class.java.simpleName)
    }

    // True only when the feature manager enables FR autofocus and this is not the first boot after
    // an OTA. Within this class, only getInitialNavigationState reads it.
    fun isFrAutofocusAllowed() = frFocusFeatureManager.isFRAutoFocusEnabled && !isFirstBootChecker.isFirstBootAfterOta()

    /** Update ViewModelContainer Lifecycle states.
     * - Destroy deleted entries.
     * - The remaining entries follow the fragment lifecycle state.
     * - Only the entry representing the active tab is transitioned to Lifecycle.State.RESUMED */
    private fun applyLifecycleTransitions(
        viewModelDirectory: Map<ViewModelDirectoryKey, ViewModelContainer>,
        state: NavigationState,
        viewModelsDestroyed: Iterable<ViewModelContainer>,
        fragmentLifeCycle: Lifecycle.State,
    ) {
        // Containers dropped from the directory are destroyed before the remaining ones are moved,
        // so a removed container receives no further event here.
        viewModelsDestroyed.destroy()

        val activeKey = ViewModelDirectoryKey(state.activeInternalDestination.id, state.activeTab.tabId)
        // When the recorded state is RESUMED, the active key gets ON_RESUME and every other key
        // gets ON_START. When it is STARTED, every key gets ON_START, and any lower state gives
        // every key ON_CREATE. Example: with the recorded state STARTED, even the active tab gets
        // ON_START.
        viewModelDirectory.forEach { (key, viewModelContainer) ->
            val event = when (fragmentLifeCycle) {
                Lifecycle.State.RESUMED -> {
                    if (key == activeKey) {
                        // Start measuring the fully drawn time unless the tab is already resumed
                        val lifecycleResumedAt = viewModelContainer.launcherContext.lifecycle.currentState
                        // Both passes for one state call this for the active key. The check keeps
                        // the second pass from restarting the measurement once the first pass has
                        // moved the tab to RESUMED.
                        if (lifecycleResumedAt != Lifecycle.State.RESUMED) {
                            viewModelContainer.launcherContext.metricalytics.beginFullyDrawn()
                        }
                        Lifecycle.Event.ON_RESUME
                    } else {
                        Lifecycle.Event.ON_START
                    }
                }
                Lifecycle.State.STARTED -> Lifecycle.Event.ON_START
                else -> Lifecycle.Event.ON_CREATE
            }
            viewModelContainer.launcherContext.lifecycle.handleLifecycleEvent(event)
        }
    }

    private fun Iterable<ViewModelContainer>.destroy() {
        this.forEach {
            // The container's coroutine context provider is destroyed before ON_DESTROY is
            // dispatched. In this class, containers are torn down only here, on a locale change or
            // when the lazy pass drops them.
            it.launcherContext.coroutineContextProvider.destroy()
            it.launcherContext.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    /**
     * Creates the first NavigationState from the given destinations.
     */
    internal fun getInitialNavigationState(destinations: NavigationModel.DestinationList): NavigationState {
        // collectDestinationList calls this when no state exists yet. Its generationId 0 differs
        // from the fold's seed of -1, so the first state also hides the slideout.
        val initialDestination = destinations.defaultDestination()
        val initialTab = initialDestination.defaultTab()
        // Without FR auto focus, or on the first boot after an OTA, focus stays at its default place
        val initialFocusTarget = if (isFrAutofocusAllowed()) {
            FocusTarget.BROWSE_AREA
        } else {
            FocusTarget.DEFAULT
        }
        return NavigationState(
            destinationList = destinations,
            activeInternalDestination = initialDestination,
            activeTab = initialTab,
            previousLocation = Location.UNKNOWN,
            generationId = 0,
            backstack = emptyList(),
            focusTarget = initialFocusTarget,
        )
    }

    /**
     * @param destinations  A recent DestinationList, results from [DestinationRepository]
     * @param current The most recent navigation state
     *
     * @return An updated navigation state reflecting the incoming destinations and the data in
     *         the prior navigation state.
     */
    fun updateNavigationState(
        destinations: NavigationModel.DestinationList,
        current: NavigationState,
    ): NavigationState {
        // Keeps the user in place when the new list still contains them: the destination is
        // matched by id and the tab by tabId. Example: if the active destination vanished, the
        // default destination is used, the old tabId is looked up inside it, and a miss falls back
        // to its default tab. Either fallback sets focus to DEFAULT, while keeping both gives
        // NONE.
        val destination = current.activeInternalDestination
        val tab = current.activeTab

        var updatedFocusTarget = FocusTarget.NONE
        val updatedInternalDestination = destinations.destinations
            .filterIsInstance<NavigationModel.Destination.Internal>()
            .firstOrNull { it.id == destination.id }
            ?: destinations.defaultDestination()
                .also { updatedFocusTarget = FocusTarget.DEFAULT }

        val updatedTab = updatedInternalDestination.tabs
            .firstOrNull { it.tabId == tab.tabId }
            ?: updatedInternalDestination.defaultTab()
                .also { updatedFocusTarget = FocusTarget.DEFAULT }

        // generationId, backstack, previousLocation and any external destination carry over
        // unchanged, so a list refresh neither hides the slideout nor counts as a navigation.
        return current.copy(
            destinationList = destinations,
            activeInternalDestination = updatedInternalDestination,
            activeTab = updatedTab,
            focusTarget = updatedFocusTarget,
        )
    }

    /**
     *  Vet the incoming NavigationInteraction.NavigationRequest for complete & consistent data,
     *  Return a new NavigationState based on the metadata corresponding to the incoming request.
     */
    private fun NavigationState.updateNavigationState(
        navigationRequest: NavigationInteraction.NavigationRequest,
        backRequested: Boolean,
    ): NavigationState {
        // A request never changes the destination list; only the active entries move.
        val updatedDestinationList = destinationList
        // An unknown destinationId yields null and the current state object is returned as is.
        // onNavigationRequest then sees the same instance and launches nothing.
        val updatedDestination = with(NavigationControllerPureFunctions) { computeDestination(navigationRequest) }
            ?: return this
        return when (updatedDestination) {
            is NavigationModel.Destination.Internal -> {
                // Likewise, an unknown tabId inside an internal destination returns the state
                // object unchanged.
                val updatedTab = with(NavigationControllerPureFunctions) { updatedDestination.computeTab(navigationRequest) }
                    ?: return this
                val updatedPreviousLocation = with(NavigationControllerPureFunctions) {
                    computePreviousLocation(updatedDestination, updatedTab)
                }
                // Every handled internal request increments generationId, even one for the
                // destination and tab already active, and that hides the slideout.
                val updatedGenerationId = generationId + 1
                // Example: a backstack of three entries keeps its first two. For an empty one,
                // lastIndex is -1 and is coerced to 0, so it stays empty.
                val updatedBackstack = if (backRequested) {
                    // Removes the entry being navigated back to
                    backstack.take(backstack.lastIndex.coerceAtLeast(0))
                } else {
                    with(NavigationControllerPureFunctions) { computeBackstack(updatedDestination, updatedTab) }
                }
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG,
                        "receive internal navigation request: ${updatedDestination.id} -> ${updatedTab.tabId}, generationId: $updatedGenerationId"
                    )
                }
                // A fresh state: viewModelDirectory starts empty and activeExternalDestination is
                // null, so no launch follows an internal request. The focus target and the reset
                // flag come from the request.
                NavigationState(
                    updatedDestinationList,
                    updatedDestination,
                    updatedTab,
                    updatedPreviousLocation,
                    updatedGenerationId,
                    updatedBackstack,
                    focusTarget = navigationRequest.focusTarget,
                    isReset = navigationRequest.isReset
                )
            }
            is NavigationModel.Destination.External -> {
                // An external request keeps the internal destination, tab, previous location and
                // backstack, and only records the destination to launch. focusTarget falls back to
                // its DEFAULT default instead of the request's value.
                val updatedTab = this.activeTab
                val updatedPreviousLocation = this.previousLocation
                val updatedGenerationId = generationId + 1
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG,
                        "receive external navigation request: ${updatedDestination.id}, generationId: $updatedGenerationId"
                    )
                }
                NavigationState(
                    updatedDestinationList,
                    this.activeInternalDestination,
                    updatedTab,
                    updatedPreviousLocation,
                    updatedGenerationId,
                    this.backstack,
                    updatedDestination,
                    isReset = navigationRequest.isReset
                )
            }
        }
    }

    // First pass for a state. It adds a container for the active destination and tab if the cache
    // lacks one, applies lifecycle transitions without destroying anything, and resets the view
    // model of every cached tab that is not active.
    internal fun computePriorityViewModelDirectory(
        viewModelDirectory: Map<ViewModelDirectoryKey, ViewModelContainer>,
        state: NavigationState,
        fragmentLifeCycleState: Lifecycle.State,
    ): Map<ViewModelDirectoryKey, ViewModelContainer> {
        val activeDestination = state.activeInternalDestination
        val activeTab = state.activeTab
        val activeKey = ViewModelDirectoryKey(activeDestination.id, activeTab.tabId)

        val updatedViewModelDirectory =
            if (viewModelDirectory[activeKey] == null) {
                // Only the active tab is built here, so its first emission does not wait for the
                // other tabs.
                val viewModelContainer = constructViewModelContainer(activeKey, activeTab.vmpReference)
                viewModelDirectory + (activeKey to viewModelContainer)
            } else {
                viewModelDirectory
            }

        applyLifecycleTransitions(
            updatedViewModelDirectory,
            state,
            emptyList(),
            fragmentLifeCycleState
        )

        // This runs on every pass, so a tab that was already inactive is reset again each time the
        // state changes.
        updatedViewModelDirectory.forEach { (key, viewModelContainer) ->
            if (key != activeKey) {
                // Any non-active tab must have its state reset
                // prior to becoming the active tab
                viewModelContainer.vm.reset()
            }
        }

        // Example: after ResetTab the state has isReset true, so the active view model is reset
        // once. Clearing the flag publishes a new raw state, which triggers another pass where
        // isReset is false and nothing more is reset.
        if (state.isReset) {
            updatedViewModelDirectory[activeKey]?.vm?.reset()
            // The reset has been applied, so clear the flag on the current state
            _navigationState.update {
                // The flag is cleared on whatever raw state is current at this moment, and its
                // other fields are kept.
                it?.copy(isReset = false)
            }
        }

        return updatedViewModelDirectory
    }

    // Second pass: builds or reuses containers for the required tabs, and destroys every cached
    // container outside that set.
    internal fun computeLazyViewModelDirectory(
        viewModelDirectory: Map<ViewModelDirectoryKey, ViewModelContainer>,
        state: NavigationState,
        fragmentLifeCycleState: Lifecycle.State,
    ): Map<ViewModelDirectoryKey, ViewModelContainer> {
        // All tabs of the active destination, plus the default tab of every other internal destination
        val activeDestination = state.activeInternalDestination
        // Example: internal destination D1 (tabs a, b) is active, and D2 has default tab c plus
        // tab d; the required keys are D1&a, D1&b and D2&c, and a cached D2&d container is
        // destroyed. Only destinationList.destinations is scanned, so utility destinations other
        // than the active one are not included.
        val requiredTabs = activeDestination.tabs
            .map { activeDestination.id to it }
            .plus(
                state.destinationList.destinations.mapNotNull { destination ->
                    if (destination.id == activeDestination.id) {
                        return@mapNotNull null
                    }
                    (destination as? NavigationModel.Destination.Internal)
                        ?.defaultTab()
                        ?.let { defaultTabOfNonActiveDestination -> destination.id to defaultTabOfNonActiveDestination }
                }
            )

        // Starts as a copy of the cache. Each required key is removed from it when reused, so
        // whatever remains afterwards is exactly the set to destroy.
        val unusedViewModelDirectory = viewModelDirectory.toMutableMap()
        val refreshable = requiredTabs.associate { (destinationId, tab) ->
            val tabKey = ViewModelDirectoryKey(destinationId, tab.tabId)
            // The active tab's container from the first pass is found here and reused, since the
            // active tab is one of the active destination's tabs.
            val viewModelContainer = unusedViewModelDirectory.remove(tabKey)
                ?: constructViewModelContainer(tabKey, tab.vmpReference)
            tabKey to viewModelContainer
        }

        applyLifecycleTransitions(
            refreshable,
            state,
            unusedViewModelDirectory.values,
            fragmentLifeCycleState
        )

        // Only required keys survive, so a non-default tab of a non-active destination gets a new
        // container when it is visited again.
        return refreshable
    }

    // Builds one container from three parts: a per-container wrapper around the controller's
    // context provider that starts with its default context paused, a launcher context sharing the
    // grid repository and action executor, and a view model created by the package that vmpf
    // resolves.
    private fun constructViewModelContainer(
        viewModelDirectoryKey: ViewModelDirectoryKey,
        viewModelPackageReference: VMP.Reference,
    ): ViewModelContainer {
        val workerCoroutineContextProvider = PausableWorkerCoroutineContextProvider(coroutineContextProvider).apply { pauseDefault() }
        val launcherContext = LauncherContextImpl(
            gridRepository,
            workerCoroutineContextProvider,
            actionExecutor,
            Metricalytics("FTVL.NavigationEvent.${viewModelDirectoryKey.destinationId}.${viewModelDirectoryKey.tabId}",
                viewModelDirectoryKey.destinationId
            ) {
                // Checks the published state at call time and reports to the activity only when
                // this container's destination and tab are still the active ones. An unset or
                // cleared activity reference skips reporting.
                navigationState.value?.let { navState ->
                    if (navState.activeTab.tabId == viewModelDirectoryKey.tabId &&
                        navState.activeInternalDestination.id == viewModelDirectoryKey.destinationId) {
                        activity?.get()?.reportFullyDrawn()
                    }
                }
            }
        )

        // The resolved package is cast to BrowseAreaVMP. Its view model is created with this
        // container's launcher context and the reference's inner reference value.
        val vmp = (vmpf.get(viewModelPackageReference)) as BrowseAreaVMP
        val vm = vmp.instantiateViewModel(launcherContext, viewModelPackageReference.reference)

        return ViewModelContainer(vmp, vm, launcherContext)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interaction
    ///////////////////////////////////////////////////////////////////////////

    // Passes on the values of the given flow only while the lifecycle is at least the given state
    private fun <T> flowWhenAtLeast(
        flow: Flow<T>,
        fragmentLifecycle: StateFlow<Lifecycle.State>,
        lifecycleStateAtLeast: Lifecycle.State,
    ): Flow<T> {
        // combine re-emits the last value whenever the lifecycle changes, and distinctUntilChanged
        // drops it if it equals the last value passed. Example: going from STARTED to RESUMED
        // repeats the current list, which is dropped. A list that changed while stopped passes
        // once the lifecycle reaches STARTED again.
        return combine(flow, fragmentLifecycle) { value, lifecycleState -> lifecycleState to value }
            .filter { (lifecycleState, _) -> lifecycleState.isAtLeast(lifecycleStateAtLeast) }
            .map { (_, value) -> value }
            .distinctUntilChanged()
    }

    // Emits a reset-animation interaction on the hint channel first, then applies the request or
    // back navigation atomically to the raw state. It launches an external destination when the
    // resulting new state carries one.
    private fun onNavigationRequest(
        navigationRequest: NavigationInteraction.NavigationRequest? = null,
        backRequested: Boolean = false,
    ) {
        //emit a RESET event to alert views that the current active state was interrupted
        alexaHintViewInteractionChannel.tryEmit(
            AlexaHintViewInteraction.ResetAnimation("navigate_to_marker")
        )
        // Captures the prior value seen by the update lambda. That lambda may run more than once
        // under contention, and the value from the last run is the one compared below.
        var previousState: NavigationState? = null
        val updatedState = _navigationState.updateAndGet { priorNavigationState ->
            previousState = priorNavigationState
            if (priorNavigationState == null) {
                return@updateAndGet null
            }
            // Back with entries goes to the last backstack entry. Back with an empty backstack
            // uses an empty request, which means the default destination and its default tab.
            // Otherwise the given request is used.
            val newNavigationRequest = when {
                backRequested && priorNavigationState.backstack.isNotEmpty() -> {
                    priorNavigationState.backstack.last()
                }
                backRequested -> NavigationInteraction.NavigationRequest()
                navigationRequest != null -> navigationRequest
                else -> {
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Illegal request configuration, must provide a navigation request or be a back request. Aborting")
                    }
                    // Returning the same instance leaves the state untouched, and because it is
                    // identical, no launch happens below.
                    return@updateAndGet priorNavigationState
                }
            }
            priorNavigationState.updateNavigationState(newNavigationRequest, backRequested)
        }
        // Identity comparison: an unchanged state, including one from a rejected request, never
        // relaunches the external destination it may still carry.
        if (updatedState !== previousState) {
            updatedState?.activeExternalDestination?.let { _launchExternalDestination.tryEmit(it) }
        }
    }

    private fun onSlideoutInteraction(slideoutInteraction: NavigationInteraction.SlideoutInteraction) {
        // Show and Hide only set the flag; a later change of generation hides the slideout again
        // either way.
        when (slideoutInteraction) {
            NavigationInteraction.SlideoutInteraction.Hide -> _destinationSlideoutActive.tryEmit(false)
            NavigationInteraction.SlideoutInteraction.Show -> _destinationSlideoutActive.tryEmit(true)
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // NavigationController pure functions
    ///////////////////////////////////////////////////////////////////////////

    private object NavigationControllerPureFunctions {
        /**
         * Compares tab positions only within the same destination. Example: with tabs [a, b, c]
         * and a active, moving to b gives 0+1 = 1, so RIGHT; from c to b gives 2-1 = 1, so LEFT.
         * From a to c, to the same tab, or between destinations, the result is UNKNOWN.
         */
        @JvmStatic
        fun NavigationState.computePreviousLocation(
            newDestination: NavigationModel.Destination.Internal,
            newTab: NavigationModel.Tab,
        ): Location {
            if (newDestination == activeInternalDestination) {
                val destinationIndex = newDestination.tabs.indexOfFirst { it.tabId == newTab.tabId }
                val startingIndex = newDestination.tabs.indexOfFirst { it.tabId == activeTab.tabId }
                return when {
                    startingIndex.inc() == destinationIndex -> Location.RIGHT
                    startingIndex.dec() == destinationIndex -> Location.LEFT
                    else -> Location.UNKNOWN
                }
            }

            return Location.UNKNOWN
        }

        /**
         * A null destinationId selects the default destination. Otherwise regular and then utility
         * destinations are searched, and a miss is logged and returns null, so the caller keeps
         * its state.
         */
        @JvmStatic
        fun NavigationState.computeDestination(
            navigationRequest: NavigationInteraction.NavigationRequest,
        ): NavigationModel.Destination? {
            if (navigationRequest.destinationId != null) {
                return (destinationList.destinations + destinationList.utilityDestinations).firstOrNull { destination ->
                    destination.id == navigationRequest.destinationId
                }
                    .also { if (it == null && Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "Unable to find requested destinationId: ${navigationRequest.destinationId}") }
            } else {
                return this.destinationList.defaultDestination()
            }
        }

        /**
         * A null tabId picks the destination's default tab, and an unknown one is logged and
         * returns null.
         */
        @JvmStatic
        fun NavigationModel.Destination.Internal.computeTab(
            navigationRequest: NavigationInteraction.NavigationRequest,
        ): NavigationModel.Tab? {
            return if (navigationRequest.tabId != null) {
                this.tabs
                    .firstOrNull { it.tabId == navigationRequest.tabId }
                    .also { if (it == null && Logger.isLogEnabled(TAG, Log.WARN)) Log.w(TAG, "Unable to find requested tabId: ${navigationRequest.tabId}") }
            } else {
                this.defaultTab()
            }
        }

        /**
         * Rules in order: reaching the default tab of the default standard destination clears the
         * backstack. Staying on the same destination and tab, or leaving a utility destination,
         * keeps the backstack as is. Otherwise the new destination's entries are removed, the
         * departure point is pushed, and the result is trimmed to the two most recent
         * destinations.
         */
        @JvmStatic
        fun NavigationState.computeBackstack(
            newDestination: NavigationModel.Destination.Internal,
            newTab: NavigationModel.Tab,
        ): List<NavigationInteraction.NavigationRequest> {
            val destinationIsDefaultHome = newDestination is NavigationModel.Destination.Internal.Standard
                    && newDestination.isDefault
            val destinationIsDefaultTab = newTab.isDefault
            if (destinationIsDefaultHome && destinationIsDefaultTab) return emptyList()

            val previousDestination = activeInternalDestination
            val previousTab = activeTab
            return when {
                previousDestination.id == newDestination.id
                        && previousTab.tabId == newTab.tabId -> backstack
                destinationList.utilityDestinations.any { it.id == previousDestination.id } -> backstack
                else -> {
                    val updatedBackstack = backstack.toMutableList()
                    // Removing the new destination's entries keeps it from appearing both as the
                    // current place and on the stack.
                    updatedBackstack.removeAll { request -> request.destinationId == newDestination.id }
                    if (previousDestination.id == newDestination.id) {
                        // same destination, different tab; only a non-default destination is kept, without a tab
                        if (newDestination is NavigationModel.Destination.Internal.Standard
                            && !newDestination.isDefault
                        ) {
                            // Example: switching tabs inside a non-default standard destination D
                            // pushes D with no tabId, so going back later lands on D's default
                            // tab.
                            updatedBackstack.add(NavigationInteraction.NavigationRequest(previousDestination.id))
                        }
                    } else {
                        // different destination; use previousTab for tabId
                        updatedBackstack.add(
                            NavigationInteraction.NavigationRequest(
                                previousDestination.id,
                                previousTab.tabId
                            )
                        )
                    }

                    // Keep only the entries of the two most recent destinations
                    val validDestinationIds = mutableSetOf<String>()
                    // Walks from the newest entry and collects distinct destination ids until two
                    // are found; the size check runs only when a new id was added. Example: [D1,
                    // D2, D3] keeps D3 and D2 and drops D1, while [D1, D2, D2] keeps every entry.
                    for (i in updatedBackstack.lastIndex downTo 0) {
                        val backstackEntry = updatedBackstack[i]
                        if (backstackEntry.destinationId != null) {
                            if (validDestinationIds.add(backstackEntry.destinationId) && validDestinationIds.size >= 2) break
                        } else {
                            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                                Log.w(TAG, "Null destinationId in backstack, aborting backstack trim")
                            }
                            // On a null destinationId the walk stops with the ids found so far.
                            // The removal below then drops the null entry and every entry whose
                            // destination was not collected.
                            break
                        }
                    }
                    updatedBackstack.removeAll {
                        it.destinationId !in validDestinationIds
                    }

                    updatedBackstack.toList()
                }
            }
        }
    }

    // Inputs accepted by onNavigationInteraction: slideout toggles, navigation requests, tab
    // resets and back.
    sealed interface NavigationInteraction {
        // Controls a slideout, containing interaction points to selecting new destinations
        sealed interface SlideoutInteraction : NavigationInteraction {
            object Show : SlideoutInteraction
            object Hide : SlideoutInteraction
        }

        /**
         * A request to navigate to a destination and tab. A request for the already active
         * destination and tab still produces a new generationId.
         *
         * A request for an external destination launches the intent of that destination.
         *
         * @property destinationId identifier for the destination to navigate to;
         *                         defaults to the default destination
         * @property tabId identifier for the tab to navigate to;
         *                 defaults to the default tab of the destination
         */
        class NavigationRequest(
            val destinationId: String? = null,
            val tabId: String? = null,
            val focusTarget: FocusTarget = FocusTarget.DEFAULT,
            private val navigationResource: NavigateToNode.NavigationSource = NavigateToNode.NavigationSource.REMOTE,
            val isReset: Boolean = false,
        ) : NavigationInteraction {
            /**
             * Value equality over all five fields, including the private navigation source.
             * hashCode below mixes the same fields, so equal requests hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is NavigationRequest) return false

                if (destinationId != other.destinationId) return false
                if (tabId != other.tabId) return false
                if (focusTarget != other.focusTarget) return false
                if (navigationResource != other.navigationResource) return false
                return isReset == other.isReset
            }

            override fun hashCode(): Int {
                // A null id hashes to 0 through Kotlin's hashCode extension on nullable values.
                var result = destinationId.hashCode()
                result = 31 * result + tabId.hashCode()
                result = 31 * result + focusTarget.hashCode()
                result = 31 * result + navigationResource.hashCode()
                result = 31 * result + (if (isReset) 1 else 0)
                return result
            }

            /**
             * Lists every field, including the private navigation source, in log output.
             */
            override fun toString(): String {
                return "NavigationRequest(destinationId=$destinationId, tabId=$tabId, focusTarget=$focusTarget, " +
                        "navigationResource=$navigationResource, isReset=$isReset)"
            }
        }

        /**
         * If the active destination tab is already active, reset the state of the tab to its initial
         * state.
         */
        object ResetTab : NavigationInteraction

        /**
         * Handled as a back request: the last backstack entry is taken, or the default destination
         * when the backstack is empty.
         */
        object GoBack : NavigationInteraction
    }
}
