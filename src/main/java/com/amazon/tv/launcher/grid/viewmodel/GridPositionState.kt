package com.amazon.tv.launcher.grid.viewmodel

/**
 *  Holds the grid's position, page state and expand state.
 */

data class GridPositionState(
    val position: GridPosition = GridPosition.CENTER,
    val pageState: PageState = PageState(),
    val expandState: GridExpandState = GridExpandState.COLLAPSED, )
