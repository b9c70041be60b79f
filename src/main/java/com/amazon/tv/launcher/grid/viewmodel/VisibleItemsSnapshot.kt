package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.grid.model.GridData

/**
 * Represents a snapshot of the currently visible items in the grid.
 *
 * @property visibleRows The currently visible rows
 * @property visibleItems The currently visible items
 * @property gridData The complete grid data structure
 */
data class VisibleItemsSnapshot(
    val visibleRows: List<VisibleRowInfo>,
    val visibleItems: Map<Int, Collection<VisibleItemInfo>>,
    val gridData: GridData
)
