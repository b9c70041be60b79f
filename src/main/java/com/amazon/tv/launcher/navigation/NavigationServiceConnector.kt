/*
 * Keeps a binding to NavigationService open while the navigation controller reports an active
 * destination slide-out. A collector on the main context calls bindService each time that flow
 * turns true. A refused or failing bind, or a service disconnect, leads to retryBindingWithDelay,
 * which waits on the default context and then calls bindService again on the main context. The
 * shared atomics isRetrying and retryCount keep to one pending retry and stop after the limit.
 * unbindService cancels the collector and any pending retry and drops the binding.
 */
package com.amazon.tv.launcher.navigation

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.Utils

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class NavigationServiceConnector(
    private val context: Context,
    navigationController: NavigationController,
    coroutineContextProvider: CoroutineContextProvider,
) {
    /**
     * Holds the result of the last bindService call and goes back to false on disconnect or
     * unbind; bindService does nothing while it is true.
     */
    internal var isConnected = false
    /**
     * The safe class tag is cut to at most 18 characters, then "@" and the first four characters
     * of this instance's hash code are added, so log lines from separate instances can be told
     * apart.
     */
    private val TAG = Utils.safeTag(NavigationServiceConnector::class.java.simpleName).let {
        it.substring(0, minOf(it.length, 18))
    } + "@" + hashCode().toString().take(4)
    private var retryCount = AtomicInteger(0)
    private val isRetrying = AtomicBoolean(false)
    private val defaultContext = coroutineContextProvider.default
    private val mainContext = coroutineContextProvider.main
    private val defaultScope = CoroutineScope(defaultContext)
    private var retryBindingJob: Job? = null
    /**
     * collectLatest cancels an unfinished block when a new value arrives; a false value does
     * nothing here, so unbinding is left to unbindService.
     */
    private var destinationSlideOutJob: Job? = CoroutineScope(mainContext).launch {
        navigationController.destinationSlideoutActive.collectLatest { destinationSlideoutActive ->
            if (destinationSlideoutActive) {
                bindService()
            }
        }
    }

    private val serviceConnection = object: ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "service connected")
            }
            // A connection resets the retry budget, so a later disconnect gets the full three
            // attempts again.
            isRetrying.set(false)
            retryCount.set(0)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "service disconnected")
            }
            if (isConnected) {
                context.unbindService(this)
            }
            isConnected = false
            retryBindingWithDelay()
        }
    }

    private fun retryBindingWithDelay() {
        if (isRetrying.get()) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Retry already in progress, skipping new retry attempt")
            }
            return
        }
        // Counts attempts since the last reset: with a limit of 3, the fourth call raises the
        // count to 4 and gives up without scheduling a retry.
        if (retryCount.incrementAndGet() > MAX_RETRY_COUNT) {
            isRetrying.set(false)
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to bind navigation service after $MAX_RETRY_COUNT retries")
            }
            return
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Retry bind to navigation service")
        }
        // Set before the launch so that another failure during the delay is skipped rather than
        // queuing a second job; bindService clears it once its attempt has run.
        isRetrying.set(true)
        retryBindingJob?.cancel()
        retryBindingJob = defaultScope.launch {
            delay(RETRY_DELAY_MS)
            // The bind runs on the main context, the same context the collector uses.
            withContext(mainContext) {
                bindService()
            }
        }
    }

    fun bindService() {
        if (isConnected) {
            return
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "bind to navigation service")
        }

        try {
            // BIND_AUTO_CREATE creates the service if it is not already running; a false return
            // means the system refused the bind, which triggers a retry.
            isConnected = context.bindService(
                Intent(context, NavigationService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            isRetrying.set(false)
            if (!isConnected) {
                retryBindingWithDelay()
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to bind navigation service: ${e.message}")
            }
            retryBindingWithDelay()
        }
    }

    fun unbindService() {
        isRetrying.set(false)
        // After this the collector is gone, so later slide-out events no longer rebind, and this
        // method does not restart it.
        destinationSlideOutJob?.cancel()
        retryBindingJob?.cancel()
        if (isConnected) {
            context.unbindService(serviceConnection)
            isConnected = false
        }
        retryCount.set(0)
    }

    companion object {
        private const val MAX_RETRY_COUNT = 3
        private const val RETRY_DELAY_MS = 200L
    }
}
