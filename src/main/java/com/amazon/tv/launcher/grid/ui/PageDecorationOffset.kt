/*
 * Places the page decoration at the search screen's left and top margins, converted from Dp to
 * whole pixels.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal object PageDecorationOffset : (Density)->IntOffset {
    /**
     * The object keeps no state, so one instance serves every caller.
     */
    override fun invoke(density: Density) = with(density) { IntOffset(SearchResultsFragment.SEARCH_SCREEN_MARGIN_LEFT.toPx().roundToInt(), SearchResultsFragment.SEARCH_SCREEN_MARGIN_TOP.toPx().roundToInt()) }
}
