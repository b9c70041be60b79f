/*
 * Drives the offline-mode home screen. It publishes the "on now" row items, the row's grid
 * position state and a stream of one-shot view commands. It also routes view interactions to click
 * handling, mini-details, Alexa hints, metrics and the Wi-Fi picker. Items come from the
 * repository's CDA source through a lifecycle-gated StateFlow and are combined with the row's
 * expand state. The result is published in homeOnNowFlow. Row focus flips that expand state, which
 * decides whether the published list is replaced outright or only refreshed in place. All work
 * runs in the delegated lifecycleScope, so it ends with the lifecycle.
 */
package com.amazon.tv.launcher.usermode.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.amazon.firecard.card.CardTarget
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference
import com.amazon.tv.launcher.grid.domain.core.ItemRepository
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsReference
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.grid.viewmodel.GridCoordinate
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPosition
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.util.WifiNetUnifiedStatusReceiver
import com.amazon.tv.util.Utils

import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Delegates LauncherContext to launcherContext, which supplies the unqualified lifecycle,
 * lifecycleScope, coroutineContextProvider and actionExecutor used below. itemRepository is not
 * kept as a field: it is read only once, to build cdaHomeOnNowFlow.
 */
class OfflineModeViewModel(
    private val launcherContext: LauncherContext,
    private val metricsReporter: IMetricsReporter,
    private val homeUnavailableAnalytics: HomeUnavailableAnalytics,
    private val clickActionHandler: ClickActionHandler,
    itemRepository: ItemRepository,
    val miniDetailsViewModel: MiniDetailsViewModel,
    val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val context: Context,
) : VM, LauncherContext by launcherContext {

    /**
     * Every UI event enters through onViewInteraction, which dispatches on these cases.
     */
    sealed class OfflineModeViewInteraction {
        data class TileClick(val item: GridItem.Tile) : OfflineModeViewInteraction()
        data class TileFocusChange(
            val isFocused: Boolean,
            val miniDetailsRef: MiniDetailsReference,
            val gridCoordinate: GridCoordinate
        ) : OfflineModeViewInteraction()
        object NetworkSettingsButtonClicked : OfflineModeViewInteraction()
        object NetworkSettingsButtonFocused : OfflineModeViewInteraction()
        object NetworkSettingsScreenAppeared : OfflineModeViewInteraction()
        data class ShowContextMenu(val contextMenuReference: ContextMenuReference) : OfflineModeViewInteraction()
        data class RowFocusChange(val isFocused: Boolean) : OfflineModeViewInteraction()
    }

    /**
     * One-shot commands that the view must act on once, delivered through viewCommand rather than
     * held as state.
     */
    sealed class ViewCommand {
        data class ShowContextMenu(val contextMenu: ContextMenuReference) : ViewCommand()
    }

    companion object {
        val TAG: String = Utils.safeTag(OfflineModeViewModel::class.java.simpleName)
    }

    /**
     * flowWithLifecycle collects the CDA source only while the lifecycle is at least STARTED and
     * cancels it below that. stateIn with Lazily starts on the first subscriber (the combine in
     * init) and never stops. Because the initial value is an empty list, combine can emit at once,
     * before CDA delivers anything.
     */
    private val cdaHomeOnNowFlow: StateFlow<List<GridItem>> = itemRepository
        .getFromCDA(CardTarget.TARGET_HOME_ON_NOW)
        .flowWithLifecycle(lifecycle, minActiveState = Lifecycle.State.STARTED)
        .stateIn(
            scope = lifecycleScope + coroutineContextProvider.default,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )

    /**
     * Written only by the collector in init. The view reads it through homeOnNowFlow, which cannot
     * be set from outside the class.
     */
    private val _homeOnNowFlow = MutableStateFlow<List<GridItem>>(emptyList())
    var homeOnNowFlow: StateFlow<List<GridItem>> = _homeOnNowFlow.asStateFlow()
        private set

    /**
     * Always true, since this screen has nothing to prepare before composing.
     */
    override val precomposeReady: StateFlow<Boolean> = MutableStateFlow(true).asStateFlow()

    /**
     * Starts collapsed, so the first combined emission takes the COLLAPSED branch and copies the
     * CDA list unchanged.
     */
    private val _gridPositionState = MutableStateFlow(
        GridPositionState(GridPosition.CENTER, expandState = GridExpandState.COLLAPSED)
    )
    val gridPositionState: StateFlow<GridPositionState> = _gridPositionState.asStateFlow()

    /**
     * With extraBufferCapacity 1 and DROP_OLDEST, emit never suspends. If the collector is still
     * busy, a newer command replaces the pending one. With no collector at all, the command is
     * lost, because nothing is replayed.
     */
    private val _viewCommand = MutableSharedFlow<ViewCommand>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val viewCommand: Flow<ViewCommand> = _viewCommand


    /**
     * miniDetailsViewModel is attached on create and detached on destroy, so it follows exactly
     * this lifecycle.
     */
    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // MiniDetails view model follows the same lifecycle
                lifecycle.addObserver(miniDetailsViewModel)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(miniDetailsViewModel)
                // Also unregisters this anonymous observer, so nothing stays attached to the
                // lifecycle after destroy.
                lifecycle.removeObserver(this)
            }
        })

        // Runs again whenever either the CDA list or the position state changes, and stops when
        // lifecycleScope is cancelled.
        lifecycleScope.launch(coroutineContextProvider.default) {
            combine(cdaHomeOnNowFlow, gridPositionState) { homeOnNow, positionState ->
                homeOnNow to positionState.expandState
            }.collect {
                val cdaItems = it.first
                val expandState = it.second
                when (expandState) {
                    // If row has lost expanded state, reload all items from CDA
                    GridExpandState.COLLAPSED -> {
                        // tryEmit on a MutableStateFlow always succeeds; it simply sets the value.
                        _homeOnNowFlow.tryEmit(cdaItems)
                    }

                    // If row is gaining expanded state, replace only the items already
                    // in our list with their CDA versions and keep all others
                    GridExpandState.EXPANDED -> {
                        // Items are matched by key, and only existing slots are refreshed. For
                        // example, if the current keys are [A, B] and CDA sends [B', C], the
                        // result is [A, B']. C appears only after the row collapses again. Keeping
                        // the order and count stable avoids shifting tiles while the row is
                        // focused.
                        _homeOnNowFlow.tryEmit(
                            homeOnNowFlow.value.map { existingItem ->
                                cdaItems.find { item ->
                                    item.key == existingItem.key
                                } ?: existingItem
                            }
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Position is always CENTER; only the expand state follows focus. Gaining focus gives EXPANDED
     * and losing it gives COLLAPSED.
     */
    private fun onRowFocusChange(isFocused: Boolean) {
        _gridPositionState.tryEmit(
            GridPositionState(
                position = GridPosition.CENTER,
                expandState = if (isFocused) GridExpandState.EXPANDED else GridExpandState.COLLAPSED
            )
        )
    }

    private fun onTileFocusChange(
        isFocused: Boolean,
        miniDetailsRef: MiniDetailsReference,
        gridCoordinate: GridCoordinate
    ) {
        // Losing focus changes nothing, so the mini-details keep the last focused tile's
        // reference.
        if (isFocused) {
            miniDetailsViewModel.updateMiniDetailsRef(miniDetailsRef, gridCoordinate)

            // Resets the Alexa hint animation on each newly focused tile. The network settings
            // button sends the same message.
            alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation(
                message = "item_selection_new_grid"
            ))
        }
    }

    /**
     * Launched because emit is a suspend function. With the drop-oldest buffer it returns without
     * waiting for the view.
     */
    private fun showContextMenu(contextMenuReference: ContextMenuReference) {
        lifecycleScope.launch(coroutineContextProvider.default) {
            _viewCommand.emit(ViewCommand.ShowContextMenu(contextMenuReference))
        }
    }

    /**
     * Each interaction runs in its own coroutine in lifecycleScope. Cases that suspend, such as
     * NetworkSettingsButtonClicked, can finish after interactions sent later.
     */
    fun onViewInteraction(viewInteraction: OfflineModeViewInteraction) {
        lifecycleScope.launch {
            when (viewInteraction) {
                is OfflineModeViewInteraction.TileClick -> {
                    clickActionHandler.invoke(
                        context,
                        viewInteraction.item.clickAction,
                        ""
                    )
                }
                is OfflineModeViewInteraction.NetworkSettingsButtonFocused -> {
                    alexaHintViewInteractionChannel.tryEmit(AlexaHintViewInteraction.ResetAnimation(
                        message = "item_selection_new_grid"
                    ))
                }
                is OfflineModeViewInteraction.TileFocusChange -> {
                    onTileFocusChange(
                        isFocused = viewInteraction.isFocused,
                        miniDetailsRef = viewInteraction.miniDetailsRef,
                        gridCoordinate = viewInteraction.gridCoordinate
                    )
                }
                is OfflineModeViewInteraction.RowFocusChange -> {
                    onRowFocusChange(viewInteraction.isFocused)
                }
                is OfflineModeViewInteraction.ShowContextMenu -> {
                    showContextMenu(viewInteraction.contextMenuReference)
                }
                is OfflineModeViewInteraction.NetworkSettingsButtonClicked -> {
                    // Both metrics are recorded on the io context, and only once both calls return
                    // does the Wi-Fi picker start.
                    withContext(coroutineContextProvider.io) {
                        metricsReporter.recordCounterMetric(
                            LauncherMetricsGroup2.BurtonOfflineMode.BurtonNetworkSettingsClicked
                        )
                        homeUnavailableAnalytics.trackNetworkSettings()
                    }
                    // The activity is started through actionExecutor, with the platform's Wi-Fi
                    // network picker action, back on the launching coroutine's context.
                    actionExecutor.execute(
                        ActionExecutor.Action.ActivityStart(
                            Intent("android.net.wifi.PICK_WIFI_NETWORK")
                        )
                    )
                }

                is OfflineModeViewInteraction.NetworkSettingsScreenAppeared -> {
                    // Track analytics for the network settings screen
                    withContext(coroutineContextProvider.io) {
                        // The current network status, fetched with TAG, selects the
                        // status-specific variant of the screen-shown metric.
                        val netUnifiedStatus =
                            WifiNetUnifiedStatusReceiver.getNetUnifiedStatus(
                                TAG
                            )
                        metricsReporter.recordCounterMetric(
                            LauncherMetricsGroup2.BurtonOfflineMode.BurtonOfflineModeScreenShown.get(
                                netUnifiedStatus
                            )
                        )
                        // A generic screen-shown counter is also recorded, so each appearance
                        // bumps two counters before the analytics event.
                        metricsReporter.recordCounterMetric(
                            LauncherMetricsGroup2.BurtonOfflineMode.BurtonOfflineScreenShown
                        )
                        homeUnavailableAnalytics.trackScreenAppear("network_settings_screen")
                    }
                }
            }
        }

    }
}
