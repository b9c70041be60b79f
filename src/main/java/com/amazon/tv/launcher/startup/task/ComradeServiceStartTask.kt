/*
 * Startup task that starts the service through the compat helper, inside a trace section that is
 * closed in finally even if the start throws.
 */
package com.amazon.tv.launcher.startup.task

import android.content.Context
import android.content.Intent
import androidx.tracing.Trace
import com.amazon.tv.launcher.content.ComradeService
import com.amazon.tv.launcher.util.ServiceCompatUtil
import javax.inject.Inject

class ComradeServiceStartTask @Inject constructor(
        private val context: dagger.Lazy<Context>
) : Runnable {

    override fun run() {
        Trace.beginSection("FTVL.App.StartComradeServiceTask")
        try {
            // The intent names the service class explicitly and carries a fixed action string.
            ServiceCompatUtil.startService(context.get(), Intent(context.get(), ComradeService::class.java)
                    .setAction("com.amazon.tv.launcher.comrades.initialize"))
        } finally {
            Trace.endSection()
        }
    }
}
