/*
 * Backs the inputs grid screen by turning the repository items for the given data key into a
 * lifecycle-aware list of tiles and by mapping view interactions to click actions, metrics, hints
 * and one-shot commands. Because LauncherContext is delegated to the injected launcherContext,
 * lifecycle, lifecycleScope and coroutineContextProvider come from it. Views read inputsGridData
 * for content and viewCommand for context-menu requests, and report input through
 * onViewInteraction, whose Boolean result says whether the interaction was handled.
 */
package com.amazon.tv.launcher.inputs

import android.content.Context
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.domain.core.ItemRepository
import com.amazon.tv.launcher.grid.metric.GridMetricalytics
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.MenuButtonRemappingFeature
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.util.Utils
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class InputsViewModel(
    data: String,
    itemRepository: ItemRepository,
    private val launcherContext: LauncherContext,
    private val clickActionHandler: ClickActionHandler,
    private val gridMetricalytics: GridMetricalytics,
    val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val context: Context,
) : VM, LauncherContext by launcherContext {

    /**
     * Without a replay, a command emitted while nothing collects is dropped; with collectors,
     * tryEmit fails only once five commands wait unconsumed.
     */
    private val _viewCommand = MutableSharedFlow<ViewCommand>(extraBufferCapacity = 5)

    val viewCommand: Flow<ViewCommand> = _viewCommand

    override val precomposeReady: StateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Upstream is collected only while the lifecycle is at least STARTED, on the default
     * dispatcher; readers see an empty list until the repository first emits.
     */
    val inputsGridData: StateFlow<List<GridItem.Tile>> = itemRepository.getFromCDA(data)
        .map(::ensureGridItemsAreTiles)
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .stateIn(
            lifecycleScope + coroutineContextProvider.default,
            SharingStarted.Eagerly,
            emptyList(),
        )


    /**
     * Inputs Grid should only contain tiles; any other type of items are filtered out here.
     */
    private fun ensureGridItemsAreTiles(items: List<GridItem>): List<GridItem.Tile> {
        return items.filterIsInstance<GridItem.Tile>()
    }

    /**
     * Click and Focus always return true; ShowContextMenu returns whether the command could be
     * buffered.
     */
    fun onViewInteraction(viewInteraction: InputsViewInteraction): Boolean {
        return when (viewInteraction) {
            is InputsViewInteraction.Click -> {
                // The handler runs in a coroutine, so true is returned before the click action
                // finishes.
                lifecycleScope.launch { clickActionHandler.invoke(context, viewInteraction.item.clickAction, "") }
                return true
            }

            is InputsViewInteraction.ShowContextMenu -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Show context menu interaction $viewInteraction")
                }
                // Only the center and menu keys produce a metric; any other key code still shows
                // the menu.
                lifecycleScope.launch(coroutineContextProvider.default) {
                    when (viewInteraction.keyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> gridMetricalytics.emit(MenuButtonRemappingFeature.InvokeFromCenterLongPressButton)
                        KeyEvent.KEYCODE_MENU -> gridMetricalytics.emit(MenuButtonRemappingFeature.InvokeFromHamburgerButton)
                    }
                }
                _viewCommand.tryEmit(
                    ViewCommand.ShowContextMenu(viewInteraction.contextMenuReference),
                )
            }

            is InputsViewInteraction.Focus -> {
                // The Alexa hint animation is reset only when an item gains focus, not when it
                // loses it.
                if (viewInteraction.isFocused) {
                    alexaHintViewInteractionChannel.tryEmit(
                        AlexaHintViewInteraction.ResetAnimation(
                            "item_selection_new_grid",
                        ),
                    )
                }
                true
            }
        }
    }

    override fun reset() {
        // Defers to the default reset behavior from VM.
        super<VM>.reset()
    }

    companion object {
        private val TAG: String = Utils.safeTag(InputsViewModel::class.java.simpleName)
    }
}
