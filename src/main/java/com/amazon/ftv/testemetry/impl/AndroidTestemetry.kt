/*
 * Backs the global Testemetry instance on Android. Each emitted checkpoint is stamped from the
 * clock when it has no timestamp, written as one info log line, then handed to the metric step.
 */
package com.amazon.ftv.testemetry.impl

import android.util.Log

import com.amazon.ftv.testemetry.AndroidClock
import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointType
import com.amazon.ftv.testemetry.Clock
import com.amazon.ftv.testemetry.Testemetry

internal class AndroidTestemetry : Testemetry {
    override val clock: Clock = AndroidClock()

    private fun emitMetric(data: CheckpointData) {
        data.minervaMetric
    }

    private fun emitLog(data: CheckpointData) {
        val builder = StringBuilder()
        builder.append("[CHKPT %% ${data.name}]: ")
        data.groupId?.let {
            builder.append("[GRP %% $it]: ")
        }
        builder.append("[TS %% ${data.timestampNanos}]: ")
        if (data.data.isNotEmpty()) {
            // The checkpoint's enum must also implement CheckpointType, or this cast throws
            // ClassCastException.
            builder.append("[DATA %% ${(data.checkpointType as CheckpointType).logData(data.data)}]")
        }
        Log.i(LOG_TAG, builder.toString())
    }

    override fun emitCheckpoint(checkpointData: CheckpointData) {
        // Stamping first keeps the TS segment from logging null.
        checkpointData.timestampAsNowIfNotSet(clock)
        emitLog(checkpointData)
        emitMetric(checkpointData)
    }

    companion object {
        private const val LOG_TAG: String = "Testemetry"
    }
}
