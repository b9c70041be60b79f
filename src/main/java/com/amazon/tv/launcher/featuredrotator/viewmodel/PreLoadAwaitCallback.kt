package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * Runs in the caller's coroutine; any time limit must come from the caller.
 */
class PreLoadAwaitCallback(private val callbackDeferred: CompletableDeferred<Unit>) {
    // Suspends until the image loading listener completes the deferred.
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Returns at once if the deferred is already complete.
        callbackDeferred.await()
    }
}
