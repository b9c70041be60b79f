/*
 * Applies view commands to the column and row scroll states and to focus. ResetGrid and
 * EnableFarField both send every registered row back to its first item. Commands other than the
 * three handled are ignored.
 */
package com.amazon.tv.launcher.live.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import com.amazon.tv.launcher.common.ui.FocusChangePassthrough
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.ui.safeScrollToItem
import com.amazon.tv.launcher.grid.viewmodel.ViewCommand

import kotlinx.coroutines.flow.FlowCollector

internal class LiveViewCommandCollector(
    private val lazyColumnListState: LazyListState,
    private val focusChangePassthrough: FocusChangePassthrough,
    private val gridViewContext: GridViewContext,
    private val parentBoxFocusRequester: FocusRequester,
) : FlowCollector<ViewCommand> {

    override suspend fun emit(value: ViewCommand) {
        if (value is ViewCommand.ScrollTo) {
            // rowIndex is used directly as the lazy column's item index.
            lazyColumnListState.safeScrollToItem(value.rowIndex)
        } else if (value is ViewCommand.EnableFarField) {
            // The flag is set, and every row is sent home, before focus moves to the parent box.
            focusChangePassthrough.farFieldEnabled = true
            gridViewContext.rowStates.forEach { rowProps ->
                rowProps.listState.value.requestScrollToItem(0)
            }
            parentBoxFocusRequester.requestFocus()
        } else if (value is ViewCommand.ResetGrid) {
            gridViewContext.rowStates.forEach { rowProps ->
                rowProps.listState.value.requestScrollToItem(0)
            }
            // requestScrollToItem does not suspend; the jump is applied on the next layout pass.
            lazyColumnListState.requestScrollToItem(0)
        }
    }
}
