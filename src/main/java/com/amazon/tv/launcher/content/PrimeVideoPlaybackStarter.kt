/*
 * Collects playback options on a PlaybackParameters builder through chained with* calls. start
 * then builds the parameters and asks PrimeVideoPlayback to play them in a task on the supplied
 * executor. Because the build happens inside that queued task, all options must be set before
 * start is called. Outcomes are reported only through counters and logging, and on failure the
 * loading transition is removed when a context was given.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.util.Log

import com.amazon.firebatapi.playback.PlaybackApiException
import com.amazon.firebatapi.playback.PlaybackParameters
import com.amazon.firebatapi.playback.PlaybackVideoType
import com.amazon.firebatapi.playback.PrimeVideoPlayback
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.FirebatApi
import com.amazon.tv.launcher.ui.loading.AppTransitionManager
import com.amazon.tv.util.Utils

import java.util.concurrent.ExecutorService

class PrimeVideoPlaybackStarter(private val playback: PrimeVideoPlayback,
                                private var playbackParametersBuilder: PlaybackParameters.Builder,
                                private val executor: ExecutorService,
                                private val metricsReporter: IMetricsReporter,
                                private val appTransitionManager: AppTransitionManager,
                                private val context: Context?) : IPlaybackStarter {

    companion object {
        private val TAG = Utils.safeTag(PrimeVideoPlaybackDelegate::class.java.simpleName)
    }

    /**
     * Returns true as soon as the task is queued, before playback is attempted, so the result says
     * nothing about success. The launch time is passed to play unchanged.
     */
    override fun start(launchTimeUtcMs: Long): Boolean {
        executor.submit(Runnable {
            try {
                metricsReporter.recordCounterMetric(FirebatApi.FirebatPlaybackAttempt)
                playback.play(playbackParametersBuilder.build(), launchTimeUtcMs)

                metricsReporter.recordCounterMetric(FirebatApi.FirebatPlaybackSuccess)
            } catch (e: PlaybackApiException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to initiate playback in PVDE", e)
                }
                metricsReporter.recordCounterMetric(FirebatApi.FirebatPlaybackError)
                // With a null context the loading transition is left in place.
                context?.let { appTransitionManager.removeLoadingTransition(it) }
            }
        })

        return true
    }

    override fun withCustomerRentalStartAgreement(hasCustomerRentalStartAgreement: Boolean,
                                                  customerRentalStartAgreementAgent: String?): PrimeVideoPlaybackStarter {
        playbackParametersBuilder.withRentalStartAgreement(hasCustomerRentalStartAgreement, customerRentalStartAgreementAgent)
        return this
    }

    /**
     * A null profileId leaves the builder untouched, and withRefMarker treats a null marker the
     * same way.
     */
    override fun withProfileId(profileId: String?): PrimeVideoPlaybackStarter {
        profileId?.let { playbackParametersBuilder = playbackParametersBuilder.withProfileId(it) }
        return this
    }

    override fun withRefMarker(refMarker: String?): PrimeVideoPlaybackStarter {
        refMarker?.let { playbackParametersBuilder = playbackParametersBuilder.withRefMarker(it) }
        return this
    }

    /**
     * Unlike the nullable options, a resume time is always applied, so callers skip this call when
     * there is none.
     */
    override fun withResumeTimecode(timeCodeMs: Long): PrimeVideoPlaybackStarter {
        playbackParametersBuilder = playbackParametersBuilder.withResumeTimecode(timeCodeMs)
        return this
    }

    fun withVideoMaterialType(videoMaterialType: String): PrimeVideoPlaybackStarter {
        playbackParametersBuilder.withVideoType(getVideoTypeFromMaterialType(videoMaterialType))
        return this
    }

    /**
     * Matches the material type exactly and case-sensitively: "LiveStreaming" gives Live and
     * "Trailer" gives Trailer. Anything else, such as "trailer" or "Movie", falls back to VOD.
     */
    private fun getVideoTypeFromMaterialType(videoMaterialType: String): PlaybackVideoType {
        return when (videoMaterialType) {
            "LiveStreaming" -> PlaybackVideoType.Live
            "Trailer" -> PlaybackVideoType.Trailer
            else -> PlaybackVideoType.VOD
        }
    }
}
