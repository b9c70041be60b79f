/*
 * Wraps a metrics client: initialize builds the client once and stores the app version,
 * createMetricEvent assembles an event, and record sends it on the shared network pool. initialize
 * must come first. createMetricEvent reads the lateinit version and throws without it, and record
 * silently drops events while uninitialized.
 */
package com.amazon.podium.player.util

import android.content.Context
import android.util.Log

import com.amazon.minerva.client.api.AmazonMinerva
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder
import com.amazon.minerva.client.api.MetricEvent
import com.amazon.minerva.client.api.Predefined

object MinervaHelper {

    private val TAG = "[EdsAdsPodiumPlayer]:" + MinervaHelper::class.java.simpleName
    private var initialized = false
    private var minerva : AmazonMinerva? = null
    private lateinit var packageApkVersion : String

    fun initialize (context : Context, packageApkVersion : String){

        // Later calls are ignored, so the first context and version passed are kept.
        if (!initialized) {
            minerva = AmazonMinervaClientBuilder.standard(context)
                .withRegion("us-east-1")
                .build()

            this.packageApkVersion = packageApkVersion
            initialized = true
        }
    }


    fun createMetricEvent(eventName : String, latency : Long, responseStatusCode : Long, experienceId: String? ) : MetricEvent{


        val metricEvent = MetricEvent(
            "YOUR_MINERVA_GROUP_ID",
            "YOUR_MINERVA_SCHEMA_ID"
        )

        metricEvent.addString("eventName", eventName)
        metricEvent.addLong("latency", latency)
        // Throws UninitializedPropertyAccessException if initialize has not run.
        metricEvent.addString("apkVersion", packageApkVersion)
        metricEvent.addLong("responseStatusCode", responseStatusCode)
        metricEvent.addString("experienceId", experienceId)
        metricEvent.addPredefined(Predefined.MARKETPLACE_ID)
        metricEvent.addPredefined(Predefined.DEVICE_TYPE)
        return metricEvent
    }

    fun record (metricEvent: MetricEvent){

        if (initialized) {
            // The record call runs on a pool thread, so the caller never blocks on it.
            ExecutorHelper.getNetworkExecutor().execute {
                minerva?.record(metricEvent)
                Log.d(TAG, "Recording metric to Minerva")
            }
        }
        else {
            Log.w(TAG, "Attempting to record metrics without initializing MinervaHelper. Ignoring request")

        }
    }
}
