/*
 * Hands out one shared three-thread executor for network work, building a new pool once the
 * current one has fully terminated.
 */
package com.amazon.podium.engagement.network

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object ExecutorHelper {
    private var fixedThreadPool: ExecutorService = Executors.newFixedThreadPool(3)

    fun getNetworkExecutor(): ExecutorService {
        // A pool that has been shut down but is still running tasks is not yet terminated, so it
        // is returned as is.
        if (fixedThreadPool.isTerminated) {
            fixedThreadPool = Executors.newFixedThreadPool(3)
        }
        return fixedThreadPool
    }
}
