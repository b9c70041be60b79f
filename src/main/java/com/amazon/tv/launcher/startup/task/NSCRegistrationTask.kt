/*
 * Registers with NSC through the Alberto service, then records a counter metric for the proactive
 * registration.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.alberto.service.AlbertoServiceImpl
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow
import com.amazon.tv.util.Utils
import dagger.Lazy
import javax.inject.Inject

// Proactively attempts to register with NSC
class NSCRegistrationTask @Inject constructor(
    private val albertoServiceImpl: Lazy<AlbertoServiceImpl>,
    private val metricsReporter: Lazy<IMetricsReporter>
) : Runnable {
    override fun run() {
        Logger.i(TAG, "Proactively attempting to register with NSC")
        albertoServiceImpl.get().registerWithNSC()
        // The counter is recorded only after registerWithNSC returns. If that call throws, no
        // metric is counted.
        metricsReporter.get().recordCounterMetric(ContinueWatchingRow.ProactiveRegistrationWithNSC)
    }

    companion object {
        private val TAG = Utils.safeTag(NSCRegistrationTask::class.java.simpleName)
    }
}
