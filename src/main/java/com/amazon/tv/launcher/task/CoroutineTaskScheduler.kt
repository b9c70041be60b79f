/*
 * Runs the launcher's startup tasks as coroutines once a latch opens, and starts some tasks only
 * after others finish by joining their jobs. The public executeJobs launches a parent coroutine on
 * the default dispatcher under a shared supervisor job. That coroutine waits on the latch, then
 * the private executeJobs starts every task through executeJob or executeJobWithDelay inside one
 * supervisorScope. The completion callback fires only when the parent finishes without a
 * throwable. That happens only after every child has ended, including the delayed ones.
 */
package com.amazon.tv.launcher.task

import android.util.Log
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.startup.task.AdultContentSystemInitTask
import com.amazon.tv.launcher.startup.task.AlexaApplicationAgentReceiverInitTask
import com.amazon.tv.launcher.startup.task.AppStoreAndCDAInitTask
import com.amazon.tv.launcher.startup.task.Arcus2PConfigInitTask
import com.amazon.tv.launcher.startup.task.CacheBustingSyncReceiverTask
import com.amazon.tv.launcher.startup.task.CleanWidgetDbTask
import com.amazon.tv.launcher.startup.task.ComradeServiceStartTask
import com.amazon.tv.launcher.startup.task.ContinueWatchingDBCleanupTask
import com.amazon.tv.launcher.startup.task.HarmfulAppFetcherTask
import com.amazon.tv.launcher.startup.task.HomeScreenFullLoadKickStartTask
import com.amazon.tv.launcher.startup.task.LauncherInitTask
import com.amazon.tv.launcher.startup.task.LauncherLibraryInitTask
import com.amazon.tv.launcher.startup.task.ListenersInitTask
import com.amazon.tv.launcher.startup.task.MonitorDeviceStateChangesTask
import com.amazon.tv.launcher.startup.task.NSCRegistrationTask
import com.amazon.tv.launcher.startup.task.PaginatorInitTask
import com.amazon.tv.launcher.startup.task.PluginRegistrationTask
import com.amazon.tv.launcher.startup.task.PostHomeLoadLauncherInitTask
import com.amazon.tv.launcher.startup.task.RegisterDirectiveListenersTask
import com.amazon.tv.launcher.startup.task.RegisterGlobalCDAListenerForRecentsTask
import com.amazon.tv.launcher.startup.task.ReportCapabilitiesTask
import com.amazon.tv.launcher.startup.task.SearchDataKeyGenerationTask
import com.amazon.tv.launcher.startup.task.SystemFeaturesCheckTask
import com.amazon.tv.launcher.util.safeTag
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class CoroutineTaskScheduler @Inject constructor(
        private val cleanWidgetDbTask: CleanWidgetDbTask,
        private val adultContentSystemInitTask: AdultContentSystemInitTask,
        private val launcherLibraryInitTask: LauncherLibraryInitTask,
        private val initPaginatorInitTask: PaginatorInitTask,
        private val systemFeaturesCheckTask: SystemFeaturesCheckTask,
        private val launcherInitTask: LauncherInitTask,
        private val comradeServiceStartTask: ComradeServiceStartTask,
        private val appStoreAndCDAInitTask: AppStoreAndCDAInitTask,
        private val listenersInitTask: ListenersInitTask,
        private val monitorDeviceStateChangesTask: MonitorDeviceStateChangesTask,
        private val registerDirectiveListenersTask: RegisterDirectiveListenersTask,
        private val postHomeLoadLauncherInitTask: PostHomeLoadLauncherInitTask,
        private val homeScreenFullLoadKickStartTask: HomeScreenFullLoadKickStartTask,
        private val reportCapabilitiesTask: ReportCapabilitiesTask,
        private val pluginRegistrationTask: PluginRegistrationTask,
        private val alexaApplicationAgentReceiverInitTask: AlexaApplicationAgentReceiverInitTask,
        private val searchDataKeyGenerationTask: SearchDataKeyGenerationTask,
        private val registerGlobalCDAListenerForRecentsTask: RegisterGlobalCDAListenerForRecentsTask,
        private val arcus2PConfigInitTask: Arcus2PConfigInitTask,
        private val cacheBustingSyncReceiverTask: CacheBustingSyncReceiverTask,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val continueWatchingDatabaseCleanupTask: ContinueWatchingDBCleanupTask,
        private val harmfulAppFetcherTask: HarmfulAppFetcherTask,
        private val nscRegistrationTask: NSCRegistrationTask) {

    companion object {
        val TAG = CoroutineTaskScheduler::class.safeTag()
        /**
         * This job lives in the companion, so all instances share it. Once it is cancelled, any
         * coroutine later launched with it as parent starts out cancelled.
         */
        private val supervisorJob: CompletableJob = SupervisorJob()
    }

    // Launches one task as a child of the given scope and returns its Job, so later tasks can list
    // it as a dependency.
    private fun executeJob(
        coroutineScope: CoroutineScope,
        task: Runnable,
        dependentTasks: List<Job> = emptyList()
    ): Job {

        return coroutineScope.launch {
            // Suspends until each listed job has completed, and returns at once for an empty list.
            // A dependency that failed still counts as completed, so the task runs anyway.
            dependentTasks.joinAll()
            // Runs synchronously on the scope's dispatcher thread. If it throws, the log line is
            // skipped, and under a supervisor only this child fails.
            task.run()
            Log.d(TAG, "Finished task $task")
        }
    }

    private fun executeJobWithDelay(
            coroutineScope: CoroutineScope,
            task: Runnable,
            delayTimer: Long,
            dependentTasks: List<Job> = emptyList()): Job {

        return coroutineScope.launch {
            dependentTasks.joinAll()
            // The wait starts after the dependencies are done. With none given it starts at
            // launch, so 30 * 1000L means the task runs about 30,000 ms after the scope begins.
            delay(delayTimer)
            task.run()
            Log.d(TAG, "Finished task $task with a delay of $delayTimer")
        }
    }

    private suspend fun executeJobs() {
        // A failing child here does not cancel its siblings, and this call returns only after all
        // launched children have completed.
        supervisorScope {
            //Start tasks with no dependencies
            executeJob(this, cleanWidgetDbTask)
            executeJob(this, reportCapabilitiesTask)
            executeJob(this, alexaApplicationAgentReceiverInitTask)
            executeJob(this, pluginRegistrationTask)
            executeJob(this, initPaginatorInitTask)
            executeJob(this, systemFeaturesCheckTask)
            executeJob(this, registerGlobalCDAListenerForRecentsTask)
            executeJob(this, cacheBustingSyncReceiverTask)

            // The handle is kept because adultContentSystemInitTask and
            // homeScreenFullLoadKickStartTask both wait on it.
            val launcherLibraryInitJob = executeJob(this, launcherLibraryInitTask)
            executeJob(this, arcus2PConfigInitTask)

            //Start tasks with dependencies as & when they are required
            val launcherInitJob = executeJob(this, launcherInitTask)
            // Waits only for the library init job, so it may run alongside launcherInitTask.
            val adultContentJob = executeJob(this, adultContentSystemInitTask,
                    listOf(launcherLibraryInitJob))
            // Starts only after three jobs have finished: launcher init, library init and adult
            // content.
            val homeScreenFullLoadJob = executeJob(this, homeScreenFullLoadKickStartTask,
                    listOf(launcherInitJob, launcherLibraryInitJob, adultContentJob))
            // This and the next six tasks all wait for the same home-screen load job. They have no
            // ordering among themselves and may run concurrently.
            executeJob(this, listenersInitTask, listOf(homeScreenFullLoadJob))
            executeJob(this, postHomeLoadLauncherInitTask, listOf(homeScreenFullLoadJob))
            executeJob(this, registerDirectiveListenersTask, listOf(homeScreenFullLoadJob))
            executeJob(this, comradeServiceStartTask, listOf(homeScreenFullLoadJob))
            executeJob(this, monitorDeviceStateChangesTask, listOf(homeScreenFullLoadJob))
            executeJob(this, appStoreAndCDAInitTask, listOf(homeScreenFullLoadJob))
            executeJob(this, searchDataKeyGenerationTask, listOf(homeScreenFullLoadJob))
            // Has no dependencies despite its place in the list, so it starts right away with the
            // first group.
            executeJob(this, harmfulAppFetcherTask)

            // some background tasks, execute them with a delay
            executeJobWithDelay(this, nscRegistrationTask, 30 * 1000L)
            // The 120 * 1000L delay of 120,000 ms keeps the scope, and so the completion callback,
            // from finishing sooner than about two minutes after the latch opens.
            executeJobWithDelay(this, continueWatchingDatabaseCleanupTask, 120 * 1000L)
        }
    }

    /**
     * Invokes the onStartupTasksFinished when all the tasks are finished i.e when the parent coroutine's job
     * (the job returned by this method) is finished.
     */
    fun executeJobs(
        onStartupTasksFinished: () -> Unit,
        configChangedCountDownLatch: CountDownLatch
    ): Job {
        val parentJob =
            CoroutineScope(coroutineContextProvider.default + supervisorJob).launch {
                try {
                    // Blocks this dispatcher thread until the latch count reaches zero. No task is
                    // launched before then.
                    configChangedCountDownLatch.await()
                    executeJobs()
                } catch (throwable: Throwable) {
                    //Catch the exception here, so that the exception is not thrown up the call stack
                    Log.e(TAG, "Exception caught when launching startup tasks", throwable)
                    // Cancels the shared job, and with it this coroutine. Its completion handler
                    // then receives a cancellation cause and skips the callback.
                    supervisorJob.cancel()
                }
            }.apply {
            // The handler receives null only on normal completion. A cancellation or failure
            // passes a throwable, so onStartupTasksFinished is not called.
            invokeOnCompletion { throwable ->
                if (throwable == null) {
                    Log.d(TAG, "Startup tasks finished, calling onStartupTasksFinished()")
                    onStartupTasksFinished()
                }
            }
        }

        // Returned so callers can join or cancel the whole startup run through this one job.
        return parentJob
    }
}
