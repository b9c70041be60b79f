/*
 * Shares one four-thread pool for background network work and recreates it only once the old pool
 * has fully terminated.
 */
package com.amazon.podium.player.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorHelper {

    private var networkThreadPool : ExecutorService = Executors.newFixedThreadPool(4)


    fun getNetworkExecutor(): ExecutorService{

        if (networkThreadPool.isTerminated){
            networkThreadPool = Executors.newFixedThreadPool(4)
        }

        return networkThreadPool
    }
}
