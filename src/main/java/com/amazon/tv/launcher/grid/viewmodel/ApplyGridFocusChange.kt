/*
 * Losing focus collapses the grid and gaining focus expands it; each also emits a matching
 * inactive or active scene message unless a featured rotator is present.
 */
package com.amazon.tv.launcher.grid.viewmodel

internal suspend fun GridViewModel.applyGridFocusChange(isFocused: Boolean) {
    if (!isFocused) {
        setGridPositionState(expandState = GridExpandState.COLLAPSED)
        if (!hasFeaturedRotator) {
            val event = "primary_full_screen_multi_row_grid_inactive"
            _sceneflowMessage.emit(Pair(event, null))
        }
    } else {
        setGridPositionState(expandState = GridExpandState.EXPANDED)
        if (!hasFeaturedRotator) {
            val event = "primary_full_screen_multi_row_grid_active"
            _sceneflowMessage.emit(Pair(event, null))
        }
    }
}
