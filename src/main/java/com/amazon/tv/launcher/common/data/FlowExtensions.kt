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

    data class DebounceableItem(
        val item: Any?,
        val debounceable: Boolean
    )

    // Emits an item only while unlocked and only when it differs from the last emitted one
    fun Flow<Any?>.applyLock(lockState: StateFlow<Boolean>): Flow<Any?> {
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
    fun combineLatest(
        flow1: Flow<Any?>,
        flow2: Flow<Any?>,
        transform: suspend (a: Any?, b: Any?) -> Any?,
    ): Flow<Any?> {
        return combine(
            flow1,
            flow2
        ) { a: Any?, b: Any? -> Pair(a, b) }
            .transformLatest { (a, b) -> emit(transform(a, b)) }
    }

    // Like combine, but drops values from previous emissions
    fun combineLatest(
        flow1: Flow<Any?>,
        flow2: Flow<Any?>,
        flow3: Flow<Any?>,
        transform: suspend (a: Any?, b: Any?, c: Any?) -> Any?,
    ): Flow<Any?> {
        return combine(
            flow1,
            flow2,
            flow3
        ) { a: Any?, b: Any?, c: Any? -> Triple(a, b, c) }
            .transformLatest { (a, b, c) -> emit(transform(a, b, c)) }
    }

    // Like combineTransform, but cancels the previous transform when new values arrive
    fun combineTransformLatest(
        flow1: Flow<Any?>,
        flow2: Flow<Any?>,
        flow3: Flow<Any?>,
        flow4: Flow<Any?>,
        transform: suspend FlowCollector<Any?>.(Any?, Any?, Any?, Any?) -> Unit,
    ): Flow<Any?> {
        return combine(
            flow1,
            flow2,
            flow3,
            flow4
        ) { a: Any?, b: Any?, c: Any?, d: Any? -> listOf(a, b, c, d) }
            .flatMapLatest { flow { transform(it[0], it[1], it[2], it[3]) } }
    }

    // Debounces items by timeoutMillis if debounceable, with a timeout of 0 otherwise,
    // and emits the wrapped item
    fun Flow<DebounceableItem>.debounceable(timeoutMillis: Long): Flow<Any?> =
        debounce { if (it.debounceable) timeoutMillis else 0 }.map { it.item }

    // Emits every value, then performs the suspending effect on it. The effect is
    // cancelled when a new value arrives.
    fun Flow<Any?>.effectOnEach(effect: suspend (Any?) -> Unit): Flow<Any?> =
        transformLatest {
            // Emitting before the effect means downstream sees every value even when a newer value
            // cancels the effect.
            value -> emit(value)

            effect(value)
        }

    fun Flow<Result<Any?>>.mapResult(transform: (Any?) -> Any?): Flow<Result<Any?>> =
        map { result ->
            val exception = result.exceptionOrNull()
            // The exception is checked rather than the value, because a success may legitimately
            // hold null.
            if (exception == null) {
                // An exception thrown by transform is not wrapped in a failure and propagates
                // through the flow.
                Result.success(transform(result.getOrNull()))
            } else {
                Result.failure(exception)
            }
        }
}
