/*
 * Sets a custom User-Agent on image connections whose host is in the remote
 * OVERRIDE_USER_AGENT_ALLOWLIST, but only on API levels 28 (P) and 30 (R). In every other case the
 * connection is returned unchanged.
 */
package com.amazon.tv.launcher.images.sics

import android.os.Build
import com.amazon.tv.config.DeviceInfo
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.net.HttpURLConnection

/**
 * Helper class to decide the User-Agent used for MDS requests.
 */
internal object UserAgentHelper {
    /**
     * Encrypted device type ids that get version "8.0" in the User-Agent; every other device gets
     * "9.0".
     */
    private val FVC_VERSION_FOS7_DTID_LIST = listOf(
        "ATTOT0OOKAFEW",
        "AHCEDGRIFN5RP",
        "AS9PISHXYUKN3")

    private val TAG = Utils.safeTag(UserAgentHelper::class.java.simpleName)

    /**
     * Throws outside API levels 28 and 30. As an example, a device not in the list gets "FVC/9.0
     * (<MANUFACTURER>; <BOARD>;)" from android.os.Build.
     */
    private fun getUserAgentForMDS(): String {
        if (!isFOS7() && !isFOS8()) {
            throw UnsupportedOperationException("Do not support to get User Agent for MDS request in FOS that is not 7 or 8")
        }

        val fvcVersion = if (FVC_VERSION_FOS7_DTID_LIST.contains(DeviceInfo.getInstance().encryptedDeviceTypeId)) {
            "8.0"
        } else {
            "9.0"
        }

        return "FVC/$fvcVersion (${Build.MANUFACTURER}; ${Build.BOARD};)"
    }

    private fun isFOS7() =
        Build.VERSION.SDK_INT == Build.VERSION_CODES.P

    private fun isFOS8() =
        Build.VERSION.SDK_INT == Build.VERSION_CODES.R


    /**
     * Check FOS version and if domain is in override user agent allowlist
     */
    private fun shouldSetUserAgentForMDS(host: String, remoteSettings: RemoteSettings): Boolean {
        // A missing setting or value gives false through the elvis default. Elvis binds tighter
        // than &&, so the API-level check applies to every result.
        return remoteSettings.OVERRIDE_USER_AGENT_ALLOWLIST?.value?.contains(host) ?: false  &&
                (isFOS7() || isFOS8())
    }

    /**
     * Update User-Agent on provided [HttpURLConnection] if [shouldSetUserAgentForMDS]
     * return true.
     */
    fun updateUserAgent(connection: HttpURLConnection, remoteSettings: RemoteSettings): HttpURLConnection {
        val host = connection.url.host
        if(shouldSetUserAgentForMDS(host, remoteSettings)) {
            try {
                // Replaces any User-Agent already set; it runs before connect in openConnection.
                // On failure the catch only logs, and the default agent stays.
                connection.setRequestProperty("User-Agent", getUserAgentForMDS())
            } catch (e: UnsupportedOperationException) {
                Logger.e(TAG, "Fail to set User-Agent for ${connection.url.toExternalForm()}")
            }
        }

        return connection
    }
}
