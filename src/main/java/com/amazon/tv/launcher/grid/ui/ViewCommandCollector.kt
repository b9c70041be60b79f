/*
 * Handles commands emitted by the grid view model. Click actions go to the fragment's click
 * handler, and context-menu requests build and show a menu. The menu handler is stored on the
 * fragment, and the ContextMenuClearHandler given to the action handler sets that field back to
 * null. All other command types are ignored.
 */
package com.amazon.tv.launcher.grid.ui

import android.util.Log

import androidx.compose.ui.platform.ComposeView

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.ContextMenuActionHandler
import com.amazon.tv.launcher.contextmenu.ContextMenuHandler
import com.amazon.tv.launcher.grid.viewmodel.SimpleGridPageViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand

internal class ViewCommandCollector(private val fragment: SearchResultsFragment,
                                   private val composeView: ComposeView,
                                   private val viewModel: SimpleGridPageViewModel) : suspend (ViewCommand)->Unit {
    override suspend fun invoke(command: ViewCommand) {
        when (command) {
            is ViewCommand.HandleAction -> {
                // The log check avoids building the message string when INFO logging is off for
                // this tag.
                if (Logger.isLogEnabled(SearchResultsFragment.TAG, Log.INFO)) Log.i(SearchResultsFragment.TAG, "GridVM(${viewModel.gridViewModel.hashCode()} handle click action")
                fragment.clickActionHandler(composeView.context, command.clickAction, "")
            }
            is ViewCommand.ShowContextMenu -> {
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                val activity = fragment.requireActivity()
                // A new selector and handler chain is built for each request, using the fragment's
                // current node.
                val contextMenuExecutorSelector = fragment.contextMenuExecutorSelectorFactory.create(fragment.node)
                val contextMenuActionHandler = ContextMenuActionHandler(activity, contextMenuExecutorSelector, ContextMenuClearHandler(fragment), fragment.contextMenuMetrics)
                val contextMenuHandler = ContextMenuHandler(activity, fragment.contextMenuRepository, contextMenuActionHandler, fragment.contextMenuAnalytics, fragment.contextMenuMetrics)
                contextMenuHandler.showMenu(command.contextMenu)
                // Assigned after showMenu, replacing any earlier handler reference.
                fragment.contextMenuHandler = contextMenuHandler
            }
            else -> {}
        }
    }
}
