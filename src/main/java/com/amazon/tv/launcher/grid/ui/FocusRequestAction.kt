/*
 * Wraps a focus requester as a no-argument action that requests focus each time it is invoked.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.focus.FocusRequester

class FocusRequestAction(
    private val focusRequester: FocusRequester
)  : () -> Unit {

    override fun invoke() {
        focusRequester.requestFocus()
    }

}
