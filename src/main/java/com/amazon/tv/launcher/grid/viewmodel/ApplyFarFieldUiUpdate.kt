/*
 * Enabling far-field mode collapses the grid at the far-field top position, emits a scene message
 * and logs an appearance; disabling only logs a disappearance.
 */
package com.amazon.tv.launcher.grid.viewmodel

internal suspend fun GridViewModel.applyFarFieldUiUpdate(enabled: Boolean) {
    if (enabled) {
        setGridPositionState(GridPosition.FAR_FIELD_TOP, GridExpandState.COLLAPSED)
        _sceneflowMessage.emit(
            Pair("farfield_multi_row_grid_active", null)
        )
        // Reports the first visible row's index, or 0 when no row is visible.
        voiceBrowseAnalyticsTracker.trackAppear(
            nodeLabel,
            screenMetadata.value.visibleItemsSnapshot.visibleRows.firstOrNull()?.rowIndex ?: 0
        )
    } else {
        voiceBrowseAnalyticsTracker.trackDisappear(
            nodeLabel,
            screenMetadata.value.visibleItemsSnapshot.visibleRows.firstOrNull()?.rowIndex ?: 0
        )
    }
}
