package com.amazon.tv.launcher.common.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

object FlowExtensions {
    // Internal empty value to help distinguish null items.
    private val EMPTY = Any()

    data class DebounceableItem<T>(
        val item: T,
        val debounceable: Boolean
    )

    // Emits an item only while unlocked and only when it differs from the last emitted one
    fun <T> Flow<T>.applyLock(lockState: StateFlow<Boolean>): Flow<T> {
        // Starting from the private EMPTY sentinel rather than null lets the first item through
        // even when it is null.
        var lastItem: Any? = EMPTY
        return combineTransform(lockState) { item, locked ->
            if (locked || lastItem == item) return@combineTransform
            lastItem = item
            emit(item)
        }
    }

    // Like combine, but drops values from previous emissions
    fun <T1, T2, R> combineLatest(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        transform: suspend (a: T1, b: T2) -> R,
    ): Flow<R> {
        return combine(
            flow1,
            flow2
        ) { a: T1, b: T2 -> Pair(a, b) }
            .transformLatest { (a, b) -> emit(transform(a, b)) }
    }

    // Like combine, but drops values from previous emissions
    fun <T1, T2, T3, R> combineLatest(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        transform: suspend (a: T1, b: T2, c: T3) -> R,
    ): Flow<R> {
        return combine(
            flow1,
            flow2,
            flow3
        ) { a: T1, b: T2, c: T3 -> Triple(a, b, c) }
            .transformLatest { (a, b, c) -> emit(transform(a, b, c)) }
    }

    // Like combineTransform, but cancels the previous transform when new values arrive
    @Suppress("UNCHECKED_CAST")
    fun <T1, T2, T3, T4, R> combineTransformLatest(
        flow1: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        transform: suspend FlowCollector<R>.(T1, T2, T3, T4) -> Unit,
    ): Flow<R> {
        return combine(
            flow1,
            flow2,
            flow3,
            flow4
        ) { a: Any?, b: Any?, c: Any?, d: Any? -> listOf(a, b, c, d) }
            .flatMapLatest { flow { transform(it[0] as T1, it[1] as T2, it[2] as T3, it[3] as T4) } }
    }

    // Debounces items by timeoutMillis if debounceable, with a timeout of 0 otherwise,
    // and emits the wrapped item
    fun <T> Flow<DebounceableItem<T>>.debounceable(timeoutMillis: Long): Flow<T> =
        debounce { if (it.debounceable) timeoutMillis else 0 }.map { it.item }

    // Emits every value, then performs the suspending effect on it. The effect is
    // cancelled when a new value arrives.
    fun <T> Flow<T>.effectOnEach(effect: suspend (T) -> Unit): Flow<T> =
        transformLatest {
            // Emitting before the effect means downstream sees every value even when a newer value
            // cancels the effect.
            value -> emit(value)

            effect(value)
        }

    @Suppress("UNCHECKED_CAST")
    fun <T, R> mapResult(flow: Flow<Result<T>>, transform: (T) -> R): Flow<Result<R>> =
        flow.map { result ->
            val exception = result.exceptionOrNull()
            // The exception is checked rather than the value, because a success may legitimately
            // hold null.
            if (exception == null) {
                // An exception thrown by transform is not wrapped in a failure and propagates
                // through the flow.
                Result.success(transform(result.getOrNull() as T))
            } else {
                Result.failure(exception)
            }
        }
}
