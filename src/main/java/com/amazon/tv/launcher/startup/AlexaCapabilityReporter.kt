/*
 * Reports the launcher's Alexa capabilities through ApplicationAgentClient. reportCapabilities
 * first picks the capability list. It holds one Alexa.RemoteVideoPlayer 1.0 capability with two
 * search features when the remote minimum allows it, and is empty otherwise. It then sends that
 * list with fixed application metadata, an empty cookie map and signature-permission
 * authentication. Any exception from the client is logged, not rethrown.
 */
package com.amazon.tv.launcher.startup

import android.content.Context
import android.util.Log
import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient
import com.amazon.alexa.androidapplicationagent.spi.ApplicationCapability
import com.amazon.alexa.androidapplicationagent.spi.ApplicationCookie
import com.amazon.alexa.androidapplicationagent.spi.ApplicationMetadata
import com.amazon.alexa.androidapplicationagent.spi.AuthenticationData
import com.amazon.alexa.androidapplicationagent.spi.Capability
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.util.safeTag
import javax.inject.Inject

class AlexaCapabilityReporter @Inject constructor(
        private val context: Context,
        private val applicationAgentClient: ApplicationAgentClient,
        private val remoteSettings: RemoteSettings) {

    private fun canSupportDecoupledSearch(): Boolean {
        // Plain numeric comparison against the remote setting. For example, a minimum of 621005111
        // gives false and an empty list, while a minimum of 621005110 or lower gives true.
        return 621005110 >= remoteSettings.DECOUPLED_SEARCH_MIN_VERSION.value
    }

    fun reportCapabilities() {
        // The empty list is still sent below, not skipped, so the call always reaches the agent
        // client.
        val capabilities = if (canSupportDecoupledSearch())
            listOf(Capability(
                    "AlexaInterface",
                    "Alexa.RemoteVideoPlayer",
                    "1.0",
                    listOf(
                            FeatureRotatorDataSource.SEARCH_AND_PLAY.capabilityString,
                            FeatureRotatorDataSource.SEARCH_AND_DISPLAY_RESULTS.capabilityString
                    )
            )) else {
            Log.d(TAG, "Report empty capability list due to older version of launcher.")
            emptyList()
        }

        Log.d(TAG, "Starting reporting capabilities")
        // Every Exception is caught here, so callers of reportCapabilities never see a reporting
        // failure.
        try {
            // The version string in the metadata is the same constant compared in
            // canSupportDecoupledSearch.
            applicationAgentClient.reportCapabilities(
                    context,
                    ApplicationCapability(capabilities),
                    ApplicationMetadata(
                            "Launcher",
                            "FIRE_TV",
                            "live",
                            "",
                            "621005110",
                            "FireTV Launcher",
                            "FireTV Launcher reports capabilities"),
                    ApplicationCookie(mapOf<String, String>()),
                    AuthenticationData("ANDROID_SIGNATURE_PERMISSION", null))
        } catch (e: Exception) {
            Log.e(TAG, "Unable to report capabilities: ", e)
        }
    }

    companion object {
        private val TAG = AlexaCapabilityReporter::class.safeTag()
    }
}
