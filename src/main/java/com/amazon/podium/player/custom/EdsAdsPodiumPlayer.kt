/*
 * Plays media items on an ExoPlayer instance, optionally with an ad played before the content, and
 * reports engagement metrics for each playback. When the session has an auth token,
 * playMediaContent fetches the item's playback URL and, for VOD items, an ad URL at the same time
 * on the network scope, then calls play on the main scope. play builds a DASH, HLS or progressive
 * source and chains the ad source ahead of the content. onEnded updates SessionManager's
 * ad-frequency counters and timers and records engagement events. The playlist, current index,
 * playbackAttemptId and the ad and buffering flags are state shared across these methods, and
 * destroy releases the player and cancels both scopes, so nothing should be called after it.
 */
package com.amazon.podium.player.custom

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.Surface
import com.amazon.podium.engagement.provider.PodiumEngagementClient
import com.amazon.podium.engagement.schema.MediaEngagementEvent
import com.amazon.podium.player.IEdsAdsPodiumPlayer
import com.amazon.podium.player.IPlaybackEventListener
import com.amazon.podium.player.dagger.injector.PlayerInjector
import com.amazon.podium.player.legolas.ad.GetAdRequest
import com.amazon.podium.player.legolas.ad.GetAdResponse
import com.amazon.podium.player.legolas.ad.LegolasAdApiClient
import com.amazon.podium.player.legolas.content.GetPlaybackContentRequest
import com.amazon.podium.player.legolas.content.GetPlaybackContentResponse
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient
import com.amazon.podium.player.model.PlaybackContentType
import com.amazon.podium.player.model.PlaybackItem
import com.amazon.podium.player.model.PlaybackItemType
import com.amazon.podium.player.util.ExecutorHelper
import com.amazon.podium.player.util.MinervaHelper
import com.amazon.podium.player.util.UserAgentHelper
import com.amazon.podium.session.SessionManager
import com.amazon.podium.session.Timer
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsListener
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The optional bandwidthMeter, when non-null, replaces the injected one. It is applied before the
 * data source factory is built, so both the data source and the engagement path use the same
 * meter.
 */
class EdsAdsPodiumPlayer @JvmOverloads constructor(
        context: Context,
        surface: Surface,
        playbackEventListener: IPlaybackEventListener,
        appName: String,
        appVersion: String,
        sessionManager: SessionManager,
        podiumEngagementClient: PodiumEngagementClient,
        bandwidthMeter: DefaultBandwidthMeter? = null)
    :
        IEdsAdsPodiumPlayer {

    /**
     * Filled by PlayerInjector in init. It is used only from networkCoroutineScope to fetch ad
     * URLs.
     */
    @Inject internal lateinit var legolasAdApiClient: LegolasAdApiClient
    @Inject internal lateinit var legolasPlaybackContentApiClient: LegolasPlaybackContentApiClient

    /**
     * Stopped in recordBufferingEvent to get the buffering time in milliseconds.
     */
    private val bufferingTimer = Timer()
    /**
     * Started at the beginning of every play attempt.
     */
    private val firstFrameTimer = Timer()

    private val mediaDataSourceFactory: DefaultDataSourceFactory
    private val trackSelector: DefaultTrackSelector
    private val player: SimpleExoPlayer
    /**
     * Runs on the main thread, so play and the ExoPlayer calls it makes stay on the thread that
     * owns the player. SupervisorJob keeps one failed request from cancelling later ones. The
     * handler logs any exception thrown by a launched block, such as a failed network fetch.
     */
    private val mainCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, e -> Log.e(TAG, "Playback request failed", e) })
    private val playbackEventListener: IPlaybackEventListener

    @Inject lateinit var bandwidthMeter: DefaultBandwidthMeter
    private var playlist: List<PlaybackItem> = emptyList()
    private var currentPlaybackItemPosition = 0
    /**
     * A new UUID is created for each call to play. It ties together the MEDIA_START,
     * BUFFERING_TIME and MEDIA_DURATION_WATCHED events of one attempt.
     */
    private var playbackAttemptId: String? = null
    /**
     * When true, the buffering is caused by the player itself (a new source or a seek).
     * recordBufferingEvent then only logs the buffering instead of reporting it.
     */
    private var isNaturalBufferingEvent: Boolean = false
    /**
     * Set when an ad source is chained ahead of the content. It makes the next onEnded treat the
     * end as the ad's end.
     */
    private var isPlayingAd: Boolean = false
    /**
     * Network requests run on the executor from ExecutorHelper, which keeps blocking API calls off
     * the main thread.
     */
    private val networkCoroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + ExecutorHelper.getNetworkExecutor()
            .asCoroutineDispatcher())

    internal val sessionManager: SessionManager
    private val podiumEngagementClient: PodiumEngagementClient

    init {
        PlayerInjector.getComponent(context)?.inject(this)
        playlist = emptyList()
        currentPlaybackItemPosition = 0

        // This must happen before the next lines read this.bandwidthMeter.
        bandwidthMeter?.let { this.bandwidthMeter = it }

        val user = UserAgentHelper.getUserAgent(appName, appVersion)
        mediaDataSourceFactory = DefaultDataSourceFactory(context, user, this.bandwidthMeter)

        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player.setVideoSurface(surface)
        player.addAnalyticsListener(ExoPlayerEventListener())
        this.playbackEventListener = playbackEventListener

        this.sessionManager = sessionManager
        this.podiumEngagementClient = podiumEngagementClient

        MinervaHelper.initialize(context, appVersion)
    }

    /**
     * Chooses the source type from the URI via Util.inferContentType, which in ExoPlayer goes by
     * the file extension. For example, ".mpd" gives DASH, ".m3u8" gives HLS, and ".mp4" gives
     * TYPE_OTHER, which uses the extractor source. Any other type, such as SmoothStreaming,
     * throws. Inside playMediaContent's coroutine that exception reaches the scope's handler and
     * is logged.
     */
    private fun buildMediaSource(url: String): MediaSource {
        val uri = Uri.parse(url)
        return when (val type = Util.inferContentType(uri)) {
            C.TYPE_DASH ->
                DashMediaSource.Factory(DefaultDashChunkSource.Factory
                (mediaDataSourceFactory), mediaDataSourceFactory).createMediaSource(uri)
            C.TYPE_HLS -> HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
            C.TYPE_OTHER -> ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri)
            else -> {
                Log.e(TAG, "Unsupported type: $type for url: $url")
                throw IllegalStateException("Unsupported type: $type for url: $url")
            }
        }
    }

    /**
     * The surface is detached before the player is released. Cancelling both scopes stops pending
     * fetches from calling play on the released player.
     */
    override fun destroy() {
        player.clearVideoSurface()
        player.release()
        mainCoroutineScope.cancel()
        networkCoroutineScope.cancel()
    }


    override fun getCurrentPosition(): Long = player.currentPosition

    override fun getDuration(): Long = player.duration

    /**
     * Returns true for BUFFERING and READY, including READY while paused. Only IDLE and ENDED
     * count as not playing.
     */
    private fun isPlaying(): Boolean {
        return !((player.playbackState == Player.STATE_IDLE) || (player.playbackState == Player.STATE_ENDED))
    }

    /**
     * Returns false for an empty playlist. A LIVE item is only detected at the current index.
     */
    private fun isPlayingLive(): Boolean {
        return playlist.isNotEmpty() && playlist[currentPlaybackItemPosition].type === PlaybackItemType.LIVE
    }

    private fun isSessionAuthTokenPresent(): Boolean {
        return sessionManager.getAuthToken() != null
    }

    override fun pausePlayback() {
        player.playWhenReady = false
    }

    override fun resumePlayback() {
        player.playWhenReady = true
    }

    /**
     * Seeks are ignored for live items. For example, with a duration of 60000, seekTo(70000) calls
     * skipToNext instead of seeking. That is a no-op when the current item is the last one, which
     * always holds after startPlayback. A negative position becomes 0. If the duration is still
     * unknown (C.TIME_UNSET), the seek goes ahead without checking the bound.
     */
    override fun seekTo(position: Long) {
        if (isPlayingLive()) {
            return
        }
        if (getDuration() != C.TIME_UNSET && position > getDuration()) {
            skipToNext()
        } else {
            // Marks the buffering that follows the seek as expected, so it is not reported as a
            // BUFFERING_TIME event.
            isNaturalBufferingEvent = true
            player.seekTo(if (position >= 0) position else 0)
        }
    }

    /**
     * Replaces the playlist with this single item. As a result, skipToNext can never advance past
     * it.
     */
    override fun startPlayback(playbackItem: PlaybackItem) {
        playlist = arrayListOf(playbackItem)
        playMediaContent(playbackItem)
    }

    /**
     * If playback is active, onEnded(false) reports the end and stops the watch timers without
     * moving to another item. Otherwise only the player is stopped.
     */
    override fun stopPlayback() {
        if (isPlaying()) {
            onEnded(false)
        }
        player.stop()
    }

    /**
     * Does nothing at the last item. The index is incremented before playMediaContent because
     * recordMediaStart in play reads the item at currentPlaybackItemPosition.
     */
    fun skipToNext() {
        if (currentPlaybackItemPosition < playlist.size - 1) {
            val playbackItem = playlist[currentPlaybackItemPosition + 1]
            currentPlaybackItemPosition++
            playMediaContent(playbackItem)
        }
    }

    private fun play(mediaUrl: String, adUrl: String?) {
        Log.d(TAG, "play. \nmediaUrl: $mediaUrl. \nadUrl: $adUrl")

        // The ID is assigned before recordMediaStart so that the MEDIA_START event carries it.
        playbackAttemptId = UUID.randomUUID().toString()

        // Start first frame timer
        firstFrameTimer.start()

        recordMediaStart()
        sessionManager.startContentWatchedTimers()

        // Buffering while the new source loads is expected, not a stall.
        isNaturalBufferingEvent = true
        var mediaSource: MediaSource

        if (adUrl == null) {
            //play media only
            mediaSource = buildMediaSource(mediaUrl)
        } else {
            val adMediaSource = buildMediaSource(adUrl)

            //play ad and media content, sequentially
            val mediaContentMediaSource = buildMediaSource(mediaUrl)
            isPlayingAd = true
            // ConcatenatingMediaSource plays the ad first and then the content in one timeline.
            mediaSource = ConcatenatingMediaSource(adMediaSource, mediaContentMediaSource)
        }

        player.playWhenReady = true
        // Passing true for both resetPosition and resetState drops the previous item's position
        // and state before the new source loads.
        player.prepare(mediaSource, true, true)
    }


    /*
        Bundle play request includes SessionInfo authToken, Session SessionId and videoId.
    */

    private fun playMediaContent(playbackItem: PlaybackItem) {
        // Without an auth token, the item's own URL is played at once. No content lookup or ad
        // request is made.
        if (!isSessionAuthTokenPresent()) {
            play(playbackItem.url, null)
            return
        }

        mainCoroutineScope.launch {
            Log.d(TAG, "Starting mainCoroutineScope in playMediaContent. Thread : " + Thread.currentThread().name)

            // Starts the content request at once, so it runs in parallel with the ad request
            // below.
            val deferredContentItemRequest = networkCoroutineScope.async {
                val experienceId = sessionManager.getExperienceId()
                val contentItemResponse: GetPlaybackContentResponse =
                        legolasPlaybackContentApiClient.getPlaybackContent(
                                GetPlaybackContentRequest(token = sessionManager.getAuthToken(),
                                        sessionId = sessionManager.getSessionId(),
                                        itemId = playbackItem.id), experienceId)
                contentItemResponse
            }

            var contentItemResponse: GetPlaybackContentResponse
            var adContentResponse: GetAdResponse
            var adUrl: String? = null

            // Both requests are awaited on the main scope: the ad first, then the content. If
            // either one throws, await rethrows the error, the launch fails, the handler logs it,
            // and nothing plays.
            if (shouldFetchAd(playbackItem)) {
                //Create GetAd Request for VOD
                val deferredAdContentItem = networkCoroutineScope.async {
                    val experienceId = sessionManager.getExperienceId()
                    val adContentResponse: GetAdResponse =
                            legolasAdApiClient.getAd(
                                    GetAdRequest(token = sessionManager.getAuthToken(),
                                            sessionId = sessionManager.getSessionId(),
                                            nextItemId = playbackItem.id,
                                            nextItemDurationInSeconds = playbackItem.durationInSeconds,
                                            channelId = playbackItem.channelId,
                                            timeSinceLastAdInSeconds = sessionManager.getVideoWatchTimeSinceLastAdInMs()
                                                    ?.div(1000),
                                            numOfVideosSinceLastAd = sessionManager.getNoOfVideosWatchedSinceLastAd()),
                                    experienceId)
                    adContentResponse
                }

                adContentResponse = deferredAdContentItem.await()
                adUrl = adContentResponse.adUrl
            }

            contentItemResponse = deferredContentItemRequest.await()
            // update url if content response specifies a different url
            if (contentItemResponse.playbackUrl != null) {
                // Changes the caller's PlaybackItem in place, so later replays of this item use
                // the URL returned by the service.
                playbackItem.url = contentItemResponse.playbackUrl
            }

            Log.d(TAG, "PlaybackUrl and AdUrl response complete. Thread : " + Thread.currentThread().name)
            play(playbackItem.url, adUrl)
        }
    }

    /**
     * Ads are requested only for VOD items and only while an auth token is present.
     */
    fun shouldFetchAd(playbackItem: PlaybackItem) = playbackItem.type === PlaybackItemType.VOD &&
            isSessionAuthTokenPresent()


    /**
     * The ad branch reports an AD end for the current playlist item and never skips to the next
     * one. The media branch reports a MEDIA end, updates the VOD counters, and advances only when
     * shouldSkipToNext is set.
     */
    private fun onEnded(shouldSkipToNext: Boolean) {
        Log.d(TAG, "onPlayerStateChanged - ENDED ")
        Log.d(TAG, "currentContentWatchedTime : " + sessionManager.getCurrentContentWatchedTimeInMs())
        Log.d(TAG, "videoWatchTimeSinceLastAd : " + sessionManager.getVideoWatchTimeSinceLastAdInMs())
        Log.d(TAG, "noOfVideosWatchedSinceLastAd : " + sessionManager.getNoOfVideosWatchedSinceLastAd())

        if (isPlayingAd) {
            isPlayingAd = false
            playbackEventListener.onPlaybackEnded(playlist[currentPlaybackItemPosition],
                    getCurrentPosition(), PlaybackContentType.AD)

            // Resets the ad-frequency counters when the stopped timer reads at least 5000 ms,
            // including exactly 5000. A null timer value leaves them unchanged.
            if (sessionManager.stopCurrentContentWatchedTimer()?.let { it >= 5000 } == true) {
                sessionManager.resetVideosCountAndTimer()
            }
        } else {
            recordBufferingEvent()
            playbackEventListener.onPlaybackEnded(playlist[currentPlaybackItemPosition],
                    getCurrentPosition(), PlaybackContentType.MEDIA)
            if (playlist[currentPlaybackItemPosition].type === PlaybackItemType.VOD) {
                val watchTimeMs = sessionManager.stopCurrentContentWatchedTimer()
                // Counts the video only when it was watched for strictly more than 5000 ms. So
                // 5000 exactly is not counted here, while the ad check above accepts 5000.
                if (watchTimeMs != null && watchTimeMs > 5000) {
                    sessionManager.incrementNoOfVideosWatchedSinceLastAd()
                }
                // Pauses rather than resets, so time since the last ad keeps adding up across the
                // videos in between.
                sessionManager.pauseVideoWatchTimeSinceLastAdTimer()
                recordContentWatchDuration(watchTimeMs)
            }
            if (shouldSkipToNext) {
                skipToNext()
            }
        }
    }

    /**
     * Stopping the timer returns the elapsed milliseconds. Expected buffering is only logged.
     * Unexpected buffering is reported only when it lasted more than 0 ms.
     */
    private fun recordBufferingEvent() {
        val bufferingTime = bufferingTimer.stop()

        if (isNaturalBufferingEvent) {
            Log.d(TAG, "Received expected buffering event of elapsed time: $bufferingTime")
        } else if (bufferingTime > 0) {
            val bufferingEvent = MediaEngagementEvent(
                    MediaEngagementEvent.EventName.BUFFERING_TIME,
                    sessionManager.getSessionId().toString(),
                    playlist[currentPlaybackItemPosition].id,
                    playbackAttemptId = playbackAttemptId,
                    durationInMs = bufferingTime.toInt(),
                    experienceId = sessionManager.getExperienceId()
            )
            podiumEngagementClient.recordMediaEngagementEvent(bufferingEvent)
            Log.d(TAG, "Recording BUFFERING_TIME with value: $bufferingTime")
        }
    }

    /**
     * Null or zero watch times are dropped, so no MEDIA_DURATION_WATCHED event is sent for a video
     * that never started timing.
     */
    private fun recordContentWatchDuration(contentWatchTime: Long?) {
        if (contentWatchTime != null && contentWatchTime > 0) {
            val watchDurationEvent = MediaEngagementEvent(
                    MediaEngagementEvent.EventName.MEDIA_DURATION_WATCHED,
                    sessionManager.getSessionId().toString(),
                    playlist[currentPlaybackItemPosition].id,
                    playbackAttemptId = playbackAttemptId,
                    durationInMs = contentWatchTime.toInt(),
                    experienceId = sessionManager.getExperienceId()
            )
            podiumEngagementClient.recordMediaEngagementEvent(watchDurationEvent)
            Log.d(TAG, "Recording MEDIA_DURATION_WATCHED with value: $contentWatchTime")
        }
    }

    /**
     * Reads the item at currentPlaybackItemPosition, so the playlist must already hold the item
     * being started.
     */
    private fun recordMediaStart() {
        val startEvent = MediaEngagementEvent(
            eventName = MediaEngagementEvent.EventName.MEDIA_START,
            sessionId = sessionManager.getSessionId().toString(),
            itemId = playlist[currentPlaybackItemPosition].id,
            playbackAttemptId = playbackAttemptId,
            experienceId = sessionManager.getExperienceId()
        )

        podiumEngagementClient.recordMediaEngagementEvent(startEvent)
        Log.d(TAG, "Recording MEDIA_START for item: ${playlist[currentPlaybackItemPosition].id}")
    }

    /**
     * Registered on the player in init. It declares no overrides, so every analytics callback runs
     * the behaviour inherited from DefaultAnalyticsListener.
     */
    inner class ExoPlayerEventListener : DefaultAnalyticsListener()


    companion object {
        private val TAG = "[EdsAdsPodiumPlayer]:${EdsAdsPodiumPlayer::class.simpleName}"
    }
}
