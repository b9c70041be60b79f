/*
 * Shows or clears a dot on the settings icon as the unread notification count changes, and records
 * one appearance metric per run of nonzero counts, whether or not the remote flag lets the dot
 * show.
 */
package com.amazon.tv.launcher.ui.sceneflow.observable

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.jarvisuilibrary.buttons.Icon
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.Launcher

class SettingsNotificationCountObserver(
    private val settingsIconView: Icon,
    private val settingsProfileMerged: Boolean,
    private val metricsReporter: IMetricsReporter,
    private val remoteSettings: RemoteSettings
) : NotificationCountObservable.NotificationUnReadCountObserver {
    /**
     * Rearmed only at count zero, so counts 3 then 5 record one metric.
     */
    private var recordNotificationAppear = true
    override fun onNotificationUnReadCountUpdated(count: Int) {
        if (count != 0 && recordNotificationAppear) {
            val dimension = if (settingsProfileMerged) "settings_profiles" else "settings"
            metricsReporter.recordCounterMetric(Launcher.NotificationDotAppear[dimension])
            recordNotificationAppear = false
        }
        if (count != 0 && remoteSettings.SHOW_NOTIFICATION_DOT.value) {
            settingsIconView.showNotification()
        } else {
            // A nonzero count with the dot disabled also clears it but keeps the metric disarmed.
            if (count == 0) {
                recordNotificationAppear = true
            }
            settingsIconView.clearNotification()
        }
    }
}
