/*
 * Maps the grid's two expand states onto the featured rotator's expand state, collapsed to hidden
 * and expanded to short, and stores the result in the given state.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState

import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState

fun syncExpandState(
    state: GridPositionState,
    expandState: MutableState<ExpandState>
){
    expandState.value = when(state.expandState) {
        GridExpandState.COLLAPSED -> ExpandState.HIDDEN
        GridExpandState.EXPANDED -> ExpandState.SHORT
    }
}
