/*
 * Reports capabilities through the injected reporter when run, wrapping the call in a trace
 * section that finally closes even if reporting throws.
 */
package com.amazon.tv.launcher.startup.task

import androidx.tracing.Trace
import com.amazon.tv.launcher.startup.AlexaCapabilityReporter
import dagger.Lazy
import javax.inject.Inject

class ReportCapabilitiesTask @Inject constructor(
        private val alexaCapabilityReporter: Lazy<AlexaCapabilityReporter>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.ReportCapabilities")
        try {
            alexaCapabilityReporter.get().reportCapabilities()
        } finally {
            Trace.endSection()
        }
    }
}
