/*
 * Turns preview-video player errors and state changes from the mini details screen into
 * ad-tracking events, counter metrics, analytics events and delayed tracking-URL requests. The two
 * public entry points switch on the metadata subtype. Reference-item metadata goes to the ad
 * tracker, with event props built from its metadata map. Video-item metadata schedules GET
 * requests for its tracking URLs, records counters and passes analytics events to the processor
 * the caller supplies. Hydrated metadata is ignored and null metadata is only logged. Tracking
 * requests run as coroutines under one supervisor job and are kept in a shared list, so a later
 * STOPPED state can cancel the ones still waiting on their delay.
 */
package com.amazon.tv.launcher.grid.metric

import android.util.Log

import com.amazon.admanager.metrics.TrackAds
import com.amazon.admanager.metrics.events.EventProps
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.grid.metric.GridMetricalytics.MiniDetailsVideoEvent
import com.amazon.tv.launcher.metrics.AdsTrackerEventFactory
import com.amazon.tv.launcher.metrics.GetRequestRunnable
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.metrics.VideoItemMiniDetailVideoMetricsTracker
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.leanback.metadata.ItemType
import com.amazon.tv.util.Utils
import com.google.common.base.Function

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Responsible for handling metrics and timers in reporting analytics for preview video playback in the mini details screen.
 **/
class MiniDetailsPreviewVideoMetricalytics @Inject constructor(
    private val getRequestFactory: Function<String, GetRequestRunnable>,
    private val metricsReporter: IMetricsReporter,
    private val adsTrackerEventFactory: AdsTrackerEventFactory,
    private val trackAds: TrackAds,
    coroutineContextProvider: CoroutineContextProvider
) {
    companion object {
        private val TAG = Utils.safeTag(MiniDetailsPreviewVideoMetricalytics::class.java.simpleName)
    }

    /**
     * With a SupervisorJob, a request coroutine that throws does not cancel its sibling requests
     * or the scope.
     */
    private val supervisor = SupervisorJob()
    private val scope = CoroutineScope(coroutineContextProvider.io + supervisor)
    /**
     * Holds every job launched by trackEvent, including finished ones. The list is emptied only by
     * clearPendingMetricsRequests.
     */
    private val activeJobs = mutableListOf<Job>()

    /**
     * Cancel the outcomes of any pending or successful video metrics request coroutines
     */
    private fun clearPendingMetricsRequests() {
        // Cancelling a job that has already completed has no effect, so only requests still in
        // their delay, or still running, are stopped.
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    /**
     * Generate MAP through facility of the video metadata associated with the video stream
     */
    private fun generateProps(metadata: VideoMetricMetadata.ReferenceItemVideoMetadata): EventProps {
        // A missing key or a null value becomes an empty string. A non-null value of another type
        // makes the cast throw.
        val reportingUrl: String = metadata.metadata["clickTrackingUrl"] as String? ?: ""
        val additionalInfo: String = metadata.metadata["additionalInfo"] as String? ?: ""
        // The props start from the ad-manager defaults made by the factory, and the three puts
        // below are added on top of them.
        return adsTrackerEventFactory.createEventPropsWithAdManager().apply {
            put("reportingURL", reportingUrl)
            put("additionalInfo", additionalInfo)
            put("itemType", KsoItemType.RANKER_AD.toString())

        }
    }

    /**
     * When we encounter an error with the media player for playback of a video from reference item data source, there are currently
     * limited data points for what was provided in the video metadata. Report the existing data points if possible.
     */
    private fun reportPlayerErrorForReferenceItem(
        metadata: VideoMetricMetadata.ReferenceItemVideoMetadata,
        e: MediaPlayerError?
    ) {
        // With a null error nothing is reported on this path, not even a counter.
        e?.let {
            // SOURCE and UNEXPECTED map to the same category, so the ad tracker cannot tell them
            // apart.
            val eventType = toVideoErrorReportEventType(it)
            eventType?.let {
                val videoErrorEvent = adsTrackerEventFactory.createVideoErrorAdEventWithAdManager(
                    ItemType.INLINE_AD,
                    metadata.getProperty("placementName"),
                    metadata.getProperty("adId"),
                    metadata.getProperty("creativeId"),
                    metadata.getProperty("reportingMetadata"),
                    eventType
                )
                // The same reference metadata feeds both the event and its props, so placement and
                // ad ids come from getProperty while the URL comes from the raw metadata map.
                trackAds.trackVideoErrorAdEvent(videoErrorEvent, generateProps(metadata))
            }
        }
    }

    /**
     * When we encounter an error with the media player for playback of a video item, send video metric event and analytics event.
     */
    private fun reportPlayerErrorForVideoItem(
        metadata: VideoMetricMetadata.VideoItemVideoMetadata,
        e: MediaPlayerError?,
        analyticsEventProcessor: (MiniDetailsVideoEvent) -> Unit,
    ) {
        // The counter is recorded before the null check, so it counts errors even when no
        // MediaPlayerError object came with them.
        metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_error)
            e?.let {
                // Schedules the ERROR tracking URL at once. If the metadata has no URL under that
                // key, nothing is sent.
                metadata.trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.ERROR.eventKey)
                // This is the metadata's own generateProps member, not the private reference-item
                // helper above.
                val analyticsProps = metadata
                    .generateProps()
                    .apply { put("errorType", it.type.toString()) }
                analyticsEventProcessor(MiniDetailsVideoEvent.MiniDetailsVideoError(metadata.itemHash, analyticsProps))
            }
    }

    /**
     * Send video metrics events for player state change of playback of video from reference item data source.
     */
    private fun reportPlayerStateChangeForReferenceItem(
        metadata: VideoMetricMetadata.ReferenceItemVideoMetadata,
        mediaPlayerMetadata: MediaPlayerMetadata?,
        state: PlayerState.State,
    ) {
        // Missing player metadata yields zero for both values. Zero progress makes a PLAYING state
        // count as "start".
        val duration = mediaPlayerMetadata?.duration?.toLong() ?: 0L
        val progress = mediaPlayerMetadata?.currentPosition?.toLong() ?: 0L

        // A null event type means the state is not reported on this path: STOPPED, or PLAYING past
        // position zero.
        toVideoStateReportEventType(state, progress)?.let { eventType ->
            val videoStateEvent = adsTrackerEventFactory.createVideoStateAdEventWithAdManager(
                ItemType.INLINE_AD,
                metadata.getProperty("placementName"),
                metadata.getProperty("adId"),
                metadata.getProperty("creativeId"),
                metadata.getProperty("reportingMetadata"),
                eventType,
                progress,
                duration
            )
            trackAds.trackVideoStateAdEvent(videoStateEvent, generateProps(metadata))
        }
    }

    /**
     * Send video metrics events for player state change of playback of video from Mini Details Screen data source.
     */
    private fun reportPlayerStateChangeForVideoItem(
        metadata: VideoMetricMetadata.VideoItemVideoMetadata,
        mediaPlayerMetadata: MediaPlayerMetadata?,
        state: PlayerState.State,
        analyticsEventProcessor: (MiniDetailsVideoEvent) -> Unit,
    ) {
        // The values stay in the player's own numeric type here and go into the analytics props
        // unconverted.
        val duration = mediaPlayerMetadata?.duration ?: 0
        val progress = mediaPlayerMetadata?.currentPosition ?: 0

        when (state) {
            PlayerState.State.STOPPING -> {
                // no-op
            }

            PlayerState.State.PLAYING -> {
                // Only a start at position zero schedules the tracking requests, so a PLAYING
                // state reached mid-video does not schedule the quartiles a second time.
                if (progress != 0) {
                    return
                }
                // PLAY fires at once. The four requests below wait for a fraction of the duration,
                // counted from this moment and not from the playback position.
                metadata.trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.PLAY.eventKey)
                // Example: a duration of 20000 delays the requests by 5000, 10000, 15000 and
                // 20000. The Double result is truncated, so a duration of 10 gives 2 for the first
                // quartile. A zero duration sends all of them at once.
                metadata.trackEvent(
                    VideoItemMiniDetailVideoMetricsTracker.EventType.FIRST_QUARTILE.eventKey,
                    (duration * 0.25).toLong()
                )
                metadata.trackEvent(
                    VideoItemMiniDetailVideoMetricsTracker.EventType.MIDPOINT.eventKey,
                    (duration * 0.5).toLong()
                )
                metadata.trackEvent(
                    VideoItemMiniDetailVideoMetricsTracker.EventType.THIRD_QUARTILE.eventKey,
                    (duration * 0.75).toLong()
                )
                metadata.trackEvent(
                    VideoItemMiniDetailVideoMetricsTracker.EventType.COMPLETE.eventKey,
                    duration.toLong()
                )
                // Analytics and the counter are emitted only for the zero-position start that
                // passed the check above.
                analyticsEventProcessor(
                    MiniDetailsVideoEvent.MiniDetailsVideoStart(metadata.itemHash, metadata.generateProps())
                )

                metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_start)
            }

            PlayerState.State.PAUSED -> {
                // PAUSE and RESUME do not shift the quartile requests already scheduled, so those
                // keep counting down while the video is paused.
                metadata.trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.PAUSE.eventKey)
                val props = metadata.generateProps().apply {
                    put("progress", progress)
                    put("duration", duration)
                }
                analyticsEventProcessor(
                    MiniDetailsVideoEvent.MiniDetailsVideoPause(metadata.itemHash, props)
                )

                metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_pause)
            }

            PlayerState.State.RESUMING -> {
                metadata.trackEvent(VideoItemMiniDetailVideoMetricsTracker.EventType.RESUME.eventKey)
                val props = metadata.generateProps().apply {
                    put("progress", progress)
                    put("duration", duration)
                }
                analyticsEventProcessor(
                    MiniDetailsVideoEvent.MiniDetailsVideoResume(metadata.itemHash, props)
                )
                metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_resume)
            }

            PlayerState.State.STOPPED -> {
                // When the reported position is past the duration, the state is dropped entirely:
                // pending requests are not cancelled and no stop event is sent.
                if (progress > duration) {
                    return
                }
                // Cancels quartile and complete requests whose delay has not yet run out, so
                // milestones the viewer did not reach are not reported. With zero progress and
                // zero duration the check above passes and this still runs.
                clearPendingMetricsRequests()
                val props = metadata.generateProps().apply {
                    put("progress", progress)
                    put("duration", duration)
                }
                analyticsEventProcessor(
                    MiniDetailsVideoEvent.MiniDetailsVideoStop(metadata.itemHash, props)
                )

                metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_stop)
            }

            // COMPLETED sends no tracking request here, because the COMPLETE URL was already
            // scheduled with a delay at start.
            PlayerState.State.COMPLETED -> {
                analyticsEventProcessor(
                    MiniDetailsVideoEvent.MiniDetailsVideoComplete(metadata.itemHash, metadata.generateProps())
                )
                metricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_complete)
            }

            PlayerState.State.PREPARING -> {
                // no-op
            }

            PlayerState.State.PREPARED -> {
                // no-op
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Transform media player related errors into semantic categories.
     */
    private fun toVideoErrorReportEventType(e: MediaPlayerError): String? {
        // The when is an exhaustive expression over the enum, so a new error type will not compile
        // until it is given a category.
        return when (e.type) {
            MediaPlayerError.Type.INVALID_URL -> "InvalidUrl"
            MediaPlayerError.Type.NETWORK_DISCONNECTED -> "NetworkDisconnected"
            MediaPlayerError.Type.SOURCE -> "Unexpected"
            MediaPlayerError.Type.RENDERER -> "RendererError"
            MediaPlayerError.Type.UNEXPECTED -> "Unexpected"
        }
    }

    /**
     * Transform media player states into semantic categories.
     */
    private fun toVideoStateReportEventType(state: PlayerState.State, progress: Long): String? {
        // Unlike the video-item path, STOPPING is reported here as "stop", while STOPPED gives
        // null and is skipped.
        return when (state) {
            PlayerState.State.STOPPING -> "stop"
            PlayerState.State.PLAYING -> if (progress == 0L) "start" else null
            PlayerState.State.PAUSED -> "pause"
            PlayerState.State.RESUMING -> "resume"
            PlayerState.State.STOPPED -> null
            PlayerState.State.COMPLETED -> "complete"
            PlayerState.State.PREPARING -> "preparing"
            PlayerState.State.PREPARED -> "prepared"
            else -> null
        }
    }

    /**
     * Create a request to track an event
     *
     * @param eventName Name of the event being tracked
     * @param waitDuration Delay between player start time and when metrics request should be executed
     */
    private fun VideoMetricMetadata.VideoItemVideoMetadata.trackEvent(eventName: String, waitDuration: Long = 0) {
        (trackingEvents[eventName] as String?)?.also {
            // Nothing is scheduled when the metadata has no URL for the event or the factory
            // returns null.
            getRequestFactory.apply(it)?.also { getRequestRunnable ->
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Scheduling tracking for event $eventName")
                }
                // Runs on the provider's io context, so the request never blocks the caller's
                // thread.
                val job = scope.launch {
                    // A zero or negative wait runs the request at once without suspending.
                    if (waitDuration > 0) {
                        delay(waitDuration)
                    }
                    getRequestRunnable.run()
                }
                // The job is recorded so a later STOPPED state can cancel it.
                activeJobs.add(job)
            }
        }
    }

    /**
     * Reports player error reported from the media player. This will send error metrics events for playback of video
     * from reference item data source and for Mini Details Screen.
     */
    fun reportPlayerError(
        metadata: VideoMetricMetadata?,
        e: MediaPlayerError?,
        analyticsEventProcessor: (MiniDetailsVideoEvent) -> Unit,
    ) {
        // Logged before the metadata type is checked, so every error appears in the log, including
        // those with hydrated or null metadata.
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Preview video player error ${e?.type?.name}")
        }
        // Errors with hydrated mini details metadata are not reported. Null metadata is only
        // logged.
        when (metadata) {
            is VideoMetricMetadata.ReferenceItemVideoMetadata -> {
                reportPlayerErrorForReferenceItem(metadata, e)
            }

            is VideoMetricMetadata.VideoItemVideoMetadata -> {
                reportPlayerErrorForVideoItem(metadata, e, analyticsEventProcessor)
            }

            is VideoMetricMetadata.HydratedMiniDetailsVideoMetadata -> {
                // no-op
            }

            null -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Null video metric metadata for player error ${e?.type?.name}")
                }
            }
        }
    }

    /**
     * Reports player state change. This will send video metrics events for playback of video from reference item data
     * source and for Mini Details Screen
     */
    fun reportPlayerStateChange(
        metadata: VideoMetricMetadata?,
        mediaPlayerMetadata: MediaPlayerMetadata?,
        playerState: PlayerState.State,
        analyticsEventProcessor: (MiniDetailsVideoEvent) -> Unit,
    ) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Preview video player state change ${playerState.name}")
        }
        // State changes are routed the same way: only reference-item and video-item metadata lead
        // to any event.
        when (metadata) {
            is VideoMetricMetadata.ReferenceItemVideoMetadata -> {
                reportPlayerStateChangeForReferenceItem(metadata, mediaPlayerMetadata, playerState)
            }

            is VideoMetricMetadata.VideoItemVideoMetadata -> {
                reportPlayerStateChangeForVideoItem(metadata, mediaPlayerMetadata, playerState, analyticsEventProcessor)
            }

            is VideoMetricMetadata.HydratedMiniDetailsVideoMetadata -> {
                // no-op
            }

            null -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Null video metric metadata for player state change ${playerState.name}")
                }
            }
        }
    }
}
