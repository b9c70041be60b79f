/*
 * Focus-properties callback that sends every focus entry into a grid row, from any direction, to
 * the single requester it was given.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class GridRowFocusProperties(private val requester: FocusRequester) :
    (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        focusProperties.enter = GridRowEnterRequester(requester)
    }

}
