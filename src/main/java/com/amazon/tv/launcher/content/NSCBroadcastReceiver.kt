/*
 * Broadcast receiver that, on the tile-metadata registration action, asks AlbertoServiceImpl to
 * register with NSC and counts the attempt through the metrics reporter. Its two dependencies come
 * either from Dagger field injection or from the secondary constructor.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.content.Intent
import android.util.Log
import com.amazon.tv.alberto.service.AlbertoServiceImpl
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.util.Utils
import dagger.android.DaggerBroadcastReceiver
import javax.inject.Inject

class NSCBroadcastReceiver @Inject constructor(
) : DaggerBroadcastReceiver() {
    constructor(
        albertoServiceImpl: AlbertoServiceImpl,
        metricsReporter: IMetricsReporter
    ) : this() {
        this.albertoServiceImpl = albertoServiceImpl
        this.metricsReporter = metricsReporter
    }

    @Inject
    lateinit var albertoServiceImpl: AlbertoServiceImpl

    @Inject
    lateinit var metricsReporter: IMetricsReporter

    override fun onReceive(context: Context?, intent: Intent) {
        // DaggerBroadcastReceiver.onReceive performs the Dagger injection, so it must run before
        // the fields below are used.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.amazon.tv.launcher.REGISTER_TILE_METADATA_SERVICE" -> {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Received intent to register with NSC. Starting to register.")
                }
                albertoServiceImpl.registerWithNSC()
                // The counter is recorded only after registerWithNSC returns, so an exception
                // thrown there skips the metric.
                metricsReporter.recordCounterMetric(LauncherMetricsGroup2.ContinueWatchingRow.AlbertoPromptRegistrationWithNSC)
            }
            // A missing action only produces a warning, and only when that log level is enabled.
            // Any other action is logged as wtf and triggers no registration.
            null -> if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Intent action cannot be null")
            }
            else -> Log.wtf(TAG, "Unhandled intent action: $intent")
        }
    }

    companion object {
        private val TAG = Utils.safeTag(NSCBroadcastReceiver::class.java.simpleName)
    }
}
