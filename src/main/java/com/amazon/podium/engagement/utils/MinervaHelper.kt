/*
 * Holds one process-wide Minerva client and builds and sends metric events through it. initialize
 * must run first: it builds the client for a fixed region and stores the stage and the app's
 * version name. createMetricEvent stamps these onto every event along with the event name, an
 * optional experience id and the predefined marketplace and device type fields. record forwards an
 * event only after initialization and otherwise logs a warning and drops it.
 */
package com.amazon.podium.engagement.utils

import android.content.Context
import android.util.Log
import com.amazon.minerva.client.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.api.MetricEvent
import com.amazon.minerva.client.api.Predefined

/**
 * Helper class to interact with Minerva
 */
internal object MinervaHelper {
    private val TAG = "[EdsAdsPodiumEngagementAndroidClient]: " + MinervaHelper::class.simpleName
    private lateinit var stage: String
    private var minerva: AmazonMinerva? = null
    private var initialized: Boolean = false
    private lateinit var packageApkVersion: String

    fun initialize(context: Context, stage: String) {
        // Only the first call takes effect, so later calls keep the first client and stage even if
        // they pass a different stage.
        if (!initialized) {
            this.minerva = AmazonMinervaClientBuilder.standard(context)
                .withRegion("us-east-1")
                .build()
            this.stage = stage
            // A null versionName is stored as an empty string.
            this.packageApkVersion =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

        } else {
            Log.w(TAG, "MinervaHelper has been initialized, ignoring attempt to reinitialize")
        }

        this.initialized = true
    }

    /**
     * Reads the lateinit stage and version, so calling this before initialize throws instead of
     * returning an event.
     */
    fun createMetricEvent(eventName: String, experienceId: String?): MetricEvent {
        val metricEvent = MetricEvent("YOUR_METRIC_GROUP_ID", "YOUR_METRIC_SCHEMA_ID", 100)
        experienceId?.let { metricEvent.addString("experienceId", it) }
        metricEvent.addString("eventName", eventName)
        metricEvent.addString("stage", this.stage)
        metricEvent.addString("apkVersionId", this.packageApkVersion)
        metricEvent.addPredefined(Predefined.MARKETPLACE_ID)
        metricEvent.addPredefined(Predefined.DEVICE_TYPE)
        return metricEvent
    }

    fun record(metricEvent: MetricEvent) {
        if (initialized) {
            this.minerva?.record(metricEvent)
            Log.i(TAG, "Sent metric event to Minerva")
        } else {
            Log.w(TAG, "Attempting to record metrics without initializing MinervaHelper. " +
                    "Ignoring request")
        }
    }
}
