/*
 * Enables testTagsAsResourceId so test tags below this node appear as resource ids to UI test
 * tools.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId

object TestTagsAsResourceIdSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.testTagsAsResourceId = true
    }
}
