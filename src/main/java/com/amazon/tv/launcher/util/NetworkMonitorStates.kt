/*
 * Keeps one shared Internet state derived from the networks whose capabilities report both
 * Internet and validated access, and exposes that state and the listener set as StateFlows.
 * registerForUpdates attaches a ConnectivityManager callback once. Each capability change or loss
 * then edits validatedNetworks and recomputes the state through checkAndUpdateInternetState. The
 * state stays Pending until the first recompute. Adding a listener delivers the current state at
 * once, and removing the last listener unregisters the callback and clears the tracked networks.
 */
package com.amazon.tv.launcher.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

class NetworkMonitorStates internal constructor() {

    companion object {
        val TAG = Utils.safeTag(NetworkMonitorStates::class.java.simpleName)
        internal val NETWORK_CAPABILITIES: NetworkRequest by lazy {
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
        }
        /**
         * One process-wide instance, created on first access under a lock so concurrent first
         * calls share it.
         */
        val instance: NetworkMonitorStates by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkMonitorStates() }
    }

    /**
     * Null until registerForUpdates runs, and kept afterwards so deregisterForUpdates can
     * unregister the same callback.
     */
    private var connectivityManager: ConnectivityManager? = null

    /**
     * The set inside this flow is changed in place and the same reference is handed back from
     * update, so the StateFlow sees an equal value and emits nothing. Readers of
     * listenersState.value still see the current members.
     */
    private val _listenersState: MutableStateFlow<MutableSet<InternetAvailabilityListener>>
    val listenersState: StateFlow<Set<InternetAvailabilityListener>>
    private val _internetState: MutableStateFlow<InternetState>
    val internetState: StateFlow<InternetState>
    /**
     * True while the network callback is registered. Flipping it with getAndUpdate lets only one
     * caller register, and only one caller unregister, for each transition.
     */
    private val _registeredState: MutableStateFlow<Boolean>
    private val registeredState: StateFlow<Boolean>

    // Track validated networks ourselves
    private val validatedNetworks = ConcurrentHashMap.newKeySet<Network>()

    init {
        // A concurrent key set, so listeners can be added or removed while another thread is
        // iterating the set.
        _listenersState = MutableStateFlow(ConcurrentHashMap.newKeySet<InternetAvailabilityListener>())
        listenersState = _listenersState.asStateFlow()
        _internetState = MutableStateFlow(InternetState.Pending)
        internetState = _internetState.asStateFlow()
        _registeredState = MutableStateFlow(false)
        registeredState = _registeredState.asStateFlow()
    }

    /**
     * Network callback interface. Keeps track of which networks have
     * announced validated Internet access, and drops networks that are lost.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            val hasValidatedInternet = hasValidatedInternet(networkCapabilities)
            // A network whose capabilities lose validation is dropped. A connected network that
            // stops validating therefore turns the state Unavailable when no other validated
            // network remains.
            if (hasValidatedInternet) {
                validatedNetworks.add(network)
            } else validatedNetworks.remove(network)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Network capabilities changed: $network, hasValidatedInternet=$hasValidatedInternet, validatedNetworks: $validatedNetworks")
            }
            checkAndUpdateInternetState()
        }

        override fun onLost(network: Network) {
            validatedNetworks.remove(network)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Network lost: $network, validatedNetworks: $validatedNetworks")
            }
            checkAndUpdateInternetState()
        }
    }

    private fun deregisterForUpdates() {
        // getAndUpdate returns the old flag, so only the call that flips it from true to false
        // unregisters; repeated calls do nothing.
        if (_registeredState.getAndUpdate { false }) {
            connectivityManager?.unregisterNetworkCallback(networkCallback)
            // Cleared so that a later registration rebuilds the set from fresh callbacks.
            validatedNetworks.clear()
        }
    }

    private fun hasValidatedInternet(capabilities: NetworkCapabilities): Boolean {
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    private fun updateInternetState(state: InternetState) {
        val previous = _internetState.value
        // StateFlow emits only when the value differs from the previous one, so a repeated
        // Available result notifies no listener.
        _internetState.update { state }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "updateInternetState: $previous -> $state")
        }
    }

    fun addListener(listener: InternetAvailabilityListener) {
        // The callback runs inside this block, so the listener receives currentState() on the
        // caller's thread before addListener returns. This also happens when the listener was
        // already in the set.
        _listenersState.update { listenersMutableSet ->
            listenersMutableSet.add(listener)
            // Immediately notify of the current connection state
            listener.connectionStateChanged(currentState())
            listenersMutableSet
        }
    }

    /**
     * Synchronized so that one caller's check and store cannot interleave with another caller's.
     */
    @Synchronized
    fun checkAndUpdateInternetState() = checkInternetState().also {
        updateInternetState(it)
    }

    /**
     * Determines the Internet state from the networks that have announced
     * validated Internet access.
     *
     * @return Available if any validated network is known, otherwise Unavailable.
     */
    fun checkInternetState(): InternetState {
        // For example, one validated network gives Available, and after its onLost the set is
        // empty and the result is Unavailable. Pending is never returned here.
        val result = when (!validatedNetworks.isEmpty()) {
            true -> {
                InternetState.Available
            }
            false -> {
                InternetState.Unavailable
            }
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "checkInternetState: validatedNetworks=$validatedNetworks, result=$result")
        }
        return result
    }

    fun currentState(): InternetState = _internetState.value

    /**
     * getAndUpdate returns the previous flag as this, so only a call made while unregistered
     * fetches the service and registers. The function returns Unit.
     */
    fun registerForUpdates(context: Context) = _registeredState.getAndUpdate { true }.run {
        if (!this) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Listening for Internet State Updates")
            }
            // The request only asks for Internet capability, and validation is checked per
            // callback in hasValidatedInternet.
            connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).also { connectivityManager ->
                connectivityManager.registerNetworkCallback(NETWORK_CAPABILITIES, networkCallback)
            }
        }
    }
    fun removeListener(listener: InternetAvailabilityListener) {
        _listenersState.updateAndGet { mutableListenersSet ->
            mutableListenersSet.remove(listener)
            mutableListenersSet
        }.also { updatedListenersSet ->
            if (updatedListenersSet.isEmpty()) {
                deregisterForUpdates()
            }
        }
    }
}
