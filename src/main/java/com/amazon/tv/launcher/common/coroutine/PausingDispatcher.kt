/*
 * Wraps a dispatcher and holds back work while paused. While the flag is set, each context and
 * block goes into an unbounded channel instead of the wrapped dispatcher. Resume clears the flag
 * and replays the queued work in arrival order. All mutators lock on the instance.
 */
package com.amazon.tv.launcher.common.coroutine

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel

class PausingDispatcher(private val dispatcher: CoroutineDispatcher) : CoroutineDispatcher() {
    /**
     * Lets context[PausingDispatcher] find this dispatcher in the ContinuationInterceptor slot. It
     * yields null when the interceptor is of another type.
     */
    @OptIn(ExperimentalStdlibApi::class)
    companion object Key : AbstractCoroutineContextKey<ContinuationInterceptor, PausingDispatcher>(
        ContinuationInterceptor,
        { it as? PausingDispatcher }
    )

    private var isDestroyed: Boolean = false

    @Volatile
    private var isPaused: Boolean = false

    private val pausedTasks: Channel<Pair<CoroutineContext, Runnable>> =
        Channel(Channel.UNLIMITED)

    @Synchronized
    fun destroy() {
        // Set before resume, so pause is ignored from then on and queued work is flushed once.
        isDestroyed = true
        resume()
    }

    @Synchronized
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (isPaused) {
            pausedTasks.trySend(context to block)
        } else {
            dispatcher.dispatch(context, block)
        }
    }

    @Synchronized
    fun pause() {
        if (isDestroyed) return
        isPaused = true
    }

    @Synchronized
    fun resume() {
        isPaused = false
        while (true) {
            val task = pausedTasks.tryReceive().getOrNull() ?: break

            val (context, runnable) = task
            dispatcher.dispatch(
                context,
                runnable
            )
        }
    }
}
