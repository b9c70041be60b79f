/*
 * Maps a grid position state to a vertical offset in dp. The public entry point dispatches on the
 * position to one private helper per position. Each helper picks a fixed value from the page's nav
 * bar, pills and featured rotator flags. The center and top helpers also check whether the grid is
 * collapsed or expanded. No state is shared, and the helpers can be called in any order.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPosition
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState
import com.amazon.tv.launcher.grid.viewmodel.PageState

/**
 * Get the Y offset for a measurement position.
 */
fun getPositionYOffset(state: GridPositionState): Dp = when (state.position) {
    GridPosition.CENTER -> getPositionYOffsetGridCenter(state.pageState, state.expandState)
    GridPosition.BOTTOM -> getPositionYOffsetGridBottom(state.pageState)
    GridPosition.TOP -> getPositionYOffsetGridTop(state.pageState, state.expandState)
    GridPosition.FAR_FIELD_TOP -> getPositionYOffsetGridFarFieldTop(state.pageState)
}

/**
 * Get the Y offset for [GridPosition.BOTTOM].
 */
private fun getPositionYOffsetGridBottom(state: PageState): Dp {
    val hasPills = state.hasPills
    val hasNavBar = state.hasNavBar
    // Only nav bar without pills gives 600dp; nav bar with pills falls to the last branch and
    // gives 0dp.
    return if(hasNavBar && !hasPills) {
        600.dp
    } else if (!hasNavBar && hasPills) {
        250.dp
    } else if(!hasNavBar && !hasPills) {
        190.dp
    } else {
        0.dp
    }
}

/**
 * Get the Y offset for [GridPosition.CENTER].
 */
private fun getPositionYOffsetGridCenter(state: PageState, expandState: GridExpandState) =
    if (state.hasNavBar && !state.hasPills) {
        // With nav bar and no pills, collapsed gives 100dp and expanded gives 43dp.
        if(expandState == GridExpandState.COLLAPSED) {
            100.dp
        } else {
            43.dp
        }
    } else if (!state.hasNavBar && state.hasFeaturedRotator) {
        // A featured rotator without nav bar stays at 0dp unless pills are present, then 38dp
        // collapsed or -21dp expanded.
        var featuredVideoYOffset = 0.dp
        if(state.hasPills) {
            featuredVideoYOffset = if(expandState == GridExpandState.COLLAPSED) {
                38.dp
            } else {
                (-21).dp
            }
        }
        featuredVideoYOffset
    } else if(!state.hasNavBar && state.hasPills && !state.hasFeaturedRotator){
        (-184).dp
    } else {
        // Reached with nav bar plus pills, or with no nav bar, no pills and no rotator.
        0.dp
    }

/**
 * Get the Y offset for [GridPosition.FAR_FIELD_TOP].
 */
private fun getPositionYOffsetGridFarFieldTop(state: PageState) =
    if (state.hasNavBar && !state.hasPills) {
        (-156).dp
    } else {
        (-228).dp
    }

/**
 * Get the Y offset for [GridPosition.TOP].
 */
private fun getPositionYOffsetGridTop(state: PageState, expandState: GridExpandState) =
    if (state.hasNavBar && !state.hasPills) {
        // Nav bar without pills: -68dp collapsed, -39dp expanded.
        if(expandState == GridExpandState.COLLAPSED) {
            (-68).dp
        } else {
            (-39).dp
        }
    } else if (!state.hasNavBar && state.hasPills) {
        // Pills without nav bar invert the magnitude order: -21dp collapsed, -121dp expanded.
        if(expandState == GridExpandState.COLLAPSED) {
            (-21).dp
        } else {
            (-121).dp
        }
    } else {
        // Both flags set, or neither, leave the top position unshifted.
        0.dp
    }
