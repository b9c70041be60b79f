/*
 * Pairs the current Row with whether its list can scroll backward, which is the pair
 * scrollToStartOnRowChange compares.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.Row

class GridRowStateScrollPair(
    private val rowState: State<Row>,
    private val rowListState: LazyListState
) :
    () -> Pair<Row, Boolean> {
    override fun invoke(): Pair<Row, Boolean> {
        return rowState.value to rowListState.canScrollBackward
    }

}
