/*
 * Builds metric events and records them through a Minerva client that each instance creates at
 * construction for the us-east-1 region. Both record methods go through createEvent, which adds
 * the device type and marketplace predefined fields, the version code and the metric name. Each
 * method then adds one value, Count as a long or Timer as a double, before passing the event to
 * the client.
 */
package com.amazon.ftv.profilepickersharedlib.metrics

import android.content.Context
import android.util.Log

import com.amazon.ftv.profilepickersharedlib.utils.MetadataUtils
import com.amazon.ftv.profilepickersharedlib.utils.safeTag
import com.amazon.minerva.client.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.api.MetricEvent
import com.amazon.minerva.client.api.Predefined

class MinervaMetricsModule(context: Context) {
    companion object {
        /**
         * safeTag cuts the class name to at most 23 characters.
         */
        private val TAG = MinervaMetricsModule::class.java.simpleName.safeTag()
    }

    private val contextData = context
    /**
     * The client is built once per module, so every event from this instance goes to the same
     * region.
     */
    private var minervaClient: AmazonMinerva =
        AmazonMinervaClientBuilder.standard(contextData).withRegion("us-east-1").build()

    fun addPredefinedFields(event: MetricEvent) {
        event.addPredefined(Predefined.DEVICE_TYPE)
        event.addPredefined(Predefined.MARKETPLACE_ID)
    }

    //
    // Creates a MetricEvent instance with metricGroupId and schemaID inputs.
    //
    fun createEvent(metricGroupId: String, schemaId: String, metric_Name: String): MetricEvent {
        val event = MetricEvent(metricGroupId, schemaId)
        addPredefinedFields(event)
        // The getter reads the metadata again on every call, so each event carries the version
        // that is current when the event is created.
        event.addLong("profilePickerOtaVersion", profilePickerOtaVersionCode)
        event.addString("MetricName", metric_Name)
        return event
    }

    //
    // Gets the current version code software.
    //
    val profilePickerOtaVersionCode: Long
        get() = MetadataUtils.getVersionNum(contextData).toLong()

    //
    // Method to be used to report counter metrics
    //
    fun recordCounterMetric(metricGroupId: String, schemaId: String, metric_Name: String, count: Long) {
        Log.i(TAG, "recordCounterMetric with metricGroupId: $metricGroupId, schemaId: $schemaId, key: $metric_Name, count: $count")
        val event = createEvent(metricGroupId, schemaId, metric_Name)
        // Counter events carry Count, while time events carry Timer, so both can share the fields
        // that createEvent adds.
        event.addLong("Count", count)
        minervaClient.record(event)
    }

    //
    // Method to be used to report time metrics
    //
    fun recordTimeMetric(
        metricGroupId: String,
        schemaId: String,
        metric_Name: String,
        programName: String,
        timerValue: Double
    ) {
        Log.i(TAG, "Logged time metric: $metric_Name $timerValue programName: $programName")
        val event = createEvent(metricGroupId, schemaId, metric_Name)
        event.addDouble("Timer", timerValue)
        minervaClient.record(event)
    }
}
