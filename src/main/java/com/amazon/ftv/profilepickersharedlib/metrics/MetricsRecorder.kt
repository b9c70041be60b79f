package com.amazon.ftv.profilepickersharedlib.metrics

import android.content.Context
import android.util.Log
import com.amazon.client.metrics.MetricEvent
import com.amazon.client.metrics.MetricEventType
import com.amazon.client.metrics.MetricsFactory
import com.amazon.ftv.profilepickersharedlib.domain.ProfilePickerOperationException
import com.amazon.ftv.profilepickersharedlib.utils.MetadataUtils
import com.amazon.ftv.profilepickersharedlib.utils.safeTag
import java.util.concurrent.Executor

/**
 * Single Mobile Metrics Module to log a record of an API or code block invocation or operation.
 *
 * @property context Context associated with source device.
 * @property metricsFactory Metrics vendor's implementation of [MetricsFactory].
 * @property executor The [Executor] used for recording metrics in the background.
 */
class MetricsRecorder(
    private val context: Context,
    private val metricsFactory: MetricsFactory,
    private val executor: Executor
) {
    companion object {
        private val TAG = MetricsRecorder::class.java.simpleName.safeTag()
    }

    /**
     * Only ProfilePickerOperationException adds detail counters, "Error.<errorCode>" and
     * "SubError.<subErrorCode>"; any other exception adds nothing beyond the caller's own counter.
     */
    private fun recordErrorDetails(event: MetricEvent, e: Exception) {
        when (e) {
            is ProfilePickerOperationException -> {
                event.addCounter("Error.${e.errorCode}", 1.0)
                event.addCounter("SubError.${e.subErrorCode}", 1.0)
            }
            else -> {
            }
        }
    }

    /**
     * Metadata is best effort. MetadataUtils rethrows a missing package as RuntimeException, which
     * this catch logs so the event is still recorded. If the name lookup throws, VersionCode is
     * skipped too.
     */
    private fun recordMetricsMetadata(event: MetricEvent) {
        try {
            event.addString("VersionName", MetadataUtils.getVersionName(context))
            event.addString("VersionCode", MetadataUtils.getVersionNum(context).toString())
        } catch (e: Exception) {
            Log.i(TAG, "Error adding metric metadata $e")
        }
    }

    /**
     * Create the [MetricEvent] with the mandatory metadata.
     *
     * @param metricClass The corresponding metric class for [MetricEvent].
     */
    fun createMetricEvent(
        metricClass: String
    ): MetricEvent {
        // Every event is filed under the "ProfilePicker" program as an aggregating, concurrent
        // event, with the caller's class.
        val event = metricsFactory.createConcurrentMetricEvent(
            "ProfilePicker",
            metricClass,
            MetricEventType.AGGREGATING
        )
        recordMetricsMetadata(event)

        return event
    }

    /**
     * Record [MetricEvent] for a counter.
     *
     * @param metricClass The corresponding metric class for [MetricEvent].
     * @param metricName The corresponding event that would be tagged with the operation result.
     */
    fun recordCount(
        metricClass: String,
        metricName: String
    ) {
        // The event is fully built on the calling thread before it is handed to the executor.
        val event = createMetricEvent(metricClass).apply {
            addCounter(metricName, 1.0)
        }

        Log.d(TAG, "MetricsRecorder.recordCount: $event")
        // Recording runs on the injected executor so the caller does not wait on the metrics
        // client.
        executor.execute {
            metricsFactory.record(event)
        }
    }

    /**
     * Record [MetricEvent] for an error.
     *
     * @param metricClass The corresponding metric class for [MetricEvent].
     * @param metricName The corresponding event that would be tagged with the operation result.
     * @param e The optional exception whose details are added to the event.
     */
    fun recordError(
        metricClass: String,
        metricName: String,
        e: Exception?
    ) {
        val event = createMetricEvent(metricClass).apply {
            // The counter name is prefixed with "Error.", so metricName "Load" gives "Error.Load".
            // The optional exception can add more "Error."-prefixed counters to the same event.
            addCounter("Error.$metricName", 1.0)
            e?.let {
                recordErrorDetails(this, it)
            }
        }

        Log.e(TAG, "MetricsRecorder.recordError: $event")
        executor.execute {
            metricsFactory.record(event)
        }
    }

    /**
     * Record [MetricEvent] for a timer, that measures elapsed time between an operation that needs to
     * be measured.
     *
     * @param metricClass The corresponding metric class for [MetricEvent].
     * @param metricName The corresponding event that would be tagged with the operation result.
     * @param elapsedTime The elapsed time of the operation that needs to be tagged.
     */
    fun recordTimer(
        metricClass: String,
        metricName: String,
        elapsedTime: Double
    ) {
        // Unlike the count and error paths, the timer path writes no log line before recording.
        val event = createMetricEvent(metricClass).apply {
            addTimer(metricName, elapsedTime)
        }

        executor.execute {
            metricsFactory.record(event)
        }
    }
}
