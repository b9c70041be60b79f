/*
 * Render casts the given VM to OfflineModeViewModel and collects its grid position and the craft
 * flag. It lays out OfflineModeComponent and OfflineOnNowRowComponent, which share one button
 * FocusRequester, and listens for view commands while the lifecycle is resumed. A ShowContextMenu
 * command builds a ContextMenuActionHandler and a ContextMenuHandler on the hosting
 * FragmentActivity, and keeps the handler in contextMenuHandler until the dismiss callback clears
 * it. instantiateViewModel builds the view model from the injected dependencies, drawing the
 * metrics reporter and the analytics object from their providers at call time.
 */
package com.amazon.tv.launcher.usermode.viewmodel

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider
import com.amazon.tv.launcher.grid.domain.core.ItemRepository
import com.amazon.tv.launcher.grid.ui.homeunavailable.metrics.HomeUnavailableAnalytics
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel
import com.amazon.tv.launcher.navigation.domain.NavigationModel.VmpReference
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.usermode.ui.OfflineModeComponent
import com.amazon.tv.launcher.usermode.ui.OfflineOnNowRowComponent
import com.amazon.tv.launcher.usermode.ui.offlineBrowseTransition
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Browse area of the offline destination: the network settings message and button above the On
 * Now row. It builds OfflineModeViewModel and shows a context menu when the view model asks for
 * one.
 */
class OfflineModeVMP @Inject constructor(
    private val metricsReporterProvider: Provider<IMetricsReporter>,
    private val homeUnavailableAnalyticsProvider: Provider<HomeUnavailableAnalytics>,
    private val itemRepository: ItemRepository,
    private val miniDetailsViewModel: MiniDetailsViewModel,
    private val context: Context,
    private val clickActionHandler: ClickActionHandler,
    private val uiConstantsProvider: FRUiConstantsProvider,
    private val contextMenuMetrics: ContextMenuMetrics,
    private val contextMenuRepository: ContextMenuRepository,
    private val contextMenuAnalytics: ContextMenuAnalytics,
    private val contextMenuExecutorSelectorFactory: ContextMenuExecutorSelectorFactory,
    @Named("IsCraftExperienceEnabled") private val isCraftExperienceEnabled: StateFlow<Boolean>,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
    private val deviceInfo: DeviceInfo,
) : BrowseAreaVMP {

    /**
     * The handler of the menu being shown, cleared by the action handler's dismiss callback.
     */
    private var contextMenuHandler: ContextMenuHandler? = null

    /**
     * Follows each ContextWrapper's baseContext until it finds a FragmentActivity. It returns null
     * if the chain ends without one, for example for an application context, and in that case no
     * menu is shown.
     */
    private fun getActivity(context: Context): FragmentActivity? {
        var currentContext = context
        while (currentContext is ContextWrapper) {
            if (currentContext is FragmentActivity) {
                return currentContext
            }
            currentContext = currentContext.baseContext
        }
        return null
    }

    @Composable
    override fun BoxScope.Render(
        compositionContext: BrowseAreaCompositionContext,
        viewModel: VM
    ) {
        // This unchecked cast relies on the VM being the one that instantiateViewModel built; any
        // other type throws ClassCastException.
        val offlineModeViewModel = viewModel as OfflineModeViewModel
        val isCraft by isCraftExperienceEnabled.collectAsStateWithLifecycle()
        // This is kept as a State rather than a delegated value because offlineBrowseTransition
        // takes the State itself.
        val gridPositionState = offlineModeViewModel.gridPositionState.collectAsStateWithLifecycle()
        // remember keeps one requester across recompositions, and the same requester goes to both
        // components and to the auto-focus effect below.
        val buttonFocusRequester = remember { FocusRequester() }
        offlineBrowseTransition(gridPositionState, compositionContext.navbarAnimatableState)

        OfflineModeComponent(viewModel = offlineModeViewModel, focusRequester = buttonFocusRequester)
        OfflineOnNowRowComponent(offlineModeViewModel, isCraft, buttonFocusRequester, uiConstantsProvider)

        // Keyed on autoFocus, so the effect runs again whenever the flag changes, but it requests
        // focus only when the flag is true.
        LaunchedEffect(compositionContext.autoFocus) {
            if (compositionContext.autoFocus) {
                buttonFocusRequester.requestFocus()
            }
        }

        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val context = LocalContext.current
        // The Unit key starts one collector for as long as Render stays composed. launchIn(this)
        // ties it to the effect's scope, so leaving composition cancels it, and flowWithLifecycle
        // collects only while the lifecycle is at least RESUMED.
        LaunchedEffect(Unit) {
            offlineModeViewModel.viewCommand
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { command ->
                    when (command) {
                        is OfflineModeViewModel.ViewCommand.ShowContextMenu -> {
                            // If no FragmentActivity can be found, the command is dropped without
                            // any error.
                            getActivity(context)?.let { activity ->
                                val actionHandler = ContextMenuActionHandler(
                                    activity,
                                    contextMenuExecutorSelectorFactory.create(null),
                                    { contextMenuHandler = null },
                                    contextMenuMetrics
                                )
                                // The handler is stored so it stays referenced while the menu is
                                // open; the dismiss lambda passed to the action handler above sets
                                // the field back to null.
                                contextMenuHandler = ContextMenuHandler(
                                    activity,
                                    contextMenuRepository,
                                    actionHandler,
                                    contextMenuAnalytics,
                                    contextMenuMetrics
                                ).apply { showMenu(command.contextMenu) }
                            }
                        }
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Each call builds a new view model. The metrics reporter and home-unavailable analytics are
     * fetched from their providers at this point, while the other arguments are the instances
     * injected into this class.
     */
    override fun instantiateViewModel(launcherContext: LauncherContext, data: VmpReference): VM =
        OfflineModeViewModel(
            launcherContext = launcherContext,
            metricsReporter = metricsReporterProvider.get(),
            homeUnavailableAnalytics = homeUnavailableAnalyticsProvider.get(),
            clickActionHandler = clickActionHandler,
            itemRepository = itemRepository,
            miniDetailsViewModel = miniDetailsViewModel,
            alexaHintViewInteractionChannel = alexaHintViewInteractionChannel,
            context = context,
        )

    /**
     * Declares that this browse area supports auto focus; Render handles it by focusing the button
     * when compositionContext.autoFocus is true.
     */
    override fun isBrowseAreaAutoFocusSupported(): Boolean = true
}
