package com.amazon.tv.launcher.common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Wraps the current dispatcher in PausingDispatcher. A context with no dispatcher is returned
 * unchanged.
 */
@OptIn(ExperimentalStdlibApi::class)
fun CoroutineContext.toPausable(): CoroutineContext {
    return get(CoroutineDispatcher).let { dispatcher ->
        if(dispatcher != null) {
            minusKey(CoroutineDispatcher).plus(PausingDispatcher(dispatcher))
        } else {
            this
        }
    }
}

/**
 * The coroutine contexts the launcher runs its work on; callers take them from here rather than
 * from Dispatchers so that a provider can pause or replace them.
 */
interface CoroutineContextProvider {
    val main: CoroutineContext
    val io: CoroutineContext
    val default: CoroutineContext

    /** Background work that may wait while the user is pressing keys. */
    val defaultDeferrable: CoroutineContext
}
