/*
 * Forwards the clock and every checkpoint unchanged to the wrapped Testemetry, so the global
 * instance is reached through one delegating layer.
 */
package com.amazon.ftv.testemetry.impl

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.Clock
import com.amazon.ftv.testemetry.Testemetry

internal class TestemetryHolder(private val impl: Testemetry) : Testemetry {
    override val clock: Clock get() = impl.clock

    override fun emitCheckpoint(checkpointData: CheckpointData) {
        impl.emitCheckpoint(checkpointData)
    }
}
