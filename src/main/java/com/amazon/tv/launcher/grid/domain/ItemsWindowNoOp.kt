/*
 * Supplies a pager window callback that ignores every window it receives.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.domain.core.IPager

internal object ItemsWindowNoOp : Function1<IPager.Window, Unit> {
    override fun invoke(it: IPager.Window) {
        // no op
    }
}
