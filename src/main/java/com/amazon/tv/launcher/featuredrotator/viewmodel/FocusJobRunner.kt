/*
 * Stores a suspending block and later runs it in whatever coroutine scope the caller passes.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class FocusJobRunner(
    private val block: suspend CoroutineScope.() -> Unit,
) {

    suspend fun run(scope: CoroutineScope) {
        scope.block()
    }
}
