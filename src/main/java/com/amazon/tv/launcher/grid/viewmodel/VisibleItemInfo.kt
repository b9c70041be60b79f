package com.amazon.tv.launcher.grid.viewmodel

/**
 * Contains information about visibility and position of a visible item.
 *
 * @property itemIndex The index of the item in the grid
 * @property visibility The visibility ratio of the item
 * @property key The unique key of the visible item
 */
data class VisibleItemInfo(
    val itemIndex: Int,
    val visibility: Float,
    val key: String,
)
