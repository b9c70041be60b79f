package com.amazon.tv.launcher.grid.viewmodel

/**
 * Wrapper class for storing a row and item index.
 */
data class GridCoordinate(
    val rowIndex: Int,
    val itemIndex: Int,
) {
    companion object {
        /**
         * -1 in both fields marks no position and is never a valid index.
         */
        val emptyCoordinate = GridCoordinate(-1, -1)
    }
}
