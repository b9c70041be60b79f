package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState

import com.amazon.tv.launcher.grid.model.GridData

// Container class to expose state information to the grid
class GridStateContainer(
    val lazyColumnListState: LazyListLayoutInfo,
    val rowListStates: List<LazyListLayoutInfo?>,
    val visibleGridPixelsOverride: Int?,
    val gridTargetState: GridState,
    val gridData: GridData
)
