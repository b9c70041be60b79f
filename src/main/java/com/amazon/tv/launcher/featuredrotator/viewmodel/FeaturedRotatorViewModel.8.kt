package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfigProvider
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import com.amazon.tv.launcher.startup.broadcastreceiver.AlexaInteractionEventBroadcastReceiver
import com.amazon.tv.launcher.util.FRFocusFeatureManager
import com.amazon.tv.launcher.util.FRVideoCacheManager
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.util.VideoPreviewEnabledObserver
import java.net.URI
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FeaturedRotatorViewModel(
    private val coroutineContextProvider: CoroutineContextProvider,

    private val frMetricalytics: FeaturedRotatorMetricalytics,
    private val frFocusFeatureManager: FRFocusFeatureManager,
    private val frameworkUtils: FrameworkUtils,
    private val dataRefresher: FeaturedRotatorDataRefresher,
    private val frVideoCacheManager: FRVideoCacheManager,
    private val videoPreviewEnabledObserver: VideoPreviewEnabledObserver,
    private val frAnimationConfigProvider: FRAnimationConfigProvider,

) : ViewModel(), DefaultLifecycleObserver {

    private val TAG: String

    val animationConfig: StateFlow<FRAnimationConfig>
    val expandState: StateFlow<ExpandState>
    val currentTabRef: StateFlow<String?>
    internal val alexaInteractionEventReceiver: AlexaInteractionEventBroadcastReceiver

    private val _videoPlayState = MutableStateFlow<VideoPlayState>(VideoPlayState.Stopped)
    private val videoPlayState = _videoPlayState.asStateFlow()

    val alexaInteractingState: StateFlow<Boolean>

    val requestFocusOnWake = AtomicBoolean(false)
    val focusedByAutoFocus = AtomicBoolean(false)

    // Cleared once the resume job runs while the app is interactive and on top.
    val skippedOnResumeJob = AtomicBoolean(false)
    val activityContext: AtomicReference<Context?> = AtomicReference()

    private val _lifecycleStateStarted =
        MutableStateFlow(false) // Tracks if lifecycle state is at least STARTED
    var frContext: String? = null
        private set

    /**
     * Deferred loads are flushed first. A live event keeps playing with its volume adjusted to the
     * target, and any other playback stops before the rotator collapses to SHORT.
     */
    private fun startOutOfFocusWork() {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting out of focus work")
        }
        for (tabRef in dataRefresher.getValidTabsRefs()) {
            safeRefresh(tabRef = tabRef) { dataRefresher.getFrMetadataIfLoadDeferred(tabRef, {}, {}, {}) }
        }
        cancelJobs()
        _videoPlayState.update { prev ->
            when (prev) {
                is VideoPlayState.LivePlayable -> {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Update the volume when out of focus: " + getTargetVolume())
                    }
                    prev.copy(getTargetVolume())
                }

                else -> {
                    VideoPlayState.Stopped
                }
            }
        }
        setExpandState(ExpandState.SHORT)
        // This reads the state after the update above, so only a live playable state takes this
        // branch.
        if (videoPlayState.value is VideoPlayState.LivePlayable) {
            assignFocusJob { shouldAutorotateForLiveEventsWhenFocusChanged(hasFocus.value) }
        } else {
            // The preview setting is read once, so the job keeps this value until focus work
            // restarts.
            val videoPreviewEnabledFlow = videoPreviewEnabledObserver.getVideoPreviewEnabled()
            assignFocusJob {
                if (videoPreviewEnabledFlow) {
                    autoPlayAction(this, this@FeaturedRotatorViewModel)
                } else {
                    progressTime(this, this@FeaturedRotatorViewModel)
                }
                excessRotateDueToFocusAction(this, this@FeaturedRotatorViewModel)
            }
        }
    }

    private fun startInFocusWorkWithManualExpand(attempt: Int = 0) {
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Starting in focus work with manual expand")
        }

        for (tabRef in dataRefresher.getValidTabsRefs()) {
            safeRefresh(tabRef = tabRef) { dataRefresher.getFrMetadataIfUpdateDeferred(tabRef) }
        }

        cancelJobs()
        val videoPreviewEnabledFlow = videoPreviewEnabledObserver.getVideoPreviewEnabled()

        assignFocusJob {
            val scope = this
            // collectLatest cancels the running expand action whenever expandState changes, so
            // only the latest state is acted on.
            this@FeaturedRotatorViewModel.expandState.collectLatest { state ->
                startInFocusWorkExpandAction(state, videoPreviewEnabledFlow, scope, attempt)
            }
        }
    }

    private fun startLocalFrWork(tabSelectedEvent: TabSelectedEvent) {

        // A repeated selection of the current tab is ignored. frContext is set before launching,
        // so a second event for the same tab is skipped even while the first is running.
        if (frContext == tabSelectedEvent.tabId) {
            return
        }
        frContext = tabSelectedEvent.tabId

        viewModelScope.launch {
            startLocalFrWorkAction(tabSelectedEvent, this@FeaturedRotatorViewModel)
        }
    }

    /**
     * The isBurton path skips the interactive and on-top checks. Otherwise work only starts when
     * ambient is off and the launcher is on top.
     */
    private fun startOnResumeJob() = viewModelScope.launch {
        if (isBurton.value) {
            if (expandState.value != ExpandState.HIDDEN) {
                startFocusWork(true)
            }
        } else if (frameworkUtils.isAppInteractiveWithAmbientOff() && Util.isApplicationOnTop()) {
            skippedOnResumeJob.set(false)
            // We have the launcher in the foreground.
            if (requestFocusOnWake.getAndSet(false)) {
                focusedByAutoFocus.set(true)
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Requesting focus")
                }
                // The focus request runs on the default dispatcher, apart from the resume job.
                viewModelScope.launch(coroutineContextProvider.default) {
                    requestFocusAction(viewModelScope = this@FeaturedRotatorViewModel)
                }
            } else if (expandState.value != ExpandState.HIDDEN) {
                startFocusWork(true)
            }
        }
    }


    private fun throttleLateralDPad(
        core: Flow<FeaturedRotatorDataRefresher.FRData?>,
        waitInMillis: Long,
    ): Flow<FeaturedRotatorDataRefresher.FRData?> = flow {
        throttleLateralDPadAction(core, waitInMillis, this)
    }

    /**
     * Null for any state other than Success.
     */
    private fun uiDataAsSuccess() = uiData.value as? FRState.Success

    private suspend fun updateGlobalHeroShown() {
        frFocusFeatureManager.setIsGlobalHeroShown(true)
        _animationConfig.emit(frAnimationConfigProvider.getLatest())
    }

    private fun updateLifecycleState(source: LifecycleOwner) {
        // tryEmit on a MutableStateFlow never fails, so no suspend is needed here.
        _lifecycleStateStarted.tryEmit(source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
    }

    fun clearFR() {
        frMetricalytics.clear()
    }

    internal fun getCurrentTime() = System.currentTimeMillis()

    /**
     * Null urls and a disabled cache pass through unchanged. Otherwise only a usable cached url is
     * returned, and null means the caller gets no url at all, not the original one.
     */
    internal fun getCachedUrlIfEnabled(url: String?) : String? {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Playback strategy ${animationConfig.value.videoStreamingStrategy}")
        }
        if (url == null || !animationConfig.value.videoStreamingStrategy.isCacheEnabled) {
            return url
        }

        // A missing cache entry yields null rather than falling back to the remote url.
        val cachedUrl = frVideoCacheManager.getCachedUrl(url) ?: return null

        try {
            val uri = URI(cachedUrl)
            // Only file urls can be checked on disk, so other schemes are returned as they are.
            if (uri.scheme != "file") return cachedUrl

            if (isFileNonEmpty(uri)) {
                return cachedUrl
            }

            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Cached file is absent or empty: $cachedUrl")
            }
            // The empty or absent file's entry is dropped so later lookups stop returning it.
            frVideoCacheManager.removeCacheEntry(cachedUrl)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to parse/check URI: $cachedUrl", e)
            }
        }
        return null
    }

}
