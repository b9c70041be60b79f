/*
 * Runs the given block on this scope and returns when it completes.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.runAssignFocusJobBlock(block: suspend CoroutineScope.() -> Unit) {
        block()
    }
