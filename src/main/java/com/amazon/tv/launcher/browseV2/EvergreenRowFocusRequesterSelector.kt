/*
 * A focus-direction callback that ignores the direction and always returns the one requester it
 * was built with.
 */
package com.amazon.tv.launcher.browseV2

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester

internal class EvergreenRowFocusRequesterSelector(
    private val focusRequester: FocusRequester
) : (FocusDirection) -> FocusRequester {
    override fun invoke(direction: FocusDirection): FocusRequester = focusRequester
}
