package com.amazon.tv.launcher.navbar.viewmodel

import android.util.Log

import com.amazon.tv.launcher.common.Logger

/**
 * Handles scene flow updates
 *
 * Reacts to scene flow messages to manipulate the displayed content.
 *
 * @param viewModel the view model used to react to SceneFlow messages
 */
class SceneFlowMessageHandler(private val viewModel: NavBarViewModel, private val message: String, private val data: Any?) {

    suspend fun handle() {
        // Messages not listed here fall through with no effect. "highlight_fr" is matched on
        // purpose so it keeps the current position.
        when (message) {
            // Set nav bar position to top when a multi row grid is active or the settings show the nav bar
            "primary_multi_row_grid_active",
            "primary_full_screen_multi_row_grid_active",
            "settings_original_show_navbar" -> {
                viewModel.updateNavBarPosition(NavBarPositionState.TOP)
            }

            // Hide nav bar when a video starts to leverage the full screen
            "featured_video_started_with_expansion",
            "hero_expanded" -> {
                viewModel.updateNavBarPosition(NavBarPositionState.BOTTOM_HIDDEN)
            }

            // Set nav bar position to center when Hero collapses to its small size to show content
            "hero_collapsed_up" -> {
                viewModel.updateNavBarPosition(NavBarPositionState.MID)
            }

            // Hide navigation bar when a row below the top one is focused,
            // show it at the top when the top row is focused
            "focus_on_row_index" -> {
                // data is untyped. Only an Int row index is acted on; null or any other type is
                // logged as an error and the position is left unchanged.
                if (data is Int) {
                    val rowNumber = data
                    if (Logger.isLogEnabled(NavBarViewModel.TAG, Log.DEBUG)) {
                        Log.d(NavBarViewModel.TAG, "FOCUS_ON_ROW_INDEX: $rowNumber")
                    }
                    // Row 0 shows the bar at the top, and any higher row, such as 2, hides it. A
                    // negative index also maps to TOP.
                    val newState = if (rowNumber > 0) NavBarPositionState.TOP_HIDDEN else NavBarPositionState.TOP
                    viewModel.updateNavBarPosition(newState)
                } else {
                    if (Logger.isLogEnabled(NavBarViewModel.TAG, Log.ERROR)) {
                        Log.e(NavBarViewModel.TAG, "The data type of the data in the FOCUS_ON_ROW_INDEX message is not Int.")
                    }
                }
            }

            // Hide nav bar when the settings expand or the grid scrolls down
            "settings_expand_hide_navbar",
            "farfield_grid_scroll_down" -> {
                viewModel.updateNavBarPosition(NavBarPositionState.TOP_HIDDEN)
            }

            // Show nav bar position when top index of a zero indexed grid is shown
            "farfield_grid_top_index_zero" -> {
                viewModel.updateNavBarPosition(NavBarPositionState.TOP)
            }

            // No position change
            "highlight_fr" -> {
            }

            // Navigate to marker triggered from voice controller
            "navigate_to_marker" -> {
                // data is passed on without any type or null check.
                viewModel.handleVoiceCommand(data)
            }
        }
    }
}
