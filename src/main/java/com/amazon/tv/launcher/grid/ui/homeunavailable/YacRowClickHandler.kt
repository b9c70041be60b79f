/*
 * Object that can be passed wherever a ClickAction handler function is expected.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import com.amazon.tv.launcher.common.data.ClickAction

internal object YacRowClickHandler : (ClickAction) -> Unit {
    override fun invoke(clickAction: ClickAction) {
    }
}
