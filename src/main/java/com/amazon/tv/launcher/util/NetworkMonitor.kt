package com.amazon.tv.launcher.util

import android.content.Context
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.coroutine.DefaultCoroutineContextProvider
import com.amazon.tv.util.Utils
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * NetworkMonitor tracks whether Internet connectivity is available and
 * notifies registered listeners of changes. It supplies a method
 * `isInternetPossible()`, which returns true while the state is still pending
 * or when Internet access is available.
 */
class NetworkMonitor internal constructor(
    private val context: Context,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val networkMonitorStates: NetworkMonitorStates,
    private val networkRequest: NetworkRequest
) {

    companion object {
        private val TAG = Utils.safeTag(NetworkMonitor::class.java.simpleName)
        internal val NETWORK_CAPABILITIES: NetworkRequest by lazy {
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        }
    }

    /**
     * Coroutine scope for notification delivery and state checks.
     */
    private val backgroundScope = CoroutineScope(SupervisorJob() + coroutineContextProvider.default)
    /**
     * Serializes checks started through this monitor, so one check's read and publish cannot
     * interleave with another's.
     */
    private val updateMutex = Mutex()

    init {
        // Attach Internet collector and listeners
        backgroundScope.launch {
            // StateFlow emits the current value at once, then only distinct changes. A state that
            // is replaced before collection resumes is skipped.
            networkMonitorStates.internetState.collect { state ->
                val listeners = networkMonitorStates.listenersState.value
                listeners.forEach { listener ->
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "$state Notifying $listener")
                    }
                    listener.connectionStateChanged(state)
                }
            }
        }
    }

    /**
     * Monitor network capabilities.
     *
     * @param context    application context
     */
    constructor(context: Context) : this(
        context,
        DefaultCoroutineContextProvider(),
        NetworkMonitorStates.instance,
        NETWORK_CAPABILITIES
    ) {
        // By now the init collector is already running. Only this constructor registers the
        // network callback and runs a first check. Callers of the internal constructor must call
        // registerForUpdates themselves.
        networkMonitorStates.registerForUpdates(context)
        checkAndUpdateInternetState()
    }

    /**
     * The future completes with the state that was computed and published.
     */
    fun checkAndUpdateInternetState(): CompletableFuture<InternetState> = backgroundScope.future {
        updateMutex.withLock {
            networkMonitorStates.checkAndUpdateInternetState()
        }
    }

    /**
     * Returns true if Internet connectivity is possible.
     *
     * @return true if the Internet state is still pending or Internet access is available.
     */
    fun isInternetPossible(): Boolean = networkMonitorStates.currentState().run {
        // Pending counts as possible, so nothing is treated as offline before the first check
        // publishes a result.
        this == InternetState.Pending || this == InternetState.Available
    }

    /**
     * Register an InternetAvailabilityListener with NetworkMonitor.
     *
     * @param internetAvailabilityListener callback to be registered
     */
    fun registerListener(internetAvailabilityListener: InternetAvailabilityListener) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Adding listener ${internetAvailabilityListener::class.java.simpleName}")
        }
        networkMonitorStates.addListener(internetAvailabilityListener)
    }

    /**
     * Remove an InternetAvailabilityListener from NetworkMonitor.
     *
     * @param internetAvailabilityListener callback to be removed
     */
    fun unregisterListener(internetAvailabilityListener: InternetAvailabilityListener) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Removing listener ${internetAvailabilityListener::class.java.simpleName}")
        }
        // Removing the last listener unregisters the shared network callback for every monitor
        // using this states object.
        networkMonitorStates.removeListener(internetAvailabilityListener)
    }
}
