/*
 * Adapts PrimeVideoPlayback to the IPlaybackDelegate contract. Connection calls pass straight
 * through, while load, unload and cache run synchronously and either report SUCCESS to the
 * caller's ResponseHandler or rethrow PlaybackApiException as PlaybackAppNotConnectedException
 * with the original error code. Playback itself is handed to a PrimeVideoPlaybackStarter, which
 * runs it on the shared executor. cleanup only logs disconnect failures.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.util.Log

import com.amazon.firebatapi.playback.PlaybackApiException
import com.amazon.firebatapi.playback.PlaybackParameters
import com.amazon.firebatapi.playback.PrimeVideoPlayback
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.FirebatApi
import com.amazon.tv.launcher.ui.loading.AppTransitionManager
import com.amazon.tv.util.Utils

import java.util.concurrent.ExecutorService

open class PrimeVideoPlaybackDelegate(
        private val playback: PrimeVideoPlayback,
        private val executor: ExecutorService,
        private val metricsReporter: IMetricsReporter,
        private val appTransitionManager: AppTransitionManager) : IPlaybackDelegate {

    companion object {
        private val TAG = Utils.safeTag(PrimeVideoPlaybackDelegate::class.java.simpleName)
    }

    override fun connect(): Boolean {
        return playback.connect()
    }

    override fun isConnected(): Boolean {
        return playback.isConnected()
    }

    /**
     * Records the attempt counter, loads the title synchronously, and only if load returns does it
     * signal SUCCESS to the handler and record success. On PlaybackApiException it records the
     * error counter and rethrows with the message, cause and error code, so the method returns
     * true or throws, never false.
     */
    override fun prepareVideo(titleId: String, responseHandler: IPlaybackDelegate.ResponseHandler, profileId: String?): Boolean {
        try {
            metricsReporter.recordCounterMetric(FirebatApi.FirebatLoadVideoAttempt)
            playback.load(PlaybackParameters.Builder(titleId, CLIENT_ID).build())

            responseHandler.handleResponse(PlaybackResponse(PlaybackResponse.ResponseType.SUCCESS, null, null))
            metricsReporter.recordCounterMetric(FirebatApi.FirebatLoadVideoSuccess)

            return true
        } catch (e: PlaybackApiException) {
            metricsReporter.recordCounterMetric(FirebatApi.FirebatLoadVideoError)
            throw PlaybackAppNotConnectedException(e.message, e.cause, e.error.errorCode)
        }
    }

    /**
     * A null refMarker or profileId is skipped inside the starter, and a null resumeTimeCode is
     * skipped here, so no resume point is set. start only queues playback, so playback failures
     * never reach this caller.
     */
    override fun play(titleId: String,
                      videoMaterialType: String,
                      refMarker: String?,
                      rentalStarted: Boolean,
                      rentalConfirmation: String?,
                      resumeTimeCode: Long?,
                      launchTimeMillis: Long,
                      profileId: String?,
                      context: Context?) {
        val starter = PrimeVideoPlaybackStarter(playback,
                PlaybackParameters.Builder(titleId, CLIENT_ID), executor, metricsReporter,
                appTransitionManager, context)
                .withVideoMaterialType(videoMaterialType)
                .withRefMarker(refMarker)
                .withCustomerRentalStartAgreement(rentalStarted, rentalConfirmation)
                .withProfileId(profileId)
        resumeTimeCode?.let { starter.withResumeTimecode(it) }
        starter.start(launchTimeMillis)
    }

    /**
     * Reports SUCCESS only when unload does not throw, and records no metrics, unlike
     * prepareVideo.
     */
    override fun teardownPreparedVideo(responseHandler: IPlaybackDelegate.ResponseHandler): Boolean {
        try {
            playback.unload()

            responseHandler.handleResponse(PlaybackResponse(PlaybackResponse.ResponseType.SUCCESS, null, null))
            return true
        } catch (e: PlaybackApiException) {
            throw PlaybackAppNotConnectedException(e.message, e.cause, e.error.errorCode)
        }
    }

    /**
     * Logs and swallows PlaybackApiException, so callers never see it from disconnect.
     */
    override fun cleanup() {
        try {
            playback.disconnect()
        } catch (e: PlaybackApiException) {
            Log.e(TAG, "Error on cleanup", e)
        }
    }

    /**
     * Caches titles one at a time in list order, recording attempt and success counters per title.
     * The first failure records an error counter and throws, so if the second of three titles
     * fails, the first stays cached and the third is never tried. An empty list makes no calls and
     * returns true.
     */
    override fun cacheContent(titleIds: List<String>, cacheLevel: String, profileId: String?): Boolean {
        for (titleId in titleIds) {
            try {
                metricsReporter.recordCounterMetric(FirebatApi.FirebatCacheVideoAttempt)
                playback.cache(PlaybackParameters.Builder(titleId, CLIENT_ID).build())
                metricsReporter.recordCounterMetric(FirebatApi.FirebatCacheVideoSuccess)
            } catch (e: PlaybackApiException) {
                metricsReporter.recordCounterMetric(FirebatApi.FirebatCacheVideoError)
                throw PlaybackAppNotConnectedException(e.message, e.cause, e.error.errorCode)
            }

        }
        return true
    }
}
