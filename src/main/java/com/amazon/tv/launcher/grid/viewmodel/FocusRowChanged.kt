/*
 * Positive focused row indices move the grid to TOP; zero or negative indices center it.
 */
package com.amazon.tv.launcher.grid.viewmodel

internal suspend fun GridViewModel.focusRowChanged(rowIndex: Int) {
    when {
        rowIndex > 0 -> setGridPositionState(GridPosition.TOP)
        else -> setGridPositionState(GridPosition.CENTER)
    }
}
