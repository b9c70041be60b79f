/*
 * Builds Minerva metric events and sends them through one client held in a process-wide singleton.
 * initialize must run before anything else: it builds the client and caches the app's version
 * name. createMetricEvent reads that cached name, and record checks the initialized flag. Calling
 * createMetricEvent first throws, because the version field is still unset.
 */
package com.amazon.podium.session.utils

import android.content.Context
import android.util.Log
import com.amazon.minerva.client.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.api.MetricEvent
import com.amazon.minerva.client.api.Predefined

/**
 * Helper class to send Minerva metrics
 */
object MinervaHelper {
    private val TAG = "[EdsAdsPodiumSessionManager]: " + MinervaHelper::class.simpleName
    private var initialized: Boolean = false
    private var minerva: AmazonMinerva? = null
    /**
     * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var packageApkVersion: String

    fun createMetricEvent(eventName: String,
                          latency: Long,
                          responseCode: Long,
                          experienceId: String): MetricEvent {
        // Every event carries the same app and schema IDs, the four caller values, the cached
        // version and two predefined device fields.
        val metricEvent = MetricEvent("YOUR_APP_ID", "YOUR_SCHEMA_ID").apply {
            addString("eventName", eventName)
            addLong("latency", latency)
            addString("apkVersion", packageApkVersion)
            addLong("responseStatusCode", responseCode)
            addString("experienceId", experienceId)
            addPredefined(Predefined.MARKETPLACE_ID)
            addPredefined(Predefined.DEVICE_TYPE)
        }
        return metricEvent
    }

    fun initialize(context: Context) {
        // A second call keeps the first client and version and only logs a warning.
        if (!initialized) {
            minerva = AmazonMinervaClientBuilder.standard(context).withRegion("us-east-1").build()
            // A null versionName is stored as an empty string, so later reads never see null.
            packageApkVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        } else {
            Log.w(TAG, "MinervaHelper has been initialized, ignoring attempt to reinitialize")
        }
        // If getPackageInfo throws above, this line is skipped and the flag stays false, even
        // though the client was already built.
        initialized = true
    }

    fun record(metricEvent: MetricEvent) {
        // Events recorded before initialize are dropped with a warning, not queued.
        if (initialized) {
            minerva?.record(metricEvent)
            Log.d(TAG, "Recording CreateNewsSessionOperation metric to Minerva")
        } else {
            Log.w(TAG,
                "Attempting to record metrics without initializing MinervaHelper. Ignoring request")
        }
    }
}
