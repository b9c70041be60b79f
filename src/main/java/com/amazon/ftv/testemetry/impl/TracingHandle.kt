/*
 * Times a checkpoint as an open span: construction stamps it if needed and opens a system trace
 * section named after it, and complete() records the elapsed time as _traceDuration, emits through
 * the global instance and closes the section.
 */
package com.amazon.ftv.testemetry.impl

import android.os.Trace

import com.amazon.ftv.testemetry.CheckpointData
import com.amazon.ftv.testemetry.CheckpointGrouping
import com.amazon.ftv.testemetry.CompletionHandle
import com.amazon.ftv.testemetry.Testemetry

internal class TracingHandle(
    grouping: CheckpointGrouping?,
    private val checkpoint: CheckpointData
) : CompletionHandle {
    private fun beginTrace() {
        Trace.beginSection(checkpoint.name)
    }

    private fun endTrace() {
        Trace.endSection()
    }

    private fun whenEnabled(block: () -> Unit) {
        if (TRACE_ENABLED) {
            block()
        }
    }

    init {
        checkpoint.timestampAsNowIfNotSet(Testemetry.get().clock)
        whenEnabled { beginTrace() }

    }

    override fun complete() {
        val now = Testemetry.get().clock.elapsedNanos()
        // For a timestamp of 1,000 ns and a clock reading of 4,000 ns, _traceDuration is 3,000.
        checkpoint.data("_traceDuration", now - checkpoint.timestampNanos!!)
        checkpoint.emit(null)
        whenEnabled { endTrace() }
    }

    companion object {
        private const val TRACE_ENABLED = true
    }
}
