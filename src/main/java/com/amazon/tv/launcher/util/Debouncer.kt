package com.amazon.tv.launcher.util

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A utility class that helps achieve a debouncing effect when submitting coroutine jobs.
 * @param defaultDelayMills The default delay in milliseconds for the debouncer.
 * @param coroutineScope The coroutine scope were the jobs will be executed in.
 * @param defaultDispatcher The dispatcher to to execute the jobs in.
 */
class Debouncer (
    private val defaultDelayMills: Long,
    private val coroutineScope: CoroutineScope,
    private val defaultDispatcher: CoroutineContext
) {
    companion object {
        private val TAG = Utils.safeTag(Debouncer::class.java.simpleName)
    }

    private var debounceJob: Job? = null
    private val mutex = Mutex()

    /**
     * If there are no running jobs, this will submit
     * the job immediately after the given delay
     * or defaultDelayMills if not specified.
     * If there has been another job submitted,
     * that one gets cancelled and the delay timer is restarted.
     * @param action The suspendable action to be executed.
     * @param delayMills The delay to apply before executing the action, or defaultDelayMills if not specified.
     */
    suspend fun debounce(action: suspend () -> Unit, delayMills: Long = defaultDelayMills) {
        // The lock makes cancel-and-replace atomic, so two concurrent callers cannot both launch
        // and leave a job that nothing will cancel.
        mutex.withLock {
            // A job still inside its delay never runs its action; one already running is cancelled
            // at its next suspension point.
            debounceJob?.cancel()

            // launch returns at once, so debounce does not wait for the action; only the last call
            // within the delay window runs.
            debounceJob = coroutineScope.launch(defaultDispatcher) {
                try {
                    delay(delayMills)
                    action()
                } catch (e: Exception) {
                    // Adding this as a safety catch-all to avoid crashes.
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Exception thrown when executing the debouncer job.", e)
                    }
                }
            }
        }

    }
}
