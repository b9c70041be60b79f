/*
 * Removes sale recommendations through one of two paths, and each path needs its own dependency.
 * The database path deletes the row with this task's `id` through the content resolver. The
 * manager path removes by the int form of the UUID carried in the parameter. Both paths time the
 * call through `recordMetrics`, and `onComplete` records a success or fail counter.
 */
package com.amazon.tv.launcher.sale

import android.content.Context
import android.util.Log
import com.amazon.media.recommendations.RecommendationManager
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.sale.SaleParam
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.util.Utils
import java.util.UUID
import java.util.concurrent.TimeUnit

/** Represents Remove task to remove the rows by UUID **/
class SaleRemoveTask(
    context: Context?,
    recommendationManager: RecommendationManager?,
    id: UUID,
    metricsReporter: IMetricsReporter
) : SaleTask<SaleParam, Boolean> {

    private val context: Context?
    private val recommendationManager: RecommendationManager?
    private val metricsReporter: IMetricsReporter
    private val id: UUID

    init {
        // At least one of context or `recommendationManager` must be non-null, but each execute
        // method then checks for the dependency it needs.
        requireNotNull(context ?: recommendationManager) { "Either context or recommendationManager must be provided" }
        requireNotNull(metricsReporter) { "Metrics reporter can't be null" }
        this.context = context
        this.recommendationManager = recommendationManager
        this.id = id
        this.metricsReporter = metricsReporter
    }

    /**
     * `startTime` is a `System.nanoTime()` value, and the log line converts the elapsed
     * nanoseconds to milliseconds.
     */
    private fun recordMetrics(startTime: Long) {
        metricsReporter.recordTimerMetric(LauncherMetrics.Recommendations.SaleRemoveTime, startTime)
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                "SALE remove took ${TimeUnit.NANOSECONDS.toMillis((System.nanoTime() - startTime))} ms"
            )
        }
    }

    override fun executeFromDatabase(param: SaleParam): Boolean {
        if (context == null) {
            throw IllegalArgumentException("Context required for database operation")
        }
        if (param !is SaleParam.UriParam) {
            throw IllegalArgumentException("Database operation requires DatabaseParam")
        }
        // Appends the task's UUID as the last path segment of the given URI; the same UUID string
        // is also passed as the selection argument for `"Dismiss"`.
        val correction = param.uri.buildUpon().appendPath(id.toString()).build()
        val start = System.nanoTime()
        val count = context.contentResolver.delete(
            correction,
            "Dismiss",
            arrayOf(id.toString())
        )
        recordMetrics(start)
        // A count of zero also gives this warning, and the method returns true whatever the count
        // is.
        if (count != 1) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Deleted more than one entry")
            }
        }
        return true
    }

    override fun executeFromManager(param: SaleParam): Boolean {
        if (recommendationManager == null) {
            throw IllegalArgumentException("RecommendationManager required for manager operation")
        }
        if (param !is SaleParam.UUIDParam) {
            throw IllegalArgumentException("Manager operation requires ManagerParam")
        }
        val start = System.nanoTime()
        // Uses `param.uuid`, not this task's `id`, converted to an int by
        // `SaleTaskManager.uuidToInt`.
        recommendationManager.removeRecommendations(intArrayOf(SaleTaskManager.uuidToInt(param.uuid)))
        recordMetrics(start)
        return true
    }

    override fun onComplete(success: Boolean) {
        if (success) {
            metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskSuccess)
        } else {
            metricsReporter.recordCounterMetric(LauncherMetrics.Recommendations.SaleTaskFail)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(SaleRemoveTask::class.java.simpleName)
    }
}
