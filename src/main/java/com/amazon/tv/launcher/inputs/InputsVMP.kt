/*
 * Supplies the inputs browse area to the launcher. instantiateViewModel builds an InputsViewModel
 * from the injected repositories and handlers, and Render draws InputsComponent for that view
 * model. Render also collects the view model's viewCommand flow while the screen is resumed. For
 * each ShowContextMenu command it builds a ContextMenuActionHandler and a ContextMenuHandler bound
 * to the hosting FragmentActivity and shows the menu. Render casts its view model to
 * InputsViewModel, so it must receive one created by instantiateViewModel.
 */
package com.amazon.tv.launcher.inputs

import android.content.Context
import android.content.ContextWrapper

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.launcher.alexahint.util.AlexaHintViewInteractionChannel
import com.amazon.tv.launcher.common.ClickActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory
import com.amazon.tv.launcher.grid.domain.core.ItemRepository
import com.amazon.tv.launcher.grid.metric.GridMetricalytics
import com.amazon.tv.launcher.navigation.domain.NavigationModel.VmpReference
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaCompositionContext
import com.amazon.tv.launcher.sdk.browsearea.BrowseAreaVMP
import com.amazon.tv.launcher.sdk.core.LauncherContext
import com.amazon.tv.launcher.sdk.core.VM
import com.amazon.tv.launcher.settings.ui.SettingsVMP
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.util.Utils

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InputsVMP @Inject constructor(
    private val itemRepository: ItemRepository,
    private val clickActionHandler: ClickActionHandler,
    private val context: Context,
    internal val contextMenuAnalytics: ContextMenuAnalytics,
    internal val contextMenuMetrics: ContextMenuMetrics,
    internal val contextMenuRepository: ContextMenuRepository,
    private val gridMetricalytics: GridMetricalytics,
    internal val contextMenuExecutorSelectorFactory: ContextMenuExecutorSelectorFactory,
    private val alexaHintViewInteractionChannel: AlexaHintViewInteractionChannel,
) : BrowseAreaVMP {

    /**
     * Holds the most recently opened menu handler; the lambda passed to ContextMenuActionHandler
     * sets it back to null, and a new ShowContextMenu replaces it.
     */
    private var contextMenuHandler: ContextMenuHandler? = null

    // Walks the wrapper chain to find the hosting FragmentActivity, if any.
    private fun getActivity(context: Context): FragmentActivity? {
        var currentContext = context
        // The loop stops once a context is not a ContextWrapper, so a chain with no
        // FragmentActivity ends in null instead of looping.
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
        // Throws ClassCastException if a view model of another type is passed in.
        val inputsViewModel = viewModel as InputsViewModel
        InputsComponent(inputsViewModel)
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        val context = LocalContext.current

        // The Unit key starts the collection once when Render enters composition and cancels it
        // when Render leaves. Collection is also bounded by the effect's scope through
        // launchIn(this).
        LaunchedEffect(Unit) {
            inputsViewModel.viewCommand
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    when (it) {
                        is ViewCommand.ShowContextMenu -> {
                            // If no FragmentActivity hosts the composition, the command is ignored
                            // and no menu is shown.
                            getActivity(context)?.let { activity ->
                                val actionHandler = ContextMenuActionHandler(
                                    activity,
                                    contextMenuExecutorSelectorFactory.create(null),
                                    { contextMenuHandler = null },
                                    contextMenuMetrics
                                )
                                // Assigning the handler before showMenu runs keeps the field
                                // pointing at the menu now on screen.
                                contextMenuHandler = ContextMenuHandler(
                                    activity,
                                    contextMenuRepository,
                                    actionHandler,
                                    contextMenuAnalytics,
                                    contextMenuMetrics
                                ).apply { showMenu(it.contextMenuContext) }
                            }
                        }
                    }
                }
                .launchIn(this)
        }
    }

    /**
     * Only a SingleReference is accepted; any other VmpReference makes the cast throw. The
     * injected application context is passed on by name.
     */
    override fun instantiateViewModel(launcherContext: LauncherContext, data: VmpReference): VM =
        InputsViewModel(
            (data as VmpReference.SingleReference).data,
            itemRepository,
            launcherContext,
            clickActionHandler,
            gridMetricalytics,
            alexaHintViewInteractionChannel,
            context = this.context
        )

    override fun isBrowseAreaAutoFocusSupported(): Boolean = false

    companion object {
        private val TAG = Utils.safeTag(SettingsVMP::class.java.simpleName)
    }
}
