package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

/**
 * Direction is ignored, so focus entering from any side lands on one requester.
 */
class GridRowEnterRequester(private val requester: FocusRequester) :
    (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester {
        // Entering the row always goes to the row's own requester
        return requester
    }

}
