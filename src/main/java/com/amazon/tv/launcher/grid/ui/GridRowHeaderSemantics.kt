/*
 * Exposes a row header as a tab for accessibility and tests. Focus and header text are read on
 * each invocation. Selected mirrors rowHasFocus, which GridRowFocusRecorder writes, and test tags
 * are published as resource IDs.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

import com.amazon.tv.launcher.grid.model.Row

class GridRowHeaderSemantics(
    private val rowHasFocus: MutableState<Boolean>,
    private val rowState: State<Row>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.role = Role.Tab
        semantics.testTagsAsResourceId = true
        semantics.selected = rowHasFocus.value
        semantics.text = AnnotatedString(rowState.value.rowMetadata.rowHeaderText)
    }

}
