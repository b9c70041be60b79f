/*
 * Runs the coroutine scheduler's startup jobs on a newly started thread, passing through the
 * config-change latch and the completion callback, and marks that run with a trace section closed
 * in finally.
 */
package com.amazon.tv.launcher.startup.task

import androidx.tracing.Trace
import com.amazon.tv.launcher.task.CoroutineTaskScheduler
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class StartupTasks @Inject constructor(
        private val coroutineTaskScheduler: CoroutineTaskScheduler
) {
    private fun execute(configChangedCountDownLatch: CountDownLatch,
                        invokeOnStartupTasksFinished: () -> Unit) {
        Trace.beginSection("FTVL.App.StartupTasks")
        try {
            coroutineTaskScheduler.executeJobs(invokeOnStartupTasksFinished, configChangedCountDownLatch)
        } finally {
            Trace.endSection()
        }
    }

    fun executeStartupTasks(
            configChangedCountDownLatch: CountDownLatch,
            invokeOnStartupTasksFinished: () -> Unit) {
        // A plain thread means the caller returns immediately; when the callback fires and how the
        // latch is used is up to executeJobs.
        Thread {
            execute(configChangedCountDownLatch, invokeOnStartupTasksFinished)
        }.start()
    }
}
