/*
 * Applies view-model commands to the grid's scroll and focus state as they are collected from the
 * command flow. A command either scrolls the column to a row, or enables far-field mode on the
 * focus passthrough and moves focus to the parent box, or returns every row and the column to
 * their first item. Commands of any other type are ignored.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import com.amazon.tv.launcher.common.ui.FocusChangePassthrough
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand

import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalFoundationApi::class)
internal class GridCommandCollector(
    private val lazyColumnListState: LazyListState,
    private val focusChangePassthrough: FocusChangePassthrough,
    private val gridViewContext: GridViewContext,
    private val parentBoxFocusRequester: FocusRequester,
) : FlowCollector<ViewCommand> {
    override suspend fun emit(value: ViewCommand) {
        when (value) {
            is ViewCommand.ScrollTo -> lazyColumnListState.safeScrollToItem(value.rowIndex)

            is ViewCommand.EnableFarField -> {
                focusChangePassthrough.farFieldEnabled = true
                // requestScrollToItem does not suspend, so each row's jump to item 0 at offset 0
                // is applied on that list's next layout pass.
                gridViewContext.rowStates.forEach { rowState ->
                    rowState.listState.value.requestScrollToItem(0, 0)
                }
                parentBoxFocusRequester.requestFocus()
            }

            is ViewCommand.ResetGrid -> {
                gridViewContext.rowStates.forEach { rowState ->
                    rowState.listState.value.requestScrollToItem(0, 0)
                }
                lazyColumnListState.requestScrollToItem(0, 0)
            }

            else -> {}
        }
    }
}
