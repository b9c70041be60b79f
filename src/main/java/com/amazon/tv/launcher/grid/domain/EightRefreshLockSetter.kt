package com.amazon.tv.launcher.grid.domain

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Sets the refresh lock by emitting the given state to refreshLock.
 */
internal class EightRefreshLockSetter(private val refreshLock: MutableStateFlow<Boolean>) :
    (Boolean) -> Unit {
    override operator fun invoke(
        lock: Boolean
    ) {
        // tryEmit on a MutableStateFlow always succeeds; repeating the current value notifies no
        // collector.
        refreshLock.tryEmit(lock)
    }
}
