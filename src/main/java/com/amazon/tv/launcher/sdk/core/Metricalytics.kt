/*
 * Issues numeric analytics ids from one process-wide counter and wraps the fully-drawn trace
 * section, calling onFullyDrawn when that section ends.
 */
package com.amazon.tv.launcher.sdk.core

import androidx.tracing.Trace
import com.amazon.tv.util.Utils
import java.util.concurrent.atomic.AtomicLong

class Metricalytics(
    private val tracePrefix: String,
    override val destinationId: String,
    private val onFullyDrawn: () -> Unit
) : IMetricalytics {

    override val rootId: String
        get() = rootAnalyticId
    /**
     * Drawn from the shared counter at construction, so each instance gets its own child id.
     */
    private var browseScreenAnalyticId: String = generateId()

    @Volatile
    private var onResumeEpochMillis: Long = 0
    override val childId: String
        get() = browseScreenAnalyticId

    fun beginFullyDrawn() {
        onResumeEpochMillis = System.currentTimeMillis()
        // The millis value truncated to Int is the section cookie, and reportFullyDrawn truncates
        // it the same way to close this section.
        Trace.beginAsyncSection("$tracePrefix.FullyDrawn", onResumeEpochMillis.toInt())
    }

    override fun reportFullyDrawn() {
        Trace.endAsyncSection("$tracePrefix.FullyDrawn", onResumeEpochMillis.toInt())
        onFullyDrawn()
    }

    companion object {
        private val TAG: String = Utils.safeTag(Metricalytics::class.java.simpleName)

        private val uniqueNum: AtomicLong by lazy { // Seeded with the current time in microseconds
            AtomicLong(System.currentTimeMillis() * 1_000)
        }

        fun generateId(): String {
            return uniqueNum.getAndIncrement().toString()
        }

        /**
         * Generated on first read, so its number can follow child ids already issued: with a seed
         * of 5_000_000, a child may get 5000000 and the root 5000001.
         */
        val rootAnalyticId: String by lazy { generateId() } // This Id will stay for the entire session
    }
}
