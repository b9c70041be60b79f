/*
 * Computes the grid's pixel placement as a fixed vertical offset plus a state-driven extra offset,
 * with no horizontal shift.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

internal class GridYOffsetPlacement(private val gridYOffset: State<Dp>) : (Density)->IntOffset {
    /**
     * Each Dp is rounded to pixels separately before summing, so the total can differ by one pixel
     * from rounding the sum.
     */
    override fun invoke(density: Density) = with(density) {IntOffset(0, (SearchResultsFragment.SEARCH_GRID_Y_OFFSET.roundToPx()) + (gridYOffset.value.roundToPx()))}
}
