/*
 * Maps one sceneflow message name to view model actions: changing the expand state, starting local
 * rotator work, preparing focus, or flagging an index reset. Names that match no branch do
 * nothing.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import kotlinx.coroutines.withContext

internal class SceneflowMessageHandler(
    /**
     * Sceneflow message name that selects the action to take.
     */
    private val message: String,
    private val viewModel: FeaturedRotatorViewModel,
    private val data: Any?,
) {
    suspend operator fun invoke() {
        when (message) {
            "primary_multi_row_grid_active",
            "primary_full_screen_multi_row_grid_active",
            "profile_expand" -> {
                viewModel.setExpandState(ExpandState.HIDDEN)
            }
            "nav_bar_selected" -> {
                viewModel.setExpandState(ExpandState.SHORT)
            }
            "nav_bar_tab_selected" -> {
                // The expand state is set on the main dispatcher before startLocalFrWork runs,
                // which happens back in the caller's context.
                withContext(viewModel.coroutineContextProvider.main) {
                    // Reset the expanded state to its initial value
                    viewModel.setExpandState(ExpandState.SHORT)
                }
                // data must be a TabSelectedEvent for this message; any other value, including
                // null, makes the cast throw.
                viewModel.startLocalFrWork(data as TabSelectedEvent)
            }
            "highlight_fr" -> {
                viewModel.prepareForFrAutoFocus()
                // Only flags the focus request for later, unlike fr_focus_first, which emits
                // RequestFocus now.
                viewModel.requestFocusOnWake.set(true)
            }
            "fr_focus_first" -> {
                viewModel.prepareForFrAutoFocus()
                viewModel._viewCommand.emit(ViewCommand.RequestFocus)
            }
            "home_button_pressed" -> {
                if (Logger.isLogEnabled(viewModel.TAG, Log.DEBUG)) {
                    Log.d(viewModel.TAG, "HOME_BUTTON_PRESSED received")
                }
                viewModel.pendingLocalFrIndexReset.set(true)
            }
        }
    }
}
