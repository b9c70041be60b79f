/*
 * Startup task that runs the continue-watching database cleanup for one fixed package name, passed
 * as the only argument to cleanUp.
 */
package com.amazon.tv.launcher.startup.task

import com.amazon.tv.launcher.util.ContinueWatchingDatabaseCleanupTask
import javax.inject.Inject

class ContinueWatchingDBCleanupTask @Inject constructor(
        private val continueWatchingDatabaseCleanupTask: dagger.Lazy<ContinueWatchingDatabaseCleanupTask>
) : Runnable {
    override fun run() {
        continueWatchingDatabaseCleanupTask.get().cleanUp("com.netflix.ninja")
    }
}
