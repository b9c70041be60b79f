/*
 * Scrolls the row back to its first item when the Row value changes at the same moment the list
 * becomes able to scroll backward. It returns the current pair, which the caller stores as the
 * next previous state.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState

import com.amazon.tv.launcher.grid.model.Row

suspend fun scrollToStartOnRowChange(
    rowListState: LazyListState,
    previousState: Pair<Row, Boolean>,
    currentState: Pair<Row, Boolean>
): Pair<Row, Boolean> {
    val (prevRow, prevCanScrollBackward) = previousState
    val (row, canScrollBackward) = currentState
    if (prevRow != row &&
        !prevCanScrollBackward &&
        canScrollBackward
    ) {
        rowListState.animateScrollToItem(0, 0)
    }
    return currentState
}
