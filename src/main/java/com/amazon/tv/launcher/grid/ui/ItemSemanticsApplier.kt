/*
 * Semantics block for one grid tile that exposes its focus flag and its cell position in the grid
 * collection to accessibility services.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.focused

import com.amazon.tv.launcher.grid.model.Row

class ItemSemanticsApplier(
    private val hasFocus: MutableState<Boolean>,
    private val gridViewContext: GridViewContext,
    private val row: State<Row>,
    private val itemIndex: Int
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            // Reads the shared focus flag, so it reflects the last value written to that state.
            focused = hasFocus.value
            // The row index is looked up by the row's key in the grid context each time rather
            // than stored, so it follows the context's current mapping. The column is the item's
            // fixed index, and each tile spans one cell.
            collectionItemInfo = CollectionItemInfo(
                rowIndex = gridViewContext.getRowIndex(row.value.key).intValue,
                rowSpan = 1,
                columnIndex = itemIndex,
                columnSpan = 1
            )
        }
    }
}
