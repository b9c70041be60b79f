/*
 * Focus-change handler for one grid tile. On every change it reports the tile's focus and grid
 * coordinate through the interaction callback. While the tile or a child holds focus, it records
 * the position in the row's focus tracker and in FocusInScreen. Last, it stores the focus flag in
 * the shared state.
 */
package com.amazon.tv.launcher.grid.ui

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState

import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.viewmodel.GridCoordinate
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.images.cache.FocusInScreen

class TileFocusHandler(
    private val onViewInteraction: (ViewInteraction) -> Unit,
    private val gridItem: GridItem,
    private val gridViewContext: GridViewContext,
    private val row: State<Row>,
    private val currentIndex: State<Number>,
    private val rowFocusTracker: FocusTracker,
    private val context: Context,
    private val hasFocus: MutableState<Boolean>
) : (FocusState) -> Unit {

    override fun invoke(state: FocusState) {
        // Sent for gains and losses alike. It uses isFocused, so a tile whose child holds focus
        // reports false here.
        onViewInteraction(
            ViewInteraction.TileFocusChanged(
                state.isFocused, gridItem, GridCoordinate(gridViewContext.getRowIndex(row.value.key).intValue, currentIndex.value.toInt())
            )
        )
        // hasFocus is true when the tile itself or any descendant is focused.
        if (state.hasFocus) {
            rowFocusTracker.setFocused(gridItem.key, currentIndex.value.toInt())
            FocusInScreen.positionChangedInGrid(context, 1, gridViewContext.getRowIndex(row.value.key).intValue)
        }
        // Written after the callbacks and also on focus loss, so the flag clears when focus
        // leaves.
        hasFocus.value = state.hasFocus
    }
}
