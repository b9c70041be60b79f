package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback

import android.os.Handler
import android.text.TextUtils
import android.util.Log

import com.amazon.tv.csm.directives.DirectiveNotificationManager
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.content.UserAccountManager
import com.amazon.tv.launcher.eventbus.AppTransitionEvent
import com.amazon.tv.launcher.metrics.VideoItemMiniDetailVideoMetricsTracker
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager
import com.amazon.tv.launcher.ui.video.MiniDetailVideoSelectionHelper
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.ui.video.PreviewVideosFetchController
import com.amazon.tv.launcher.ui.video.VideoPreview
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import com.amazon.tv.launcher.weblab.MiniDetailsSoundLevelReduceFeature
import com.amazon.tv.mediabrowse.MediaBrowseResultCode
import com.amazon.tv.mediabrowse.callbacks.PreviewVideosCallback
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.http.PreviewVideosRequest
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.model.PreviewVideoInfo
import com.amazon.tv.mediabrowse.model.PreviewVideos
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObserver
import com.amazon.tv.util.Utils

import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TileMiniDetailVideoPlayer(
        lifecycleObservable: SceneNodeLifecycleObservable,
        private val mMetricsTracker: VideoItemMiniDetailVideoMetricsTracker,
        private val exoPlayerPreview: VideoPreview,
        private val liveTvPreview: VideoPreview,
        private val mHandler: Handler,
        directiveNotificationManager: DirectiveNotificationManager,
        private val mVideoPreviewEnabledObserver: VideoPreviewEnabledObserver,
        private val mVolumeFader: MiniDetailVideoPlayer.VolumeFader,
        private val miniDetailVideoSelectionHelper: MiniDetailVideoSelectionHelper,
        previewVideosFetchController: PreviewVideosFetchController,
        userAccountManager: UserAccountManager,
        private val mMetricsReporter: IMetricsReporter,
        private val serviceController: ServiceControllerV2,
        private val parentalControlsManager: ParentalControlsManager,
        private val videoRatingRestrictionHelper: VideoRatingRestrictionHelper,
        private val coroutineContextProvider: CoroutineContextProvider,
        private val eventBus: EventBus,
        private val miniDetailsSoundLevelReduceFeature: MiniDetailsSoundLevelReduceFeature,
        private val remoteSettings: RemoteSettings
) : MiniDetailVideoPlayer(lifecycleObservable, exoPlayerPreview, directiveNotificationManager) {
    companion object {
        val TAG = Utils.safeTag(TileMiniDetailVideoPlayer::class.java.simpleName)
    }

    private val liveTvUrlProvider = LiveTvURLProvider()

    private var mVideoStreamUrl: String? = null
    private var mPreviewVideoLoadTimestampNS : Long = 0L
    private var mIgnoringPreviewVideoRequests = false
    private var mHost: VideoPreview.Host? = null
    private var mMinDelayPassed = false
    private var mAssetId: String? = null
    private val coroutineScope = CoroutineScope(coroutineContextProvider.main)
    private var loadingJob: Job? = null

    /**
     * Runnable used by the handler to initiate playing of the video after delay.
     */
    private var mVideoPlayRunnable: Runnable = Runnable {
        // Playback needs both the delay to have elapsed and the player to be PREPARED. Whichever
        // happens second starts it: this runnable, or the PREPARED branch of the state listener.
        if (mVideoPreview.playerState == PlayerState.State.PREPARED &&
            mLifecycleObservable.currentState == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
            mVideoPreview.play()
        }
        // This is set even when play() was skipped, so a PREPARED state that arrives later can
        // still start playback.
        mMinDelayPassed = true
    }

    private val mPreviewVideosFetchController = previewVideosFetchController
    private val mUserAccountManager = userAccountManager

    private fun getURLForLiveAndDelay(host: VideoPreview.Host, mVideoStreamUrl: String): Pair<String?, Long> {
        return if (liveTvUrlProvider.isValidUrl(mVideoStreamUrl)) {
            // The parameter shadows the field. Storing it here lets prepareOrResume and
            // notifyDeselected see the live URL, because the GORDON branch returns before
            // setMVideoStreamUrl.
            this.mVideoStreamUrl = mVideoStreamUrl
            // Live URLs always get a fixed 1000 ms start delay. An invalid URL yields (null, 0),
            // so nothing is prepared.
            Pair(mVideoStreamUrl, 1000L)
        } else {
            Pair(null, 0L)
        }
    }

    /**
    Launches an async request call to the Preview Videos V2 API
    If that fails - returns null
     */
    private suspend fun getUrlForPV(itemId: String): PreviewVideos? = suspendCancellableCoroutine {cont ->

        val hasPrimeAccount = mUserAccountManager.hasPrimeAccount()
        mPreviewVideosFetchController.fetchRef(PreviewVideosRequest(itemId, hasPrimeAccount),
            object : PreviewVideosCallback {
                override fun onFailure(request: PreviewVideosRequest?, resultCode: MediaBrowseResultCode) {
                    Log.e(TAG, "Failure response from Preview Videos request service: $resultCode")
                    // A failure resumes with null instead of throwing, so the caller falls through
                    // to empty VideoPreviewData.
                    cont.resume(null)
                }

                override fun onSuccess(request: PreviewVideosRequest?, response: PreviewVideos?) {
                    Log.i(TAG, "Preview Videos (v2) URL - Response Received")

                    // A response that arrives after onStop or notifyDeselected is dropped, so a
                    // stale request cannot start a video on an inactive scene.
                    if (mIgnoringPreviewVideoRequests) {
                        Log.i(TAG, "Preview Video was not started. Currently ignoring Preview Video requests")
                        cont.resume(null)
                    } else {
                        cont.resume(response)
                    }
                }
            })
    }

    private suspend fun loadVideoPreviewAsync(pv: PreviewVideos?, requestStart: Long): VideoPreviewData =
            withContext(coroutineContextProvider.io) {
                val videoPreviewUrl = pv?.let {
                    miniDetailVideoSelectionHelper.getBestFitPreviewVideoUrl(it)
                }

                if (videoPreviewUrl == null) {
                    return@withContext VideoPreviewData(null, null, 0L)
                }

                Log.i(TAG, "Non-Null Preview Video url was provided")

                // pv is non-null here, because a null pv produced a null URL above and returned
                // early.
                mMetricsTracker.setTrackingEvents(pv!!.trackingEvents)

                //If we have taken under the fade-in delay to make our method return, that's how long we now need to wait
                //In other words, if we have a video and waited 700ms to receive it, we can now wait 300 ms before playing it
                var timeToFadeIn = 1000L -
                        (System.currentTimeMillis() - requestStart)

                // If the fetch took 1300 ms, 1000 - 1300 = -300 is clamped to 0. A zero delay then
                // lets the video play as soon as it is PREPARED.
                if (timeToFadeIn < 0){
                    timeToFadeIn = 0
                }

                VideoPreviewData(videoPreviewUrl, pv.assetId, timeToFadeIn)
            }

    /**
     * Returns the preview audio volume, dimmed by the remote sound level factor
     * when the sound level reduce feature is enabled.
     *
     *
     * @return The current value for the volume.
     */
    fun getAdjustedAudioVolume(): Float {
        /**
         * Retrieve Preview audio volume
         */
        val volume =  mVideoPreviewEnabledObserver.videoPreviewAudioVolume

        // The volume is only dimmed when the feature is enabled;
        // the remote factor is clamped to [0, 1]
        val dimFactor = if (miniDetailsSoundLevelReduceFeature.isEnabled) {
            min((max(remoteSettings.MINI_DP_PREVIEW_SOUND_LEVEL_FACTOR.value.toFloat(), 0.0f)), 1.0f)
        } else {
            1.0f
        }
        // For example, volume 0.5 with factor 0.4 gives 0.2, a factor of 1.5 gives 0.5, and a
        // factor of -0.2 gives 0.
        return volume * dimFactor
    }

    /**
     * Pause or reset the video while a scene transition is in progress.
     *
     * @param event [AppTransitionEvent] event
     */
    @Subscribe(sticky = true)
    fun handleTransitionEvent(event: AppTransitionEvent) {
        if (event.isTransitioning) {
            resetOrPause()
        }
    }

    /**
     * Request the mini details of the tile and load its preview video.
     *
     * @param host the host.
     */
    override fun loadVideoPreview(host: VideoPreview.Host, item: Any) {
        val data = item as Tile
        // Tiles without a mini details reference load nothing and leave the current state
        // untouched.
        val miniDetailsRef = data.miniDetailsRef ?: return

        //Start the clock as early as possible
        mPreviewVideoLoadTimestampNS = System.nanoTime();
        mMetricsTracker.clearPendingMetricsRequests()
        super.loadVideoPreview(host, data)

        registerStateChangeObserver(mPlayerStateChangeListener)
        mHost = host

        registerLifeCycleObserver(object : SceneNodeLifecycleObserver() {
            override fun onDestroy() {
                notifyDeselected()
            }

            override fun onPause() {
                resetOrPause()
            }

            override fun onResume() {
                prepareOrResume()
            }

            override fun onStart() {
                mIgnoringPreviewVideoRequests = false
                Log.d(TAG, "No longer ignoring Preview Video Requests")
            }

            override fun onStop() {
                // Stop accepting Preview Video responses on this scene
                mIgnoringPreviewVideoRequests = true
                Log.d(TAG, "Player stopping. Now ignoring Preview Video requests")
            }
        })

        // Make sure we receive requests
        mIgnoringPreviewVideoRequests = false
        Log.d(TAG, "No longer ignoring Preview Video Requests")

        // Set off the request for the mini details
        Log.i(TAG, "loadVideoPreview (v2): Starting request for Preview Video URL...")
        // The scope runs on the main context. loadVideoPreviewAsync switches to io and back, so
        // the player fields below are always changed on the main context. A load still pending
        // for the previous item is cancelled, so its late response cannot play for this one.
        loadingJob?.cancel()
        loadingJob = coroutineScope.launch {
            // Get the mini details
            val miniDetailsResp = serviceController.getCacheableObject(miniDetailsRef)
            if (miniDetailsResp !is MediaBrowseResponse.Success) {
                Log.w(TAG, "Failed to load minidetails from MB")
                return@launch
            }
            var miniDetails = miniDetailsResp.resultObject as MiniDetails

            // Get the preview video
            var previewVideoInfo = miniDetails.previewVideoInfo ?: return@launch

            // Check for parental controls 
            val userRating = parentalControlsManager.videoRatingRestrictionValue
            // A restriction value of 0 disables the rating check.
            if (userRating != 0 && parentalControlsManager.isParentalControlsOn) {
                var contentRating = miniDetails.contentRating
                var enforcementRating = miniDetails.enforcementRating
                val contentRatingString = contentRating?.toString()

                // While parental controls are on, content with neither a content rating nor an
                // enforcement rating is treated as restricted.
                if ((TextUtils.isEmpty(contentRatingString) && TextUtils.isEmpty(enforcementRating)) ||
                        videoRatingRestrictionHelper.isContentRestrictedByUser(
                                contentRatingString, enforcementRating, userRating)) {
                    Log.i(TAG, "This content has restrictions on playing the preview video: " + Util.redact(miniDetails.text))
                    return@launch
                }
            }

            var itemId = previewVideoInfo.videoId

            // Get the URL to play
            var videoPreviewData =  when (previewVideoInfo.videoSource) {
                PreviewVideoInfo.VideoSource.PRIME__VIDEO -> {
                    // The clock starts before the fetch so that fetch time is subtracted from the
                    // 1000 ms fade-in delay.
                    val requestStart = System.currentTimeMillis()
                    loadVideoPreviewAsync(getUrlForPV(itemId), requestStart)
                }
                PreviewVideoInfo.VideoSource.GORDON -> {

                    val (url, timeToFade) = getURLForLiveAndDelay(host, itemId)

                    // Live previews use their own player. The swap must come before
                    // prepareWithFadeInDelay, which prepares whatever mVideoPreview holds.
                    mVideoPreview = liveTvPreview
                    url?.run {
                        prepareWithFadeInDelay(host, this, timeToFade)
                    }
                    return@launch
                }
                else -> return@launch
            }

            //VideoPreviewData is destructurable thanks to component1, component2, etc. -- see actual declaration.
            val (videoStreamUrl, assetId, startDelay) = videoPreviewData

            // Prime Video previews play with ExoPlayer
            mVideoPreview = exoPlayerPreview

            // A null URL is stored too, so a later notifyDeselected takes its early return.
            setMVideoStreamUrl(videoStreamUrl)
            mAssetId = assetId

            videoStreamUrl?.let {
                prepareWithFadeInDelay(host, it, startDelay)
            }
        }
    }

    override fun notifyDeselected() {
        super.notifyDeselected()
        // When the user stops selecting on this content, stop
        // sending requests for Preview Videos on this scene until
        // the user starts selecting again
        mIgnoringPreviewVideoRequests = true
        Log.d(TAG, "Content is no longer selected. Now ignoring Preview Video requests for this content")
        // handler should stop preparing/playing this video if it has yet to be done
        // mVideoStreamUrl = null indicates the video shouldn't currently be being prepared/played
        if (StringUtils.isEmpty(mVideoStreamUrl)) {
            return
        }

        mHandler.removeCallbacks(mVideoPlayRunnable) // remove pending auto playback
        // Clearing the URL stops prepareOrResume from re-preparing this video on a later resume or
        // focus gain.
        mVideoStreamUrl = null

        loadingJob?.cancel()
        unregisterStateChangeObserver(mPlayerStateChangeListener)
        mMetricsTracker.setVideoItem(null)
        mMetricsTracker.setParentAnalyticElement(null)

        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            prepareOrResume()
        } else {
            resetOrPause()
        }
    }

    private var mPlayerStateChangeListener = PlayerState.StateChangeListener { state, playerInfo, error ->
        if (state == PlayerState.State.ERROR) {
            error?.let {
                Log.e(TAG, "reportOnPlayerError: ${it.type}")
                mMetricsTracker.reportOnPlayerError(it)
            }

            // After an error the player is RESET, so the next resume or focus gain re-prepares
            // from the stored URL.
            mVideoPreview.reset()
        } else {
            mMetricsTracker.reportOnPlayerStateChanged(state, playerInfo, mAssetId)
            Log.i(TAG, "onStateChange: " + state.name)
            when (state) {
                // The fade-in always targets the adjusted volume, never the raw preference.
                PlayerState.State.PLAYING -> mVolumeFader.fadeIn(mVideoPreview, 4000, getAdjustedAudioVolume())
                PlayerState.State.PREPARED -> {
                    // If the delay has not yet passed, the pending runnable starts playback
                    // instead.
                    if (mMinDelayPassed == true &&
                            mLifecycleObservable.getCurrentState() == SceneNodeLifecycleObservable.LifecycleEvent.RESUME) {
                        mVideoPreview.play()
                    }
                }
                PlayerState.State.COMPLETED -> mVideoPreview.reset()
                // The fade is cancelled so it does not keep adjusting a player that is stopping.
                PlayerState.State.STOPPING -> mVolumeFader.cancel()
                else -> { }
            }
        }
    }

    private fun prepareOrResume() {
        when (mVideoPreview.playerState) {
            PlayerState.State.PAUSED -> mVideoPreview.resume()
            PlayerState.State.RESET -> {
                // Re-preparing needs both a stored URL and a host, and always uses the fixed 1000
                // ms delay.
                mVideoStreamUrl?.let { videoStreamUrl ->
                    if (StringUtils.isNotEmpty(videoStreamUrl)) {
                        mHost?.let { host ->
                            prepareWithFadeInDelay(host, videoStreamUrl, 1000L)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    private fun prepareWithFadeInDelay(
            host: VideoPreview.Host, url: String, startDelay: Long) {
        // When previews are disabled nothing is prepared, no runnable is posted and no event bus
        // subscription is made.
        if (mVideoPreviewEnabledObserver.videoPreviewEnabled) {
            mVideoPreview.prepare(host, url, true)
            // A zero delay marks the delay as passed, so the PREPARED state starts playback
            // directly.
            if (startDelay > 0) {
                mMinDelayPassed = false
                // Check if we should ignore Preview Video requests, and prepare it appropriately
                if (mIgnoringPreviewVideoRequests) {
                    Log.i(TAG, "Preview Video was not started. Currently ignoring Preview Video requests")
                } else {
                    Log.i(TAG, "Preview Video is starting with " + url)

                    // handle a few milliseconds delay after which the video will automatically start
                    mHandler.postDelayed(mVideoPlayRunnable, startDelay)
                }
            } else {
                mMinDelayPassed = true
            }
            subscribeToEventBus()
        }
    }

    private fun resetOrPause() {
        // Only a playing video is paused and can resume. A video that is preparing or prepared is
        // reset and its pending start removed, so it is prepared again from the URL later.
        when (mVideoPreview.playerState) {
            PlayerState.State.PLAYING -> mVideoPreview.pause()
            PlayerState.State.PREPARED -> {
                mHandler.removeCallbacks(mVideoPlayRunnable)
                mVideoPreview.reset()
            }
            PlayerState.State.STOPPING -> mVideoPreview.reset()
            PlayerState.State.PREPARING -> {
                mHandler.removeCallbacks(mVideoPlayRunnable)
                mVideoPreview.reset()
            }
            else -> {}
        }
    }

    private fun subscribeToEventBus() {
        //Register if not registered
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    fun setMVideoStreamUrl(mVideoStreamUrl: String?) {
        this.mVideoStreamUrl = mVideoStreamUrl
    }
}
