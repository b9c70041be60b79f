package com.amazon.tv.launcher.navbar.viewmodel

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.firecard.Card
import com.amazon.tv.analytics.NavBarAnalytics
import com.amazon.tv.csm.AlexaClient
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.eventbus.HomeIntentEvent
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent
import com.amazon.tv.launcher.featuredrotator.domain.TabNavigationDirection
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.NavTabJavis2
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils
import com.amazon.tv.launcher.metrics.clickstream.eventbasedattribution.TabSwitchEvent
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.domain.repository.MenuTabsRepository
import com.amazon.tv.launcher.navbar.domain.repository.ProfileDataRepository
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository
import com.amazon.tv.launcher.startup.IsFirstBootChecker
import com.amazon.tv.launcher.ui.SleepIntentController
import com.amazon.tv.launcher.ui.data.NavigateToNode
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import com.amazon.tv.metrics.MetricsUtil
import com.amazon.tv.sceneflow.scene.SceneNavigator
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import com.google.common.collect.ImmutableSet
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/** NavBar view model. */
class NavBarViewModel
@Inject
constructor(
    internal val coroutineContextProvider: CoroutineContextProvider,
    internal val menuTabsRepository: MenuTabsRepository,
    internal val navBarAnalytics: NavBarAnalytics,
    private val yacRowRepository: YacRowRepository,
    private val profileDataRepository: ProfileDataRepository,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val contextualFeaturedRotatorFeature: ContextualFeaturedRotatorFeature,
    private val isFirstBootChecker: IsFirstBootChecker,
    private val frameworkUtils: FrameworkUtils,
    private val alexaClient: AlexaClient,
    private val eventBus: EventBus,
    private val sleepStateObservable: SleepIntentController.SleepStateObservable,
    private val metrics: IMetricsReporter
) : ViewModel(), DefaultLifecycleObserver {

    // Set by onSleep, or by a home press, while the app is not interactive. It is cleared only in
    // onResume.
    private var inSleepMode: Boolean = false

    private sealed class KeyEventHandlingResult {
        data class NavigationResult(val newIndex: Int, val direction: Int) : KeyEventHandlingResult()

        data class HomeResult(val newIndex: Int, val direction: Int) : KeyEventHandlingResult()

        data class NoAction(val isActionUp: Boolean) : KeyEventHandlingResult()
    }

    /** Scene root node. */
    internal var rootSceneNode: SceneNode? = null

    internal val _parentViewHasFocus = MutableStateFlow(false)

    /** A flow which stores whether parent's nav bar view has focus or not. */
    val parentViewHasFocus: StateFlow<Boolean> = _parentViewHasFocus

    // Holds the repeat count of the last DPAD left or right key-down; zero means no key is being
    // held.
    private var mSuccessiveDpadLRKeyDown = 0

    // Every Success emission resets the selection to the home tab with "ktb_rbtn_hm" and direction
    // -1. If no item carries the home marker, the index is -1 and updateSelectedIndex ignores it.
    // Eager sharing starts loading at construction.
    val uiData: StateFlow<NavBarState> =
        menuTabsRepository
            .getMenuTabs("[reftype=browse/menu,refid=jarvis_two_root]")
            .onEach { state ->
                state.successOrNull()?.let { model ->
                    updateSelectedIndex(
                        getHomeTabIndex(model),
                        -1,
                        "ktb_rbtn_hm"
                    )
                }
            }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                NavBarState.Loading("NavBar is loading")
            )

    // -1 means no tab is selected until the first loaded tab list picks the home tab.
    internal val _selectedItemIndex =
        MutableStateFlow(
            SelectedItemIndexWithDirection(
                -1,
                View.FOCUS_RIGHT
            )
        )
    val selectedItemIndex: StateFlow<SelectedItemIndexWithDirection> = _selectedItemIndex

    private val _keyEvent = MutableSharedFlow<KeyEvent>(extraBufferCapacity = 5)
    private val keyEvent: Flow<KeyEvent> = _keyEvent

    internal val _yacRowData = MutableStateFlow<YacRowState>(YacRowState.Loading("NavBar is loading"))
    val yacRowData: StateFlow<YacRowState> = _yacRowData

    private val _positionState: MutableStateFlow<NavBarPositionState> =
        MutableStateFlow(NavBarPositionState.MID)

    // Flow of the NavBar visibility as a pair of (previous state, current state)
    internal val lastTwoVisibilityState =
        _positionState.scan(Pair(true, true)) { previousState, currentState ->
            Pair(
                previousState.second,
                isVisibleState(currentState),
            )
        }

    // Starts as hidden, so moving to BOTTOM_HIDDEN gives (false, true). That records a YAC
    // appearance plus card impressions.
    private val lastTwoYACVisibilityState =
        _positionState.scan(Pair(false, false)) { previousState, currentState ->
            Pair(
                previousState.second,
                isYACRowVisible(currentState),
            )
        }

    val positionState: StateFlow<NavBarPositionState> = _positionState

    private val _sceneflowMessage = MutableSharedFlow<NavBarSceneflowMessage>(extraBufferCapacity = 5)
    val sceneflowMessage: Flow<NavBarSceneflowMessage> = _sceneflowMessage

    /** Paired with viewCommand flow. */
    internal val _viewCommand = MutableSharedFlow<Any>(extraBufferCapacity = 5)
    val viewCommand: Flow<Any> = _viewCommand

    private var tabNavigationDirection: TabNavigationDirection = TabNavigationDirection.UNKNOWN

    // DROP_OLDEST means tryEmit always succeeds. With more than 40 pending interactions, the
    // oldest are lost rather than the caller blocking.
    private val viewInteractionFlow = MutableSharedFlow<NavBarViewInteraction>(
        extraBufferCapacity = 40,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    ).also { flow ->
        viewModelScope.launch(coroutineContextProvider.main) {
            flow.collect { interaction -> _viewCommand.emit(interaction) }
        }
    }
    private val firstTimeProfileLoad: AtomicBoolean
    internal val profileIDChange: AtomicBoolean
    private val isFirstBootCheckDone: AtomicBoolean
    private val tabSwitchDebouncerJob: TabSwitchDebouncer
    private val sleepStateObserver: SleepIntentController.ISleepStateObserver

    init {
        firstTimeProfileLoad = AtomicBoolean(true)
        profileIDChange = AtomicBoolean(false)
        isFirstBootCheckDone = AtomicBoolean(false)
        tabSwitchDebouncerJob = TabSwitchDebouncer(300L,
            viewModelScope)
        trackYACRowMetrics()
        trackNavBarMetrics()
        loadYacRow()
        sleepStateObserver = createSleepStateObserver()
        getAndSubscribeProfileIDChange()
    }

    fun onViewInteraction(viewInteraction: NavBarViewInteraction): Boolean {
        val handled = when (viewInteraction) {
            is NavBarViewInteraction.KeyEventInput -> {
                onKeyEvent(viewInteraction.keyEvent)
            }

            is NavBarViewInteraction.NavBarRowFocusChanged -> {
                Logger.logInfo(TAG) { "NavBarViewInteraction.FocusChanged $viewInteraction" }
                onViewFocused(viewInteraction.hasFocus)
                true
            }

            is NavBarViewInteraction.SceneFlowMessage -> {
                Logger.logInfo(TAG) { "NavBarViewInteraction.SceneFlowMessage = ${viewInteraction.message}" }
                onSceneFlowMessage(viewInteraction.message, viewInteraction.data)
                true
            }

            is NavBarViewInteraction.NavBarLoaded -> {
                Logger.logInfo(TAG) { "NavBarViewInteraction.NavBarLoaded = $viewInteraction" }
                rootSceneNode?.also { node ->
                    node.setAdditionalProperty("node_loaded", "true")
                    Logger.logInfo(TAG) { "Eventbus posting HomePageComponentLoadedEvent" }
                    eventBus.post(HomePageComponentLoadedEvent(node))
                }
                true
            }

            is NavBarViewInteraction.RefreshData -> {
                true
            }
        }
        // Every interaction, handled or not, is relayed to viewCommand on the main dispatcher
        // after the local handling above.
        viewInteractionFlow.tryEmit(viewInteraction)

        return handled
    }

    private fun createSleepStateObserver(): SleepIntentController.ISleepStateObserver {
        return object : SleepIntentController.ISleepStateObserver {
            override fun onSleep() {
                // A sleep notice counts only while the app is not interactive. onResume clears the
                // flag once it is interactive again.
                if (!frameworkUtils.isAppInteractive()) {
                    inSleepMode = true
                }
                Logger.logInfo(TAG) { "onSleep is called, set inSleepMode: $inSleepMode" }
            }
        }
    }

    private fun getAndSubscribeProfileIDChange() {
        viewModelScope.launch(coroutineContextProvider.default) {
            profileDataRepository.getActiveProfileID().collect {
                // Set on every emission, including the first value the flow yields.
                profileIDChange.set(true)
            }
        }
    }

    @Subscribe
    fun onReceiveHomePressIntent(intent: HomeIntentEvent) {
        Logger.logDebug(TAG) { "onReceiveHomePressIntent" }
        // A home intent goes through the same path as a HOME key-down with repeat count 0. It
        // selects the home tab and broadcasts the switch.
        onKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME))
        // This check comes after the synthetic key, so the home tab is selected first. Setting
        // inSleepMode before focusOnFr makes it emit "highlight_fr" rather than "fr_focus_first".
        // This path ignores the runFocusOnFr flags.
        if (!frameworkUtils.isAppInteractive() || inSleepMode) {
            Logger.logInfo(TAG) { "Receive home press when it is sleep." }
            inSleepMode = true
            focusOnFr()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logger.logInfo(TAG) { "Calling onCreate" }
        // Registering here and unregistering in onDestroy bound the period when
        // onReceiveHomePressIntent can be called.
        eventBus.register(this)
        sleepStateObservable.registerObserver(sleepStateObserver)
        // Re-armed on every onCreate, so a recreated lifecycle owner gets the FR focus again from
        // runFocusOnFr.
        firstTimeProfileLoad.set(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logger.logInfo(TAG) { "Calling onResume" }
        if (frameworkUtils.isAppInteractive()) {
            inSleepMode = false
        }
        viewModelScope.launch {
            // Resume and pause record appearance only for TOP and MID, matching the transitions
            // tracked in trackNavBarMetrics.
            if (isVisibleState(positionState.value)) {
                trackNavBarAppearance(appeared = true)
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        viewModelScope.launch {
            if (isVisibleState(positionState.value)) {
                trackNavBarAppearance(appeared = false)
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        Logger.logInfo(TAG) { "Calling OnStart" }
        // Emitted straight into the relay, so RefreshData reaches viewCommand without going
        // through onViewInteraction.
        viewInteractionFlow.tryEmit(NavBarViewInteraction.RefreshData)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logger.logInfo(TAG) { "Calling onDestroy" }
        eventBus.unregister(this)
        sleepStateObservable.unregisterObserver(sleepStateObserver)
    }

    internal fun handleVoiceCommand(data: Any?) {
        when (data) {
            is NavigateToNode -> {
                val isVoiceCommand = data.isFarFieldNavigation
                // Tabs are matched on navKey; -1 means no tab has that node id.
                val indexToSelect =
                    uiData.successOrNull()?.let { model ->
                        getNavBarItems(model).indexOfFirst {
                            it.navKey == data.nodeId
                        }
                    } ?: -1
                if (indexToSelect != -1) {
                    // The direction is -1 when the requested tab is already selected.
                    val direction = selectedItemIndex.value.index.let {
                        when {
                            indexToSelect > it -> View.FOCUS_RIGHT
                            indexToSelect < it -> View.FOCUS_LEFT
                            else -> -1
                        }
                    }
                    // Only far-field navigation carries "ktb_ff_vc". Otherwise the ref marker
                    // falls back to the previously selected tab.
                    val clickstreamAttribute = when (isVoiceCommand) {
                        true -> {
                            "ktb_ff_vc"
                        }
                        false -> {
                            null
                        }
                    }
                    updateSelectedIndex(
                        indexToSelect,
                        direction,
                        clickstreamAttribute
                    )
                    broadcastTabSwitch(indexToSelect,
                        direction)
                } else if (isVoiceCommand) {
                    viewModelScope.launch(coroutineContextProvider.default) {
                        alexaClient.sendError(
                            AlexaClient.ErrorType.INVALID_DIRECTIVE,
                            "Node id with value: ${data.nodeId} not found while trying to " +
                                "navigate to the node."
                        )
                    }
                }
            }
        }
    }

    private fun isVisibleState(state: NavBarPositionState): Boolean {
        return VISIBLE_POSITION.contains(state)
    }

    private fun isYACRowVisible(state: NavBarPositionState): Boolean {
        return YAC_VISIBLE_POSITION.contains(state)
    }

    private fun recordNavTabImpressions(nodes: List<SceneNode>) {
        nodes.forEach { node ->
            node.id?.let {
                recordNavTabImpression(it)
            }
        }
    }

    private fun recordNavTabImpression(tabRefId: String) {
        val counter =
            NavTabJavis2.NavTabImpressionJ2.get(
                MetricsUtil.cleanStringForMetricName(
                    tabRefId
                )
            )
        metrics.recordCounterMetric(counter)
    }

    /**
     * Records impressions of the given YAC cards.
     */
    internal fun trackImpressions(cards: List<Card>) {
        cards.forEach { card ->
            Util.removeActorIdFromCardId(card.cardId).let { cardId ->
                metrics.recordCounterMetric(
                    NavTabJavis2.NavTabImpressionJ2.get(
                        cardId
                    )
                )
            }
        }
    }

    private fun trackNavBarMetrics() {
        viewModelScope.launch(coroutineContextProvider.default) {
            launch {
                lastTwoVisibilityState.collect { (wasVisible, isVisible) ->
                    if (wasVisible != isVisible) {
                        trackNavBarAppearance(isVisible)
                    }
                }
            }
            launch {
                uiData.collect { state ->
                    if (state.successOrNull() != null && isVisibleState(positionState.value)) {
                        trackNavBarAppearance(true)
                    }
                }
            }
        }
    }

    // Does nothing and returns null until setupSceneNodes has stored a root node. Impressions are
    // recorded only on appearance, one per child that has an id.
    internal suspend fun trackNavBarAppearance(appeared: Boolean): Unit? {
        return withContext(coroutineContextProvider.io) {
            val sceneNode = rootSceneNode
            sceneNode?.let {
                navBarAnalytics.trackNavBar(
                    it,
                    if (appeared) NavBarAnalytics.AnalyticsAction.APPEAR else
                        NavBarAnalytics.AnalyticsAction.DISAPPEAR
                )
                if (appeared) {
                    val nodes = it.children
                    recordNavTabImpressions(nodes)
                }
            }
        }
    }

    internal suspend fun trackYACAppearance(appeared: Boolean) {
        withContext(coroutineContextProvider.io) {
            navBarAnalytics.trackYACImpression(
                if (appeared) NavBarAnalytics.AnalyticsAction.APPEAR else
                    NavBarAnalytics.AnalyticsAction.DISAPPEAR
            )
        }
    }

    internal suspend fun updateNavBarPosition(state: NavBarPositionState) {
        _positionState.emit(state)
    }

    /**
     * Update currently selected index when index is valid
     */
    private fun updateSelectedIndex(newIndex: Int, direction: Int, attribute: String?) {
        // -1 is what indexOfFirst returns when nothing matches. It leaves the current selection
        // and click-stream context untouched.
        if (newIndex == -1) {
            return
        }
        // previousIndex is read when the coroutine runs, not when this is called. Queued updates
        // each see the index left by the one before.
        viewModelScope.launch(coroutineContextProvider.main) {
            val previousIndex = _selectedItemIndex.value.index
            _selectedItemIndex.value = SelectedItemIndexWithDirection(newIndex, direction)
            sendTabSwitchEventAndUpdateClickstreamContext(
                previousIndex,
                newIndex,
                attribute
            )
        }
    }

    private fun trackYACRowMetrics() {
        viewModelScope.launch {
            lastTwoYACVisibilityState.collect { (wasVisible, isVisible) ->
                if (wasVisible != isVisible) {
                    trackYACAppearance(isVisible)
                    if (isVisible) {
                        // Reads yacRowData at the moment the row becomes visible. While it is
                        // Loading or Error, no card impressions are recorded.
                        trackImpressions(getYacApps(yacRowData))
                    }
                }
            }
        }
    }

    /** Scene nodes for each tab item. */
    fun setupSceneNodes(rootNode: SceneNode, navigator: SceneNavigator?) {
        val sceneNodes = mutableListOf<SceneNode>()
        // The root is stored even while loading. Its children are replaced only once tabs are
        // loaded, in item order, so child positions match selection indices.
        rootSceneNode = rootNode
        uiData.successOrNull()?.let { model ->
            getNavBarItems(model).forEach { item -> sceneNodes.add(item.sceneNode) }
            rootNode.clearChildren()
            rootNode.addChildren(sceneNodes)
            navigator?.invalidateNode(rootNode)
        }
    }

    /** Resets selected index value to homeTabIndex. */
    fun reset(resetToHome: Boolean) {
        uiData.successOrNull()?.let { model ->
            val indexToSelect = getHomeTabIndex(model)
            val direction = if (resetToHome) View.FOCUS_RIGHT else -1
            updateSelectedIndex(
                indexToSelect,
                direction,
                "ktb_rbtn_hm"
            )
            broadcastTabSwitch(indexToSelect, direction)
        }
    }

    // stateIn with Eagerly keeps the repository flow collected in viewModelScope. Observers see
    // its values only through _yacRowData, which onEach writes.
    private fun loadYacRow() {
        viewModelScope.launch(coroutineContextProvider.default) {
            yacRowRepository
                .get(10)
                .onEach {
                    _yacRowData.value = it
                }
                .stateIn(
                    viewModelScope,
                    SharingStarted.Eagerly,
                    YacRowState.Loading()
                )
        }
    }

    private fun onKeyEvent(event: KeyEvent): Boolean {
        Logger.logDebug(TAG) { "Handling key event: $event" }

        if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // tryEmit never suspends. When the five extra slots are full and a collector lags, the
            // event is dropped.
            _keyEvent.tryEmit(event)
        }
        // While the tabs are still loading, the key is reported unhandled. DPAD left and right
        // events have still been emitted above.
        return uiData
            .successOrNull()
            ?.let { model -> handleKeyEvent(model, event) }
            ?: return false
    }

    /**
     * Handles the provided [event] by manually updating the selection for the provided [model]. It
     * simply moves the selection left or right, wrapping around at the ends.
     */
    private fun handleKeyEvent(model: NavBarState.Success, event: KeyEvent): Boolean {
        val result = processKeyEvent(model, event)
        val newIndex: Int
        val direction: Int
        when (result) {
            is KeyEventHandlingResult.NavigationResult -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    updateSelectedIndex(result.newIndex, result.direction, null)
                    // Stores the repeat count of this key-down. A held key gives counts above
                    // zero, and broadcastTabSwitch sends no tab-selected message until the
                    // matching key-up resets it.
                    mSuccessiveDpadLRKeyDown = event.repeatCount
                } else {
                    // On key-up after a plain press (repeat count 0), the down has already
                    // selected and broadcast the tab, so the up is consumed without a second
                    // broadcast. After a held key the counter is cleared first, so the broadcast
                    // below runs once, for the tab where the repeats stopped.
                    if (mSuccessiveDpadLRKeyDown == 0)  return true else mSuccessiveDpadLRKeyDown = 0
                }
                newIndex = result.newIndex
                direction = result.direction
            }
            is KeyEventHandlingResult.HomeResult -> {
                updateSelectedIndex(result.newIndex, result.direction, null)
                newIndex = result.newIndex
                direction = result.direction
            }
            is KeyEventHandlingResult.NoAction -> {
                // isActionUp doubles as the handled flag. Unmatched key-ups are consumed, while
                // unmatched key-downs and other actions pass through.
                return result.isActionUp
            }
        }
        broadcastTabSwitch(newIndex, direction)
        return true
    }

    private fun broadcastTabSwitch(newIndex: Int, direction: Int) {
        uiData.successOrNull()?.let {
            // An index of -1 or past the end, or a model still loading, sends nothing.
            val newNode = getNavBarItems(it).getOrNull(newIndex)?.sceneNode ?: return
            val id = newNode.id
            if (contextualFeaturedRotatorFeature.isEnabled()) {
                // The repeat count indicates how many times the arrow key has been pressed, resulting
                // in successive key events from the user holding the key down.  This should be kept
                // separate from new KeyEvents, which should always have a repeatCount of 0.
                if (mSuccessiveDpadLRKeyDown == 0) {
                    viewModelScope.launch {
                        tabNavigationDirection = when (direction) {
                            View.FOCUS_RIGHT -> {
                                TabNavigationDirection.RIGHT
                            }
                            View.FOCUS_LEFT -> {
                                TabNavigationDirection.LEFT
                            }
                            else -> {
                                TabNavigationDirection.UNKNOWN
                            }
                        }
                        // Tabs whose scene node has no id get no tab-selected message, though
                        // tabNavigationDirection is still updated.
                        if (id != null) {
                            _sceneflowMessage.emit(NavBarSceneflowMessage(
                                "nav_bar_tab_selected",
                                TabSelectedEvent(
                                    id,
                                    tabNavigationDirection
                                )))
                        }
                    }
                }
            }
        }
    }

    /** Process the key event and returns the result. */
    private fun processKeyEvent(
        model: NavBarState.Success,
        event: KeyEvent
    ): KeyEventHandlingResult {
        val numItems: Int = getNavBarItems(model).size
        val selectedIndex = selectedItemIndex.value.index
        return when (event.action) {
            KeyEvent.ACTION_DOWN ->
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT ->
                        KeyEventHandlingResult.NavigationResult(
                            (selectedIndex + numItems - 1) % numItems, View.FOCUS_LEFT
                        )
                    // Wraps to the first item. With 5 items, index 4 gives 0, and the initial
                    // index -1 also gives 0.
                    KeyEvent.KEYCODE_DPAD_RIGHT ->
                        KeyEventHandlingResult.NavigationResult((selectedIndex + 1) % numItems,
                            View.FOCUS_RIGHT)
                    // BACK is treated like HOME. With no home-marked item, homeTabIndex is -1, so
                    // nothing is selected or broadcast, yet the key is still reported handled.
                    KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                        Logger.logInfo(TAG) { "Handling HOME button press" }
                        val homeTabIndex = getHomeTabIndex(model)
                        val direction =
                            when {
                                homeTabIndex > selectedIndex -> View.FOCUS_RIGHT
                                homeTabIndex < selectedIndex -> View.FOCUS_LEFT
                                else -> -1
                            }
                        KeyEventHandlingResult.HomeResult(homeTabIndex, direction)
                    }
                    else -> KeyEventHandlingResult.NoAction(false)
                }
            // A DPAD key-up keeps the current index; handleKeyEvent uses it to decide whether to
            // broadcast. Any other key-up is consumed through NoAction(true).
            KeyEvent.ACTION_UP ->
                when (event.keyCode) {
                    KeyEvent.KEYCODE_DPAD_RIGHT ->
                        KeyEventHandlingResult.NavigationResult(selectedIndex,
                            View.FOCUS_RIGHT)
                    KeyEvent.KEYCODE_DPAD_LEFT ->
                        KeyEventHandlingResult.NavigationResult(selectedIndex,
                            View.FOCUS_LEFT)
                    else -> KeyEventHandlingResult.NoAction(true)
                }
            else -> KeyEventHandlingResult.NoAction(false)
        }
    }

    private fun NavBarState.successOrNull(): NavBarState.Success? {
        return when (this) {
            is NavBarState.Loading -> null
            is NavBarState.Success -> this
        }
    }

    private fun StateFlow<NavBarState>.successOrNull(): NavBarState.Success? {
        return when (val state = value) {
            is NavBarState.Loading -> null
            is NavBarState.Success -> state
        }
    }

    private fun getNavBarItems(model: NavBarState.Success): List<NavBarItem> {
        return model.navBarModel.items
    }

    // Returns the first item marked "DEFAULT_HIGHLIGHT_SCREEN", or -1 when none is.
    private fun getHomeTabIndex(model: NavBarState.Success): Int {
        return getNavBarItems(model).indexOfFirst { it.navMarkers.contains("DEFAULT_HIGHLIGHT_SCREEN") }
    }

    fun runFocusOnFr(): Boolean {
        // Runs the FR focus on the first call after each onCreate, or on any call after the active
        // profile ID has emitted. Short-circuiting skips reading profileIDChange when the
        // first-load flag wins, but the flag is still cleared.
        if (firstTimeProfileLoad.compareAndSet(true, false) || profileIDChange.get()) {
            profileIDChange.set(false)
            return focusOnFr()
        }
        return false
    }

    private fun focusOnFr(): Boolean {
        Logger.logInfo(TAG) { "call focusOnFr" }
        if (!shouldFocusOnFR()) {
            return false
        }

        Logger.logInfo(TAG) { "Setting focusOnFR" }
        // In sleep mode the FR is only highlighted; otherwise focus moves to it.
        if (!inSleepMode) {
            viewModelScope.launch {
                _sceneflowMessage.emit(
                    NavBarSceneflowMessage(
                        "fr_focus_first",
                        null))
            }
            Logger.logInfo(TAG) { "broadcast: fr_focus_first" }
        } else {
            viewModelScope.launch {
                _sceneflowMessage.emit(NavBarSceneflowMessage(
                    "highlight_fr", null))
            }
            Logger.logInfo(TAG) { "broadcast: highlight_fr" }
        }

        return true
    }

    private fun shouldFocusOnFR(): Boolean {
        if (!frFocusFeatureManager.isFRAutoFocusEnabled) {
            Logger.logInfo(TAG) {
                "isFRAutoFocusEnabled not enabled." + " don't broadcast: fr_focus_first"
            }
            return false
        }
        // getAndSet means the after-OTA check applies only to the first call on this view model.
        // Later calls skip isFirstBootAfterOta and return true.
        if (!isFirstBootCheckDone.getAndSet(true) && isFirstBootChecker.isFirstBootAfterOta) {
            Logger.logInfo(TAG) {
                "don't broadcast: fr_focus_first because device is just OTAed"
            }
            return false
        }
        return true
    }

    fun shouldFilterChild(
        node: SceneNode?,
        currentNodeState: NavBarState = uiData.value,
        selectedIndex: Int = selectedItemIndex.value.index
    ): Boolean {
        // Keeps only the node whose id equals the selected tab's id, and filters everything while
        // tabs are loading. With no selected tab the comparison is against null, so only nodes
        // without an id are kept.
        if (node == null || currentNodeState.successOrNull() == null) {
            return true
        }
        val models = currentNodeState.successOrNull()?.navBarModel?.items ?: listOf()
        val selectedNode: SceneNode? = models.getOrNull(selectedIndex)?.sceneNode

        return node.id != selectedNode?.id
    }

    private fun onSceneFlowMessage(message: String, data: Any?) {
        Logger.logInfo(TAG) { "Handling sceneflow message: $message" }

        viewModelScope.launch(coroutineContextProvider.main) {
            handleVoiceCommand(data)
        }
    }

    private fun onViewFocused(hasFocus: Boolean) {
        viewModelScope.launch(coroutineContextProvider.main) { _parentViewHasFocus.value = hasFocus }
    }

    /** Sends the tab switch event and injects clickstream information into the selected tab node. */
    internal fun sendTabSwitchEventAndUpdateClickstreamContext(
        oldSelectedItemIndex: Int,
        newSelectedItemIndex: Int,
        clickstreamAttribute: String?
    ) {
        uiData.successOrNull()?.let { model ->
            val navBarItems = getNavBarItems(model)
            val previousSelectedNode = navBarItems.getOrNull(oldSelectedItemIndex)?.sceneNode
            // Unlike the previous index, this one is indexed directly, so it must be a valid item
            // index.
            val currentSelectedNode = navBarItems[newSelectedItemIndex].sceneNode
            // Posted before the equality check below, so reselecting the same tab still hands a
            // TabSwitchEvent to tabSwitchDebouncerJob.
            tabSwitchDebouncerJob.post(currentSelectedNode, coroutineContextProvider.default) { selectedTab ->
                eventBus.post(TabSwitchEvent(selectedTab, true))
            }

            // The same node means no tab change, and the node keeps its earlier click-stream
            // context.
            if (previousSelectedNode == currentSelectedNode) {
                return
            }
            // Inject the navbar refmarker for the tab switch event.
            val navMarkerClickStreamContext = ClickStreamContext().apply {
                // An explicit attribute wins. Otherwise the ref marker names the tab we came from,
                // or "UNKNOWN" when there was none, as from the initial index -1.
                refMarker = clickstreamAttribute ?: getRefMarker(previousSelectedNode)
            }
            currentSelectedNode.setAdditionalProperty(
                "ClickStreamContextKey",
                navMarkerClickStreamContext
            )
        }
    }

    // This function is called when uiData is in success state.
    private fun getRefMarker(previousSelectedTab: SceneNode?): String {
        // A tab without an id is cleaned as an empty string.
        return previousSelectedTab?.let {
            ClickStreamUtils.generateRefMarker(
                "nb",
                MetricsUtil.cleanStringForMetricName(it.id ?: "")
            )
        } ?: "UNKNOWN"
    }

    internal fun getYacApps(state: StateFlow<YacRowState>): List<Card> {
        // Loading and Error both yield no cards.
        return when (state.value) {
            is YacRowState.Error -> emptyList()
            is YacRowState.Loading -> emptyList()
            is YacRowState.Success -> (state.value as YacRowState.Success).yacRowModel.cards.map {
                it.card
            }
        }
    }

    companion object {
        internal val TAG = Utils.safeTag(NavBarViewModel::class.java.simpleName)

        /**
         * No position is in both sets, so the bar and the YAC row are never counted as visible
         * together.
         */
        private val VISIBLE_POSITION =
            ImmutableSet.of(NavBarPositionState.TOP, NavBarPositionState.MID)
        private val YAC_VISIBLE_POSITION = ImmutableSet.of(NavBarPositionState.BOTTOM_HIDDEN)
    }

    override fun onCleared() {
        super.onCleared()
        navBarAnalytics.clear()
    }
}
