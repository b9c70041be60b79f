/*
 * Marks the launcher's startup as finished. It posts a sticky startup-finished event on the event
 * bus, switches a state flow to true for collectors, counts a startup metric, and logs whether
 * this start came from a reboot or OTA or from the app's process dying, based on the first-boot
 * checker. Each dependency is Lazy, so none is resolved until run is called. All of the work sits
 * inside one trace section.
 */
package com.amazon.tv.launcher.startup.task

import androidx.tracing.Trace
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.eventbus.LauncherStartupFinishedEvent
import com.amazon.tv.launcher.metrics.LauncherMetrics.Launcher
import com.amazon.tv.launcher.metrics.LogWrapper
import com.amazon.tv.launcher.startup.IsFirstBootChecker
import com.amazon.tv.launcher.util.ApplicationLevelEventDispatcher
import com.amazon.tv.launcher.util.safeTag
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.EventBus

class HomeScreenFullLoadKickStartTask @Inject constructor(
    private val eventBus: Lazy<EventBus>,
    private val metrics: Lazy<IMetricsReporter>,
    private val applicationLevelEventDispatcher: Lazy<ApplicationLevelEventDispatcher>,
    private val logWrapper: Lazy<LogWrapper>,
    private val isFirstBootChecker: Lazy<IsFirstBootChecker>,
) : Runnable {

    companion object {
        private val TAG = HomeScreenFullLoadKickStartTask::class.safeTag()
    }

    /**
     * Starts as false and is set to true only in run; tryEmit on a MutableStateFlow never fails,
     * and a repeat run emits the same value, so collectors see no change.
     */
    private val _startupFinished = MutableStateFlow(false)
    /**
     * Read-only view for callers, so only this task can change the value.
     */
    val startupFinished = _startupFinished as StateFlow<Boolean>

    override fun run() {
        Trace.beginSection("FTVL.App.KickStartHomeScreen")
        try {
            // Sticky, so subscribers that register after this post still receive the event.
            eventBus.get().postSticky(LauncherStartupFinishedEvent())
            _startupFinished.tryEmit(true)

            metrics.get().recordCounterMetric(Launcher.Startup)

            applicationLevelEventDispatcher.get()
                .let {
                    // Chooses the log message and the metric tag: first boot means reboot or OTA,
                    // otherwise the process was killed.
                    if (isFirstBootChecker.get().isFirstBoot()) {
                        logWrapper.get().i(TAG, "Launcher Startup was due to reboot or OTA", Launcher.StartupReboot)
                    } else {
                        logWrapper.get().i(TAG, "Launcher Startup was due to application death", Launcher.StartupKill)
                    }
                }
        } finally {
            // In finally, so the section is closed even if posting, recording or logging throws.
            Trace.endSection()
        }
    }
}
