/*
 * Startup task that, when run, calls the widget-database cleanup on the lazily provided disk
 * cleanup task.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.util.DiskCleanupTask
import dagger.Lazy
import javax.inject.Inject

class CleanWidgetDbTask @Inject constructor(private val databaseCleanupTask: Lazy<DiskCleanupTask>) : Runnable {
    override fun run() {
        databaseCleanupTask.get().cleanWidgetDatabase()
    }
}
