package com.amazon.tv.launcher.common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The shared Main, IO and Default dispatchers; defaultDeferrable runs on Default through a
 * PausingDispatcher, so its work can be held back with pauseDefaultDeferrable.
 */
class DefaultCoroutineContextProvider : CoroutineContextProvider {
    override val main: CoroutineContext
        get() = Dispatchers.Main

    override val io: CoroutineContext
        get() = Dispatchers.IO

    override val default: CoroutineContext
        get() = Dispatchers.Default

    private val defaultDeferrableContext = Dispatchers.Default.toPausable()

    override val defaultDeferrable: CoroutineContext
        get() = defaultDeferrableContext

    fun pauseDefaultDeferrable() {
        defaultDeferrableContext[PausingDispatcher]?.pause()
    }

    fun resumeDefaultDeferrable() {
        defaultDeferrableContext[PausingDispatcher]?.resume()
    }
}
