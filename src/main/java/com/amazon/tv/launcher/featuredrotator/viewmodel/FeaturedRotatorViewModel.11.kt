package com.amazon.tv.launcher.featuredrotator.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.ImageData
import com.amazon.tv.launcher.featuredrotator.domain.LoadedImageSlotStateHolder
import com.amazon.tv.launcher.featuredrotator.metrics.FeaturedRotatorMetricalytics
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest

@OptIn(ExperimentalCoroutinesApi::class)
class FeaturedRotatorViewModel : ViewModel(), DefaultLifecycleObserver {

    companion object {
        /**
         * This map lives in the companion object, so it is shared by every instance.
         */
        val contextualFrMetaDataMap: ConcurrentHashMap<String, FeaturedRotatorMetadata> =
            ConcurrentHashMap()
        val SUPPORT_LOCAL_FR_TAB_LIST: List<String> = listOf(
            "KT_NAV_MENU_FREE",
            "KT_NAV_MENU_LIVE",
            "KT_NAV_MENU_GAMES",
            "l_app_overflow_nav_scenenode_id"
        )
    }

    private val TAG: String
    private val frMetricalytics: FeaturedRotatorMetricalytics
    private val animationConfig: StateFlow<FRAnimationConfig>
    private val loadedImageSlotStateHolder: LoadedImageSlotStateHolder
    private val alexaInteractingState: StateFlow<Boolean>
    private var systemTimeRetriever: () -> Long

    private var delayVideoPlayingUrl: String? = null

    /**
     * Retries until the preview video is in the cache, the focused item changes
     * or the auto-rotate delay runs out.
     */
    suspend fun tryPlayVideo(
        timeWhenVideoUrlWasRequested: Long,
        urlToPlay: String
    ) {
        while (true) {

            if(alexaInteractingState.value) {
                onAlexaInteractingEvent(true)
            }
            // The deadline is measured from the request time, not from each retry. For example,
            // with a request at 1000 and a delay of 5000, retrying stops at 6000.
            val isTimeToStopRetrying = (systemTimeRetriever() - timeWhenVideoUrlWasRequested >= animationConfig.value.autoRotateFocusedDelayMillis)
            if(isTimeToStopRetrying) {
                // We could not get the video from the cache on time, we're giving up and rotating.
                Logger.i(TAG) { "We could not get the video from the cache on time, we're giving up and rotating." }
                frMetricalytics.reportSkippedPreviewVideoDueToCacheMiss()
                return
            }
            else if(getFocusedItem()?.videoClipUrl != urlToPlay) {
                // The focused item changed, no point in retrying anymore.
                return
            }
            else {
                // A null cached URL means the clip is not cached yet, so the loop waits and
                // retries. The FAILED_CACHED_ENTRY value ends the loop without playing anything
                // and without reporting a metric.
                when(val cachedUrl = getCachedUrlIfEnabled(urlToPlay)) {
                    null -> {
                        Logger.i(TAG) { "Delaying preview video playing because its not in the cache." }
                        // With a cool-down of 500 and a delay of 5000, this allows about ten cache
                        // checks before giving up.
                        delay(animationConfig.value.previewVideoCacheCoolDownMillis)
                        frMetricalytics.reportDelayingPreviewVideoDueToCacheMiss(systemTimeRetriever() - timeWhenVideoUrlWasRequested)
                    }
                    "FAILED_CACHED_ENTRY" -> break
                    else -> {
                        // The Alexa state is re-read here because it may have changed during the
                        // cool-down. While Alexa is interacting, the URL is kept in
                        // delayVideoPlayingUrl instead of being played.
                        if (alexaInteractingState.value && shouldPauseWhenAlexaInteracting()) {
                            delayVideoPlayingUrl = cachedUrl
                            Logger.i(TAG, "delay play video because of Alexa interacting")
                            break
                        } else {
                            playVideo(cachedUrl)
                            break
                        }
                    }
                }
            }
        }
    }

    /** Suspends until the current slot's image is loaded and the following frame has been drawn. */
    suspend fun waitUntilFullyDrawn() {
        // A slot is emitted only once its URL is among the loaded ones. distinctUntilChanged stops
        // the same slot from triggering a second wait. mapLatest cancels a pending frame wait if
        // the slot changes, and first returns after one completed wait.
        loadedImageSlotStateHolder.currentImageSlot
            .combineTransform(loadedImageSlotStateHolder.loadedImageUrls) { currentImageSlot, loadedImageUrls ->
                if (currentImageSlot != null && currentImageSlot.url in loadedImageUrls) {
                    emit(currentImageSlot)
                }
            }
            .distinctUntilChanged()
            .mapLatest { _: ImageData -> listenToChoreographer() }
            .first()
    }
}
