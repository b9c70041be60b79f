/*
 * Wraps another context provider and replaces only its default context with the result of
 * toPausable. The defaultDeferrable, io and main contexts pass through unchanged. Pause, resume
 * and destroy reach the PausingDispatcher by looking it up by key in that one stored context.
 */
package com.amazon.tv.launcher.common.coroutine

import kotlin.coroutines.CoroutineContext

class PausableWorkerCoroutineContextProvider(
    private val wrappedCoroutineContextProvider: CoroutineContextProvider = DefaultCoroutineContextProvider()
) : CoroutineContextProvider {
    /**
     * Built once, so every read of default returns the same context that pause and resume act on.
     */
    private val defaultContext =
        wrappedCoroutineContextProvider.default.toPausable()

    fun destroy() {
        defaultContext[PausingDispatcher]?.destroy()
    }

    override val default: CoroutineContext
        get() = defaultContext

    override val defaultDeferrable: CoroutineContext
        get() = wrappedCoroutineContextProvider.defaultDeferrable

    override val io: CoroutineContext
        get() = wrappedCoroutineContextProvider.io
    override val main: CoroutineContext
        get() = wrappedCoroutineContextProvider.main

    // Returns null when the default context has no pausing dispatcher
    fun pauseDefault(): Unit? {
        return defaultContext[PausingDispatcher]?.pause()
    }

    fun resumeDefault(): Unit? {
        return defaultContext[PausingDispatcher]?.resume()
    }
}
