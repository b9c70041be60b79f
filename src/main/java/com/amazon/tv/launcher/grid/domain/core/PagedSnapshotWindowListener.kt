/*
 * Pushes each window given to a snapshot's bindWindow into a shared state flow.
 */
package com.amazon.tv.launcher.grid.domain.core

import kotlinx.coroutines.flow.MutableStateFlow

internal class PagedSnapshotWindowListener(private val windowUpdates: MutableStateFlow<IPager.Window>) : (IPager.Window) -> Unit {

    override fun invoke(window: IPager.Window) {
        windowUpdates.tryEmit(window)
    }
}
