package com.amazon.podium.session.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates a Single thread executor which ensures that all our session creation operations are run sequentially.
 */
object AppExecutors {

    private var sessionCreationExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Gets a instance of [ExecutorService] for session news creation
     *
     * @return [ExecutorService] for session news creation
     */
    fun sessionCreationExecutor() : ExecutorService {
        // A terminated executor rejects new tasks, so a fresh single-thread executor replaces it.
        // This happens only once termination completes, not while it is still shutting down.
        if (sessionCreationExecutor.isTerminated) {
            sessionCreationExecutor = Executors.newSingleThreadExecutor()
        }
        return sessionCreationExecutor
    }
}
