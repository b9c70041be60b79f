package com.amazon.ftv.testemetry

import com.amazon.ftv.testemetry.impl.AndroidTestemetry
import com.amazon.ftv.testemetry.impl.TestemetryHolder
import com.amazon.ftv.testemetry.impl.TracingHandle

/**
 * The core of the Testemetry Framework - interface for emitting raw checkpoints from the application level
 */
interface Testemetry {
    /**
     * Elapsed-time source used to stamp checkpoints and to measure trace durations.
     */
    val clock: Clock

    /**
     * Emits a single [CheckpointData] to any consumers
     *
     * @param checkpointData the checkpoint data to emit
     */
    fun emitCheckpoint(checkpointData: CheckpointData)

    /**
     * Traced version of [emitCheckpoint] - causes a System Trace to be opened for the checkpoint and
     * closed when the returned [CompletionHandle] is completed.
     *
     * @param checkpointData the checkpoint data to emit
     */
    fun emitTracedCheckpoint(checkpointData: CheckpointData): CompletionHandle {
        // The default handle has no grouping. It stamps the checkpoint on creation and emits it
        // globally on complete.
        return TracingHandle(null, checkpointData)
    }

    companion object {
        /**
         * Single process-wide instance, created when the companion is first used. Every call is
         * forwarded to the Android implementation.
         */
        private val testemetry = TestemetryHolder(AndroidTestemetry())

        /**
         * Accesses the static global testemetry instance.
         *
         * @return a Testemetry instance
         */
        fun get(): Testemetry {
            return testemetry
        }
    }
}
