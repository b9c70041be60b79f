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
