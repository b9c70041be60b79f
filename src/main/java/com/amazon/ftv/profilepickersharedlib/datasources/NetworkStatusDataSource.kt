/*
 * Reports whether the device's active network has been validated, by reading its capabilities from
 * the injected ConnectivityManager on each call.
 */
package com.amazon.ftv.profilepickersharedlib.datasources

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log

class NetworkStatusDataSource(private val connectivityManager: ConnectivityManager) {

    companion object {
        private val TAG =
            NetworkStatusDataSource::class.java.simpleName
    }

    fun isNetworkConnected(): Boolean {
        Log.i(TAG, "Checking isNetworkConnected")
        val network = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
        // No active network or no capabilities gives null and so false. A network that is up but
        // not yet validated also gives false.
        val isNetworkConnected = networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        Log.i(TAG, "Result for isNetworkConnected to check NetworkCapabilities: [$isNetworkConnected]")
        return isNetworkConnected
    }
}
