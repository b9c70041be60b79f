/*
 * Builds a Prime Video playback connector for a caller's connection listener. A playback delegate
 * is chosen by the deeplink treatment from AivFeatureManager and wrapped around a
 * PrimeVideoPlayback obtained from FirebatApi. That delegate is then handed to an AivConnector
 * along with the shared settings, identity manager and executors. Connection callbacks from the
 * Firebat service reach the caller's listener unchanged, and each createFrom call builds a new
 * delegate, playback and connector.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.util.Log

import com.amazon.firebatapi.ConnectionListener
import com.amazon.firebatapi.FirebatApi
import com.amazon.firebatapi.playback.PrimeVideoPlayback
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.launcher.ui.loading.AppTransitionManager
import com.amazon.tv.util.Utils

import java.util.concurrent.ExecutorService

import javax.inject.Inject
import javax.inject.Named

class AivConnectorFactory @Inject constructor(
    private val context: Context,
    private val remoteSettings: RemoteSettings,
    private val userIdentityManager: UserIdentityManager,
    @Named("ShortLivedSerial") private val shortLivedSerialExecutorService: ExecutorService,
    @Named("ShortLivedParallel") private val shortLivedParallelExecutorService: ExecutorService,
    private val aivFeatureManager: AivFeatureManager,
    private val metricsReporter: IMetricsReporter,
    private val appTransitionManager: AppTransitionManager,
) {
    /**
     * The serial executor reaches only the connector, while the parallel executor is shared with
     * the delegate as well.
     */
    private fun createPlaybackConnector(playbackDelegate: IPlaybackDelegate) = AivConnector(
        playbackDelegate,
        remoteSettings,
        userIdentityManager,
        shortLivedSerialExecutorService, shortLivedParallelExecutorService
    )

    private fun createPlaybackDelegate(connectionListener: IConnectionListener): IPlaybackDelegate {
        // Only treatment T1 selects the deeplinking delegate; every other treatment, including the
        // C_DEFAULT returned when the device lacks the feature, falls through to the plain
        // delegate, which receives the same arguments.
        if (aivFeatureManager.pvdeDeeplinkPlaybackRequestTreatment == FeatureTreatment.T1) {
            Log.i(TAG, "Creating Deeplinking Playback Delegate")
            return PrimeVideoDeeplinkingPlaybackDelegate(
                getPrimeVideoPlayback(connectionListener),
                shortLivedParallelExecutorService,
                metricsReporter,
                appTransitionManager,
            )
        } else {
            Log.i(TAG, "Creating Playback Delegate for PrimeVideo Playback")
            return PrimeVideoPlaybackDelegate(
                getPrimeVideoPlayback(connectionListener),
                shortLivedParallelExecutorService,
                metricsReporter,
                appTransitionManager,
            )
        }
    }

    /**
     * Adapts the launcher's IConnectionListener to Firebat's ConnectionListener by forwarding both
     * callbacks, then passes the adapter to FirebatApi.getPlayback.
     */
    private fun getPrimeVideoPlayback(connectionListener: IConnectionListener): PrimeVideoPlayback =
        object : ConnectionListener {
            override fun onServiceConnected() {
                connectionListener.onServiceConnected()
            }

            override fun onServiceDisconnected() {
                connectionListener.onServiceDisconnected()
            }
        }.let { FirebatApi.getPlayback(context, it) }

    fun createFrom(connectionListener: IConnectionListener) = createPlaybackDelegate(connectionListener).let { createPlaybackConnector(it) }

    companion object {
        private val TAG = Utils.safeTag(AivConnectorFactory::class.java.simpleName)
    }
}
