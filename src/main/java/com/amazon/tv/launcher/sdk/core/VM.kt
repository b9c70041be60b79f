package com.amazon.tv.launcher.sdk.core

import kotlinx.coroutines.flow.StateFlow

/**
 * A tab's view model: it reports when its content may be precomposed, and reset returns it to its
 * initial state (nothing to do unless an implementation holds such state).
 */
interface VM {
    val precomposeReady: StateFlow<Boolean>

    fun reset() {
    }
}
