/*
 * Creates a new, independent Debouncer on each call to createDebouncer.
 */
package com.amazon.tv.launcher.util

import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A simple provider for the Debouncer instances.
 */
class DebouncerProvider @Inject constructor(){
    /**
     * Arguments are passed in Debouncer's constructor order: delay first, then scope, then
     * dispatcher.
     */
    fun createDebouncer(defaultDispatcher: CoroutineContext, scope: CoroutineScope, cacheCheckDebouncerDelayMills: Long) = Debouncer(cacheCheckDebouncerDelayMills, scope, defaultDispatcher)
}
