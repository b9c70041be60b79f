/*
 * Startup task that initializes the Arcus configuration manager once for every entry of the
 * feature map, within one trace section.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import androidx.tracing.Trace
import com.amazon.tv.configuration.ArcusConfigFeatureMap
import com.amazon.tv.configuration.ArcusConfigurationManager
import javax.inject.Inject

class Arcus2PConfigInitTask @Inject constructor(
        private val context: dagger.Lazy<Context>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.InitArcus")
        // The loop visits every entry returned by values(), in that order, and uses the same
        // context for each entry.
        for (config in ArcusConfigFeatureMap.values()) {
            ArcusConfigurationManager.initialize(context.get(), config)
        }
        Trace.endSection()
    }
}
