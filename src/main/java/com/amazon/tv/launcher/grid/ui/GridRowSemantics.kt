/*
 * Semantics for each grid row, describing it as a collection sized from the current row's items.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.amazon.tv.launcher.grid.model.Row

internal class GridRowSemantics(private val rowState: State<Row>) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Lets UI Automator read testTag values as resource ids. A row holding 12 items reports
        // one row by 12 columns.
        receiver.testTagsAsResourceId = true
        // A row is exposed as a single-row collection with one column per item.
        receiver.collectionInfo = CollectionInfo(rowCount = 1, columnCount = rowState.value.items.size)
    }
}
