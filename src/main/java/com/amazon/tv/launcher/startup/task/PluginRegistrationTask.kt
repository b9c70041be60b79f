/*
 * Builds the list of event plugins from runtime checks and hands it to PluginController in one
 * registerPlugins call. The debug plugin depends on the "LTS" log level. The LTS plugin depends on
 * a remote flag or a local override, and adding it also counts a metric. InstaHints is added
 * unconditionally, and the ad plugin depends on the weblab state. The whole step is wrapped in a
 * trace section that is closed in finally.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.util.Log
import androidx.tracing.Trace
import com.amazon.cevicheLTSPlugin.eventPlugins.LTSPlugin
import com.amazon.kso.blackbird.placementManager.eventPlugins.launcher.BlackbirdPlugin
import com.amazon.instahints.InstaHintsLTSPlugin
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.events.controller.LTSDebugPlugin
import com.amazon.tv.launcher.events.controller.PluginController
import com.amazon.tv.launcher.metrics.LauncherMetrics.LTS
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.safeTag
import com.amazon.tv.launcher.weblab.AdManagerMetricsReportingFeature
import com.amazon.tv.leanback.events.IPlugin
import dagger.Lazy
import javax.inject.Inject

class PluginRegistrationTask @Inject constructor(
    private val context: Lazy<Context>,
    private val remoteSettings: Lazy<RemoteSettings>,
    private val metrics: Lazy<IMetricsReporter>,
    private val pluginController: Lazy<PluginController>,
    private val adManagerMetricsReportingFeature: Lazy<AdManagerMetricsReportingFeature>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.PluginRegistrationTask")
        try {
            // Plugins are collected and handed over in one registerPlugins call. The order is
            // debug, LTS, InstaHints, then the ad plugin.
            val plugins = mutableListOf<IPlugin>()
            // Android's default level for a tag is INFO, so the debug plugin is added only after
            // the "LTS" tag's level is lowered to DEBUG or VERBOSE.
            if (Log.isLoggable("LTS", Log.DEBUG)) {
                plugins += LTSDebugPlugin()
                Log.d("LTS", "Added test plugin.")
            }
            // Either the remote flag or the local override enables the plugin. The
            // pipeline-enabled counter is recorded only in the case where the plugin is actually
            // added.
            if (remoteSettings.get().LTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED.value || Util.getCevicheLtsOverride()) {
                plugins += LTSPlugin(context.get())
                metrics.get().recordCounterMetric(LTS.LTSMetricsPipelineEnabled)
                Log.i(TAG, "Added LTSPlugin metrics reporting plugin.")
            }
            plugins += InstaHintsLTSPlugin(context.get())
            Log.i(TAG, "Added InstaHintsLTSPlugin.")
            // The ad plugin reports ad clicks, selections and visibility to the ad stack while the
            // ad-manager metrics-reporting weblab is on.
            if (adManagerMetricsReportingFeature.get().getState() ==
                AdManagerMetricsReportingFeature.AdManagerMetricsReportingFeatureState.AD_MANAGER_METRICS_REPORTING_FEATURE_ENABLED) {
                plugins += BlackbirdPlugin()
            }

            // The list is never empty, because InstaHintsLTSPlugin is always added. In the minimal
            // case, it holds only that plugin.
            pluginController.get().registerPlugins(plugins)
        } finally {
            Trace.endSection()
        }
    }

    companion object {
        private val TAG = PluginRegistrationTask::class.safeTag()
    }
}
