package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the block handed to the assign focus job in the given [CoroutineScope].
 */
internal class AssignFocusJobBlock(private val block: suspend CoroutineScope.() -> Unit) {
    suspend fun run(scope: CoroutineScope) {
        // The block runs with scope as its receiver, so anything it launches belongs to that
        // scope.
        scope.block()
    }
}
