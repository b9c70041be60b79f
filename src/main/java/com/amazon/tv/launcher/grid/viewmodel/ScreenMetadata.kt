/*
 * Pairs a list state with a snapshot of its visible items.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.ui.view.ListState

data class ScreenMetadata(
    val listState: ListState,
    val visibleItemsSnapshot: VisibleItemsSnapshot
)
