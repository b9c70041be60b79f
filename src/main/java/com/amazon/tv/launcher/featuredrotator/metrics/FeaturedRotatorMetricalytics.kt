/*
 * Collects featured rotator telemetry (image load and draw timing, impression eligibility for
 * three ad trackers, clicks, focus, visibility and video playback) and forwards it to analytics,
 * metric and tracker objects; unqualified emit calls go to the delegated metricalytics.
 * reportStart must run first, because it sets the coroutine scope and builds the playback tracker.
 * reportImageLoaded, reportExpandChange and reportRotationComplete all feed
 * reportImpressionTrigger, which checks shared state (the loaded image sets, the last rotated item
 * and the last collapse time) before and after each tracker's delay. Video state changes are
 * queued into a nested tracker whose flow turns consecutive events for one item into duration
 * metrics.
 */
package com.amazon.tv.launcher.featuredrotator.metrics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Choreographer
import com.amazon.perfstats.PerfEvent
import com.amazon.perfstats.PerfRecorder
import com.amazon.tv.analytics.FeaturedRotatorAnalytics
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.metrics.IMetricalytics
import com.amazon.tv.launcher.common.metrics.Metricalytics
import com.amazon.tv.launcher.content.VideoActionContext
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.eventbus.HomePageComponentLoadedEvent
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.ImageType
import com.amazon.tv.launcher.metrics.FeaturedRotatorBaseViewableImpressionTracker
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.ui.video.MediaPlayerError
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata
import com.amazon.tv.launcher.ui.video.PlayerState
import com.amazon.tv.launcher.util.FrameworkUtils
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature
import com.amazon.tv.launcher.weblab.FrVideoStreamingStrategy
import com.amazon.tv.metrics.MetricsUtil
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.util.Utils
import java.util.concurrent.ThreadLocalRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningReduce
import org.greenrobot.eventbus.EventBus

// Class serves as a wrapper around other FR metrics classes to ensure all FR events are tracked
class FeaturedRotatorMetricalytics @Inject constructor(
    private val featuredRotatorAnalyticsTracker: FeaturedRotatorAnalytics,

    private val groupMtracker: FeaturedRotatorGroupMViewabilityTracker,
    private val impressionTracker: FeaturedRotatorImpressionTracker,
    private val mrcTracker: FeaturedRotatorMRCViewabilityTracker,
    private val clickTracker: FeaturedRotatorClickTracker,
    private val videoTracker: FeaturedRotatorVideoMetricsTracker,

    private val metricalytics: Metricalytics,
    private val frameworkUtils: FrameworkUtils,
    private val eventBus: EventBus,
    private val contextualFeaturedRotatorFeature: ContextualFeaturedRotatorFeature,
    private val videoStreamingFeature: FrVideoStreamingFeature,
) : IMetricalytics by metricalytics {

    /**
     * Holds the log tag used by this class and by the nested PlaybackStateTracker's debug logs.
     */
    companion object {
        val TAG = Utils.safeTag(FeaturedRotatorMetricalytics::class.java.simpleName)
    }

    /**
     * Extra wait, in ms, added to every tracker's debounce before an impression is re-checked; set
     * by reportStart and zero until then.
     */
    private var impressionMetricDelay = 0L

    /**
     * Exactly these three trackers get a delayed impression per trigger and are cleared together
     * by clear.
     */
    private val adTrackers = listOf(
        impressionTracker,
        groupMtracker,
        mrcTracker,
    )

    /**
     * One random value shared by every begin/end async section pair, so that each end call matches
     * the begin made with the same cookie in reportStart or reportImagePrepared.
     */
    private val cookie = ThreadLocalRandom.current().nextInt()

    /**
     * All timestamps in this class come from this function, so impression trigger times, rotation
     * times and collapse times are comparable with each other.
     */
    private var systemTimeRetrieverInMs: () -> Long = { System.currentTimeMillis() }

    /**
     * Starts at construction and is reset on each reportStart; reportImageLoaded measures the
     * first focused full load against it.
     */
    private var loadTime = systemTimeRetrieverInMs()

    /**
     * Frame callbacks posted here drive the two-frame wait in listenToChoreographer.
     */
    private var choreographer = Choreographer.getInstance()
    private var clickStreamContextProvider: () -> ClickStreamContext = { ClickStreamContext() }
    private var bundleProvider: () -> Bundle = { Bundle() }
    /**
     * Set on the first frame callback and read on the next one, so fullyDrawn ends one frame later
     * than the first callback.
     */
    private var firstChoreographerCallback = false
    /**
     * Makes the focused-item performance path in reportImageLoaded run at most once per
     * reportStart, which resets it to false.
     */
    private var perfMeasured = false
    /**
     * Set only by the string-based initialize; reportVisible() without arguments does nothing
     * useful while it is null.
     */
    private var screenInfo: ScreenInfo? = null
    /**
     * Set by initialize(node) or reportVisible(node); reportImageLoaded marks it loaded and posts
     * it on the event bus.
     */
    private var node: SceneNode? = null

    /**
     * Images of an item is only now reported as fully loaded if the same set of
     * images are loaded at the same time. In other words, removing/unloading
     * any of these images will impact the loading state of entire item.
     */
    private var imageLoadingState = ImageLoadingState()

    /**
     * Only childAnalyticId and ref are public; the full value is passed to the analytics tracker
     * on creation and visibility.
     */
    data class ScreenInfo(
        private val rootAnalyticId: String,
        val childAnalyticId: String,
        private val id: String,
        val ref: String,
        private val label: String,
        private val tag: String
    )

    fun initialize(
        rootAnalyticId: String,
        childAnalyticId: String,
        id: String,
        ref: String,
        label: String?,
        tag: String
    ) {
        // A null label is stored as an empty string, because ScreenInfo takes a non-null label.
        screenInfo = ScreenInfo(rootAnalyticId, childAnalyticId, id, ref, label ?: "", tag)
        // The non-null assertion cannot fail, because screenInfo was assigned on the previous
        // line.
        featuredRotatorAnalyticsTracker.createHeroRotatorAnalyticElement(screenInfo!!)
    }

    fun initialize(node: SceneNode) {
        // Keeps the node so that a later focused full image load can set node_loaded on it and
        // post HomePageComponentLoadedEvent.
        this.node = node
        featuredRotatorAnalyticsTracker.createHeroRotatorAnalyticElement(node)
    }

    // Waits for the second frame callback before marking the item as fully drawn
    private fun listenToChoreographer() {
        // Each call posts one callback. The first callback re-posts, and the second ends the
        // fullyDrawn section begun in reportStart, so the section closes two frames after the
        // call.
        choreographer.postFrameCallback {
            if (firstChoreographerCallback) {
                if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Choreographer second call: $it")
                }
                // Ends the section with the same cookie that reportStart used to begin it.
                metricalytics.endAsyncSection("FTVL.FR.ComposeFRItem#fullyDrawn", cookie)
                firstChoreographerCallback = false
            } else {
                // The flag is set before re-posting so the next frame takes the other branch. It
                // is cleared again once that second frame has been seen.
                firstChoreographerCallback = true
                listenToChoreographer()
            }
        }
    }

    /**
     * A fresh data load drops the trackers' recorded impressions and the last rotation and
     * collapse state, so items from the new data can be reported again.
     */
    fun reportDataLoad() {
        metricalytics.emit(LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorPopulateAdapterOnResume, null)
        clear() // clear out impression trackers
    }

    fun reportDataLoadDeferred(deferralReason: FeaturedRotatorDataRefresher.DeferralReason) {
        // The when is used as an expression over the enum, so each DeferralReason maps to exactly
        // one skip metric, and a new enum constant will not compile until it is mapped here.
        emit(
            when (deferralReason) {
                FeaturedRotatorDataRefresher.DeferralReason.NON_INTERACTIVE -> LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorSkipPopulateAdapterOnResumeDueToNonInteractive
                FeaturedRotatorDataRefresher.DeferralReason.FOCUSED -> LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorSkipPopulateAdapterOnResumeDueToFocused
                FeaturedRotatorDataRefresher.DeferralReason.INVISIBLE -> LauncherMetricsGroup2.FeatureRotator.FeaturedRotatorSkipPopulateAdapterOnResumeDueToInvisible
            },
            null
        )
    }

    /**
     * Called once per loaded image. The item counts as loaded only when its background image, and
     * its logo if it has one, are both in ImageLoadingState. For the focused item the first full
     * load closes the performance sections and schedules an impression trigger that uses the time
     * taken at entry.
     */
    fun reportImageLoaded(
        imageType: ImageType,
        expandStateProvider: () -> ExpandState,
        focusedItemProvider: () -> FeaturedRotatorMetadata.Item?,
        item: FeaturedRotatorMetadata.Item,
        onForeground: AtomicBoolean,
        context: String?
    ) {
        // The loading sets and perf flags are plain fields without locks, so every caller must be
        // on the main thread.
        Util.assertMainThread()

        val currentTime = systemTimeRetrieverInMs()
        // The success count is emitted for every image, including types other than LOGO and
        // BACKGROUND, which do not change the loading state.
        val imageLoadSuccessMetric = LauncherMetrics.Launcher.ImageLoadSuccessCount["FR"]
        metricalytics.emit(imageLoadSuccessMetric, null)

        when (imageType) {
            ImageType.LOGO -> imageLoadingState.logoImageItemLoaded(item)
            ImageType.BACKGROUND -> imageLoadingState.bgImageItemLoaded(item)
            else -> {}
        }

        // Evaluated after this image was added, so the call that loads the last missing image is
        // the one that sees true.
        val isLogoAndBgLoadedIntoMemory = imageLoadingState.isLogoAndBgLoaded(item)
        val inFocus = focusedItemProvider()?.uniqueIdentifier == item.uniqueIdentifier

        // The per-image async sections are closed only while performance is unmeasured and the
        // item is focused, matching the condition reportImagePrepared used to begin them.
        val isPerfMetric = !perfMeasured && inFocus
        if (isPerfMetric) {
            when (imageType) {
                ImageType.LOGO -> metricalytics.endAsyncSection(
                    "FTVL.FR.ComposeFRItem#logoImageLoaded",
                    cookie
                )
                ImageType.BACKGROUND -> metricalytics.endAsyncSection(
                    "FTVL.FR.ComposeFRItem#bgImageLoaded",
                    cookie
                )
                else -> {}
            }
        }

        // This success metric fires for any fully loaded item, focused or not, and fires again
        // each time a full item's image reloads.
        if (isLogoAndBgLoadedIntoMemory) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "All images of the FR item loaded successfully. In focus? $inFocus. Item: ${item.csId}")
            }
            emit(LauncherMetrics.FeaturedItems.FRItemAssetLoadSucceeded, null)
        }
        // Performance sections are only closed once, for the focused item
        if (isLogoAndBgLoadedIntoMemory && isPerfMetric) {
            // Set first, so any later image loads skip this block until the next reportStart.
            perfMeasured = true

            // Starts the two-frame wait that closes fullyDrawn.
            listenToChoreographer()

            // Ends the drawing section begun in reportStart with the shared cookie.
            metricalytics.endAsyncSection("FTVL.FR#drawing", cookie)

            // Without a node from initialize(node) or reportVisible(node), no node_loaded flag or
            // load event is produced.
            node?.let {
                it.setAdditionalProperty("node_loaded", true.toString())
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Eventbus posting HomePageComponentLoadedEvent")
                }
                eventBus.post(HomePageComponentLoadedEvent(it))
            }

            if (metricalytics.isPerfStatsInstalled()) {
                val perfEvent = metricalytics.createPerfEvent(PerfEvent.EventStringProp.WIDGET_NAME, "FR")
                metricalytics.record(PerfRecorder.ActionTag.LAUNCHER_WIDGET_DRAWN, perfEvent)
            }

            // For example, a loadTime of 10000 and a current time of 10850 give 850 ms, which is
            // logged and passed as 850,000,000 ns to the image load time metric.
            val endTime = systemTimeRetrieverInMs() - loadTime
            metricalytics.i(
                TAG,
                "It took $endTime ms to load FR Image, with context $context.",
                TimeUnit.MILLISECONDS.toNanos(endTime),
                LauncherMetrics.NavMenuFeatureRotator.NavMenuFRImageLoadTime
            )
        }

        // Impressions are triggered only by the focused item; unfocused items that finish loading
        // are counted but produce no impression.
        if (inFocus && isLogoAndBgLoadedIntoMemory) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Images are loaded. Reporting impression trigger.")
            }
            // viewModelScope is lateinit and set in reportStart, so this launch throws if
            // reportStart has not been called yet.
            viewModelScope.launch {
                // Passing currentTime rather than the default makes a rotation or expansion that
                // happens after this image load disqualify the impression.
                reportImpressionTrigger(expandStateProvider, item, onForeground, currentTime)
            }
        }
    }

    fun reportImageLoadingFailure() {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "FR image failed to load")
        }
        // A failure emits both the item-level failure and the generic per-widget failure count,
        // with no change to ImageLoadingState.
        emit(LauncherMetrics.FeaturedItems.FRItemAssetLoadFailed, null)
        val imageLoadFailureMetric = LauncherMetrics.Launcher.ImageLoadFailureCount["FR"]
        metricalytics.emit(imageLoadFailureMetric, null)
    }

    /**
     * Begins the per-image async sections that reportImageLoaded ends. The check is the same, so a
     * section begins only for the focused item before performance is measured.
     */
    fun reportImagePrepared(
        imageType: ImageType,
        focusedItemProvider: () -> FeaturedRotatorMetadata.Item?,
        item: FeaturedRotatorMetadata.Item
    ) {
        val inFocus = focusedItemProvider()?.uniqueIdentifier == item.uniqueIdentifier
        if (!perfMeasured && inFocus) {
            when (imageType) {
                ImageType.LOGO -> metricalytics.beginAsyncSection(
                    "FTVL.FR.ComposeFRItem#logoImageLoaded",
                    cookie
                )
                ImageType.BACKGROUND -> metricalytics.beginAsyncSection(
                    "FTVL.FR.ComposeFRItem#bgImageLoaded",
                    cookie
                )
                else -> {}
            }
        }
    }

    /**
     * Removing either image makes isLogoAndBgLoaded false for the item, so pending impression
     * checks for it are skipped until the image loads again.
     */
    fun reportImageUnloaded(item: FeaturedRotatorMetadata.Item, imageType: ImageType) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Image unloaded: ${item.csId} $imageType")
        }
        Util.assertMainThread()

        when (imageType) {
            ImageType.LOGO -> imageLoadingState.logoImageItemUnloaded(item)
            ImageType.BACKGROUND -> imageLoadingState.bgImageItemUnloaded(item)
            else -> {}
        }
    }

    // is the hero visible or not (will be) visible to customer
    suspend fun reportExpandChange(
        previousState: ExpandState,
        newState: ExpandState,
        expandStateProvider: () -> ExpandState,
        item: FeaturedRotatorMetadata.Item,
        onForeground: AtomicBoolean
    ) {
        // Expanding to full screen while the app is not interactive with ambient off is recorded
        // as an error and ends the call without an impression trigger.
        if (newState == ExpandState.FULL_SCREEN && !frameworkUtils.isAppInteractiveWithAmbientOff()) {
            metricalytics.e(
                TAG,
                "HeroExpandListener.expandHero(): Skip Hero, Launcher is not interactive",
                LauncherMetricsGroup2.FeatureRotator.ExpandSkipDisplayNotOn
            )
            return
        }

        // Any change out of HIDDEN counts, whether to SHORT or a larger state; other transitions
        // change nothing here.
        if (previousState == ExpandState.HIDDEN && newState != ExpandState.HIDDEN) { // from HIDDEN to SHORT
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(
                    TAG,
                    "Going from hidden FR to SHORT/EXPANDED, reporting impression trigger."
                )
            }
            // Stamped before the delay, so this expansion's own stamp is earlier than the trigger
            // time that is taken after the delay. For example, an expansion at 1000 with a 500 ms
            // duration gives trigger 1500, and 1000 > 1500 is false. Another expansion during the
            // wait sets a later stamp and disqualifies this trigger.
            lastFrCollapseTimeInMs = systemTimeRetrieverInMs()

            delay(hiddenToShortDurationInMs)

            // No triggerTime is passed, so the default is evaluated after the delay.
            reportImpressionTrigger(expandStateProvider, item, onForeground)
        }
    }

    fun reportTvNotInteractive(
        animationConfig: FRAnimationConfig,
        isAppInteractive: Boolean,
        isTvOn: Boolean
    ) {
        // Builds a metric dimension from the three flags, for example
        // isAppInteractive=false:isTvOn=true followed by the config value, so every combination is
        // counted separately.
        val className = String.format(
            "isAppInteractive=%s:isTvOn=%s:ControlFrAutoPlayWithDcsScreenState=%s",
            isAppInteractive,
            isTvOn,
            animationConfig.controlFrAutoPlayWithDcsScreenState
        )

        emit(LauncherMetricsGroup2.FeatureRotator.PlaySkipDisplayNotOn[className], null)
    }

    // An impression only counts while the app is interactive and in the foreground, the FR is shown,
    // the item's images are loaded, the item is still the rotated one, and no expansion or rotation
    // happened since the trigger.
    private fun isImpressionEligible(
        expandStateProvider: () -> ExpandState,
        item: FeaturedRotatorMetadata.Item,
        onForeground: AtomicBoolean,
        triggerTime: Long
    ): Boolean {
        // All seven checks are evaluated before branching, so the log line shows every reason at
        // once.
        val notInteractive = !frameworkUtils.isAppInteractive()
        val inBackground = !onForeground.get()
        val frHidden = expandStateProvider() == ExpandState.HIDDEN
        val imagesNotLoaded = !imageLoadingState.isLogoAndBgLoaded(item)
        // Stays true until reportRotationComplete has recorded this same item; clear and each data
        // load reset the stored pair.
        val differentRotatedItem = lastRotatedItemWithTimeInMs.first != item.uniqueIdentifier
        // For example, a trigger at 5000 followed by an expansion stamped at 5200 makes this true
        // and cancels the impression.
        val expansionHappenSinceTrigger = lastFrCollapseTimeInMs > triggerTime
        // A later rotation, even back to the same item, moves the stored time past the trigger and
        // cancels this pending impression.
        val rotationHappenedSinceTrigger = lastRotatedItemWithTimeInMs.second > triggerTime

        if (notInteractive || inBackground || frHidden || imagesNotLoaded || differentRotatedItem || expansionHappenSinceTrigger || rotationHappenedSinceTrigger) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Skipping impression for ${item.csId}. NotInteractive: [$notInteractive]. InBackground: [$inBackground]." +
                        " FrHidden: [$frHidden]. ImagesNotLoaded: [$imagesNotLoaded]." +
                        " ItemNotInRotation: [$differentRotatedItem]." +
                        " ExpansionHappenSinceTrigger: [$expansionHappenSinceTrigger]." +
                        " RotationHappenedSinceTrigger: [$rotationHappenedSinceTrigger]"
                )
            }
            return false
        }
        return true
    }

    /**
     * The default triggerTime is taken when the call starts, after any delay the caller awaited.
     */
    private suspend fun reportImpressionTrigger(
        expandStateProvider: () -> ExpandState,
        item: FeaturedRotatorMetadata.Item,
        onForeground: AtomicBoolean,
        triggerTime: Long = systemTimeRetrieverInMs(),
    ) {
        // Asserts the main thread although it runs inside viewModelScope coroutines, so the scope
        // given to reportStart is expected to run on the main thread.
        Util.assertMainThread()

        // Checked once up front, so nothing is launched and trackItemAppear is not called for an
        // ineligible item.
        if (!isImpressionEligible(expandStateProvider, item, onForeground, triggerTime)) {
            return
        }

        // Each tracker gets its own coroutine and delay. Each re-checks eligibility independently,
        // so some trackers may report while others are skipped.
        for (tracker in adTrackers) {
            // Viewability computes and reports these metrics eventually w/ delays
            viewModelScope.launch {
                reportImpressionViewability(tracker, item, expandStateProvider, onForeground, triggerTime)
            }
        }

        // Analytics appear tracking happens immediately, and only the ad trackers wait for their
        // debounce.
        featuredRotatorAnalyticsTracker.trackItemAppear(item.mbReference, item.index)
    }

    /**
     * Reports full visibility, 1.0, together with the time elapsed since the trigger. Duplicate
     * handling is left to the tracker's checkDuplicateAndReport.
     */
    private suspend fun reportImpressionViewability(
        tracker: FeaturedRotatorBaseViewableImpressionTracker,
        item: FeaturedRotatorMetadata.Item,
        expandStateProvider: () -> ExpandState,
        onForeground: AtomicBoolean,
        triggerTime: Long
    ) {
        // Waits for the tracker's debounce, then checks the item is still eligible
        delay(tracker.debounceDuration + impressionMetricDelay)
        // The same trigger time is used again, so any rotation, expansion, hide, unload or
        // backgrounding during the wait cancels this tracker's report.
        if (!isImpressionEligible(expandStateProvider, item, onForeground, triggerTime)) {
            return
        }

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Reporting impression for ${item.csId} and tracker: ${tracker.javaClass.name}")
        }
        // For example, a debounce of 1000 ms plus an impressionMetricDelay of 200 ms waits 1200
        // ms, so the elapsed value passed is at least 1200.
        tracker.checkDuplicateAndReport(
            FeaturedRotatorBaseViewableImpressionTracker.ItemVisibility(
                item.mbReference,
                1.0f
            ),
            item.index,
            systemTimeRetrieverInMs() - triggerTime
        )
    }

    /**
     * A null item skips click tracking and the video metrics. A non-null b still emits
     * AutoIngressExecuted, and a null b is sent to analytics as false.
     */
    fun reportClick(item: FeaturedRotatorMetadata.Item?, b: Boolean?) {
        if (item != null) {
            clickTracker.reportEvent(item.mbReference, item.index)

            featuredRotatorAnalyticsTracker.trackItemClick(item.mbReference, b ?: false)

            // Whether the item has a video clip URL, not whether one played, picks the
            // ClickedHasVideo or ClickedNoVideo metric.
            if (item.videoClipUrl != null) {
                emit(LauncherMetrics.FeaturedItems.ClickedHasVideo, null)
            } else {
                emit(LauncherMetrics.FeaturedItems.ClickedNoVideo, null)
            }
        }

        if (b != null) {
            emit(LauncherMetrics.FeaturedItems.AutoIngressExecuted, null)
        }
    }

    // FR is getting focused.
    fun reportFocus(item: FeaturedRotatorMetadata.Item?) {
        if (item != null) {
            featuredRotatorAnalyticsTracker.trackFocus(item.mbReference)
        }
    }

    fun reportVisible() {
        // Uses the ScreenInfo from the string-based initialize; without it only a debug log is
        // written.
        if (screenInfo != null) {
            featuredRotatorAnalyticsTracker.onRotatorVisible(screenInfo!!)
        } else {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, " Cannot reportVisible because screenInfo is null")
            }
        }
    }

    fun reportVisible(node: SceneNode) {
        // Replaces any earlier node, so later load events refer to the most recently visible node.
        this.node = node
        featuredRotatorAnalyticsTracker.onRotatorVisible(node)
    }

    fun reportVisible(node: SceneNode, context: String) {
        // Same as the single-argument overload, with the context string passed to analytics as
        // well.
        this.node = node
        featuredRotatorAnalyticsTracker.onRotatorVisible(node, context)
    }

    /**
     * The wait in ms between leaving HIDDEN and the impression trigger in reportExpandChange; set
     * by reportStart.
     */
    private var hiddenToShortDurationInMs = 0L

    /**
     * Time of the last HIDDEN to visible change; any value later than a trigger time disqualifies
     * that trigger.
     */
    private var lastFrCollapseTimeInMs = 0L
    /**
     * The identifier and time of the last completed rotation; both parts are compared against
     * pending impression triggers.
     */
    private var lastRotatedItemWithTimeInMs: Pair<String?, Long> = "" to 0L

    /**
     * Set in reportStart and used for every impression coroutine, so any call that launches before
     * reportStart throws.
     */
    private lateinit var viewModelScope: CoroutineScope

    /**
     * Resets the load timer and the once-only perf flag and begins the drawing and fullyDrawn
     * sections that a focused full image load later ends, so each call starts a new measurement
     * cycle.
     */
    fun reportStart(
        viewModelScope: CoroutineScope,
        impressionMetricDelay: Long,
        hiddenToShortDurationInMs: Int,
    ) {
        Util.assertMainThread()
        loadTime = systemTimeRetrieverInMs()
        perfMeasured = false
        this.hiddenToShortDurationInMs = hiddenToShortDurationInMs.toLong()
        // Compares by reference, so passing the same scope again keeps the existing tracker and
        // its queued events.
        val scopeChanged = !this::viewModelScope.isInitialized || this.viewModelScope !== viewModelScope
        this.viewModelScope = viewModelScope
        if (scopeChanged) {
            // The new tracker has its own empty channel and launches on the new scope; the
            // previous tracker is only dereferenced here.
            playbackStateTracker = PlaybackStateTracker(
                systemTimeRetrieverInMs,
                videoStreamingFeature,
                emitMetric = this::emit,
                scope = viewModelScope
            )
        }
        this.impressionMetricDelay = impressionMetricDelay
        metricalytics.beginAsyncSection("FTVL.FR#drawing", cookie)
        metricalytics.beginAsyncSection("FTVL.FR.ComposeFRItem#fullyDrawn", cookie)
        // Safe to call repeatedly, because start returns early while its collection job is active.
        playbackStateTracker.start()
    }

    /**
     * The tracker is built in reportStart and captures the scope passed there. A later reportStart
     * with a different scope builds a new tracker on that scope. Touching it before reportStart
     * throws, because it is lateinit.
     */
    private lateinit var playbackStateTracker: PlaybackStateTracker

    fun reportSkippedPreviewVideoDueToCacheMiss() {
        // The pruning strategy picks a separate metric so that skips with and without pruning are
        // counted apart.
        val metric = if (videoStreamingFeature.strategy.isCacheEnabledWithPruning()) {
            LauncherMetricsGroup2.FeaturedRotatorPlayback.PreviewVideoSkippedCacheMissWithPruning
        } else {
            LauncherMetricsGroup2.FeaturedRotatorPlayback.PreviewVideoSkippedCacheMiss
        }
        emit(metric, null)
    }

    /**
     * Emits the cache-miss delay as the metric value, under the pruning or non-pruning metric
     * chosen the same way as for skips.
     */
    fun reportDelayingPreviewVideoDueToCacheMiss(duration: Long) {
        val metric = if (videoStreamingFeature.strategy.isCacheEnabledWithPruning()) {
            LauncherMetricsGroup2.FeaturedRotatorPlayback.PreviewVideoCacheMissWithPruningDelayDuration
        } else {
            LauncherMetricsGroup2.FeaturedRotatorPlayback.PreviewVideoCacheMissDelayDuration
        }
        emit(metric, duration)
    }

    // this is what needs to be reported to give us an update for if the last item was actually
    // from the rotation code path.
    fun reportRotationComplete(
        expandStateProvider: () -> ExpandState,
        item: FeaturedRotatorMetadata.Item,
        onForeground: AtomicBoolean
    ) {
        // One timestamp is used both as the rotation time and as the trigger time, so this
        // rotation does not disqualify its own impression while any later one does.
        val currentTime = systemTimeRetrieverInMs()
        lastRotatedItemWithTimeInMs = item.uniqueIdentifier to currentTime

        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "Rotation was completed for ${item.uniqueIdentifier}. Reporting impression trigger.")
        }
        viewModelScope.launch {
            reportImpressionTrigger(expandStateProvider, item, onForeground, currentTime)
        }
    }

    /**
     * The tab name is cleaned before it becomes part of a metric name; the caller checks the
     * feature flag.
     */
    private fun recordLocalFrCompletedVideo(currentTab: String) {
        metricalytics.recordCounterMetric(
            LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrCompletedVideo.get(
                MetricsUtil.cleanStringForMetricName(currentTab)
            )
        )
    }

    /**
     * Same metric-name handling as recordLocalFrCompletedVideo, for the playing counter.
     */
    private fun recordLocalFrPlayingVideo(currentTab: String) {
        metricalytics.recordCounterMetric(
            LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrPlayingVideo.get(
                MetricsUtil.cleanStringForMetricName(currentTab)
            )
        )
    }

    /**
     * Records a counter only when the feature is enabled, the error is non-null and its type is
     * one of the five listed. Because let is inline, the else branch returns from the whole
     * function.
     */
    private fun recordLocalFrVideoError(currentTab: String, error: MediaPlayerError?) {
        if (contextualFeaturedRotatorFeature.isEnabled()) {
            error?.let {
                val metric = when (it.type) {
                    MediaPlayerError.Type.NETWORK_DISCONNECTED -> LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrVideoErrorNetworkDisconnected
                    MediaPlayerError.Type.RENDERER -> LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrVideoErrorRenderer
                    MediaPlayerError.Type.SOURCE -> LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrVideoErrorSource
                    MediaPlayerError.Type.UNEXPECTED -> LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrVideoErrorUnexpected
                    MediaPlayerError.Type.INVALID_URL -> LauncherMetricsGroup2.ContextualFeaturedRotator.ContextualFrVideoErrorInvalidUrl
                    else -> return
                }
                // Each error type's metric is keyed by the cleaned tab name.
                metricalytics.recordCounterMetric(metric[MetricsUtil.cleanStringForMetricName(currentTab)])
            }
        }
    }

    /**
     * Fans one player state change out to the playback timing tracker, the video metrics tracker,
     * analytics and counters. The position is clamped to the duration before it is used.
     */
    fun reportVideoStateChange(
        item: FeaturedRotatorMetadata.Item,
        duration: Int,
        position: Int,
        currentTab: String,
        state: PlayerState.State,
        expandState: ExpandState,
        uri: String?,
        isLiveStream: Boolean,
        error: MediaPlayerError?
    ) {
        // For example, position 30500 with duration 30000 becomes 30000, so no reported position
        // passes the end.
        val adjustedPos = min(position, duration)
        if (state == PlayerState.State.ERROR) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "Error with FR video player interface, Error: $error. URI: $uri"
                )
            }
            // Every ERROR state counts as a player initialization failure, whatever the error
            // type.
            emit(LauncherMetrics.FeaturedItems.FRItemPlayerInitializationFailed, null)
            recordLocalFrVideoError(currentTab, error)
        }

        // Every state, ERROR included, is queued, so an error between two states breaks the pair
        // that getMetric would have timed.
        playbackStateTracker.addEvent(eventType = state, position = adjustedPos, duration = duration.toLong(), item = item)

        // Only FULL_SCREEN counts as expanded; SHORT and other states report DEFAULT.
        val contentState = if (expandState == ExpandState.FULL_SCREEN) {
            MediaPlayerMetadata.PlaybackContentState.EXPANDED
        } else {
            MediaPlayerMetadata.PlaybackContentState.DEFAULT
        }

        // The new item is set before reportPlayerState, so the PREPARING state is already
        // attributed to it.
        if (state == PlayerState.State.PREPARING) {
            videoTracker.setItem(item.mbReference, item.index)
        }
        videoTracker.reportPlayerState(
            state,
            MediaPlayerMetadata(
                duration,
                adjustedPos,
                MediaPlayerMetadata.PlaybackContentType.MEDIA,
                contentState
            ),
            error
        )

        when (state) {
            PlayerState.State.PLAYING -> {
                emit(LauncherMetrics.FeaturedItems.PlayingVideo, null)
                if (contextualFeaturedRotatorFeature.isEnabled()) {
                    recordLocalFrPlayingVideo(currentTab)
                }

                // The last argument is true only when the rotator is in SHORT.
                featuredRotatorAnalyticsTracker.trackVideoStart(
                    item.mbReference,
                    duration,
                    expandState == ExpandState.SHORT
                )

                // Live streams also count an auto-rotation pause, and the expand state splits the
                // start count into collapsed and expanded.
                if (isLiveStream) {
                    emit(LauncherMetrics.FeaturedItems.AutoRotationPausedForLiveStream, null)
                    if (expandState == ExpandState.SHORT) {
                        emit(LauncherMetrics.FeaturedItems.LiveStreamStartedCollapsed, null)
                    } else {
                        emit(LauncherMetrics.FeaturedItems.LiveStreamStartedExpanded, null)
                    }
                }
            }
            PlayerState.State.STOPPING -> {
                // The clamped position is sent with the duration, so analytics see how far
                // playback got.
                featuredRotatorAnalyticsTracker.trackVideoStop(item.mbReference, duration, adjustedPos)
            }
            PlayerState.State.COMPLETED -> {
                featuredRotatorAnalyticsTracker.trackVideoComplete(item.mbReference)
                emit(LauncherMetrics.FeaturedItems.CompletedVideo, null)
                if (contextualFeaturedRotatorFeature.isEnabled()) {
                    recordLocalFrCompletedVideo(currentTab)
                }
            }
            PlayerState.State.PREPARING -> {
                if (isLiveStream) {
                    emit(LauncherMetrics.FeaturedItems.FRItemLiveStreamPrepareCalled, null)
                }
            }
            else -> {}
        }
    }

    // Clears Hero children impressions and the rotation/collapse state
    fun clear() {
        // Clears the trackers' own impression state; the call has no effect on pending impression
        // coroutines other than through the shared fields reset below.
        for (tracker in adTrackers) {
            tracker.clear()
        }

        // Resetting the rotation time to zero and the stored identifier makes pending triggers
        // fail the rotated-item check until the next reportRotationComplete.
        lastRotatedItemWithTimeInMs = "" to 0L
        lastFrCollapseTimeInMs = 0L
    }

    fun addClickStreamDataToIntent(
        index: Int,
        node: SceneNode,
        context: Context,
        intent: Intent
    ) {
        // The ref marker becomes the parent's marker extended with hr, or hr alone when the parent
        // has none, and is then extended with the index.
        var parentRefMarker = metricalytics.getRefMarkerForNode(node.parent)

        if (parentRefMarker != null) {
            parentRefMarker = metricalytics.generateRefMarker(parentRefMarker, "hr")
        } else {
            parentRefMarker = "hr"
        }

        val clickStreamData = clickStreamContextProvider()
        val refMarker = metricalytics.generateRefMarker(parentRefMarker, index)
        // When no marker can be generated, the click stream context is not sent for unknown
        // recipients, but its map is still copied into the intent.
        if (refMarker != null) {
            clickStreamData.refMarker = refMarker
            clickStreamData.contentDiscoveryType = VideoActionContext.ContentDiscoveryType.BROWSE
            metricalytics.addRefMarkersForUnknownRecipient(context, intent, clickStreamData)
        }

        // Every key and value is cast to a nullable String, so the map must hold only strings or
        // nulls or the cast throws ClassCastException.
        clickStreamData.clickStreamData?.let { clickStreamDataMap ->
            val bundle = bundleProvider()

            for ((key, value) in clickStreamDataMap) {
                bundle.putString(key as String?, value as String?)
            }
            // The bundle built from the map is attached under CS_ITEM_DATA, which the receiving
            // activity reads.
            intent.putExtra("CS_ITEM_DATA", bundle)
        }
    }

    /**
     * Tracks loaded images per item identifier in two sets. Adding is idempotent and one unload
     * removes the entry however many loads came before, so items that share an identifier also
     * share a state.
     */
    class ImageLoadingState(
        private val bgImageLoadedSet: MutableSet<String?> = mutableSetOf(),
        private val logoImageLoadedSet: MutableSet<String?> = mutableSetOf()
    ) {
        fun bgImageItemLoaded(item: FeaturedRotatorMetadata.Item) =
            bgImageLoadedSet.add(item.uniqueIdentifier)

        fun logoImageItemLoaded(item: FeaturedRotatorMetadata.Item) =
            logoImageLoadedSet.add(item.uniqueIdentifier)

        fun bgImageItemUnloaded(item: FeaturedRotatorMetadata.Item) =
            bgImageLoadedSet.remove(item.uniqueIdentifier)

        fun logoImageItemUnloaded(item: FeaturedRotatorMetadata.Item) =
            logoImageLoadedSet.remove(item.uniqueIdentifier)

        /**
         * An item with no logo image needs only its background. For example, an item with a logo
         * whose background loaded but whose logo was unloaded returns false.
         */
        fun isLogoAndBgLoaded(item: FeaturedRotatorMetadata.Item): Boolean {
            return if (item.logoImage == null) {
                bgImageLoadedSet.contains(item.uniqueIdentifier)
            } else {
                logoImageLoadedSet.contains(item.uniqueIdentifier) &&
                        bgImageLoadedSet.contains(item.uniqueIdentifier)
            }
        }
    }

    /**
     * Tracker to keep track of how long an item has been in it's current state, i.e.
     * - How long it took from Preparing -> Prepared
     * - How long the item was in completed from Playing -> Complete
     *
     * In order to do this, we are interested in a stream of events tracking the following:
     * {eventType, timestamp, trackingInfo}
     *
     * This will allow us to compute the differences between these events. We are going to
     * utilise [Channel] for this as the Channel API provides a backing queue, we will utilise
     * [Flow] for the reduction/mapping functionality.
     *
     */
    class PlaybackStateTracker(
        private val systemRetrieverInMs: () -> Long = { System.currentTimeMillis() },
        private val videoStreamingFeature: FrVideoStreamingFeature,
        private val emitMetric: (MetricDef, Long) -> Unit,
        private val eventChannel: Channel<PlaybackEvent> = Channel(Channel.UNLIMITED),
        private val scope: CoroutineScope,
        private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
    ) {

        // Only a zero position counts as START, which is how getMetric tells initial preparation
        // apart from re-preparation.
        enum class Position {
            START, NON_START;

            val isStart: Boolean
                get() = this == START
            val isNotStart: Boolean
                get() = !isStart

            companion object {
                fun getPosition(value: Int): Position =
                    if (value == 0) {
                        START
                    } else {
                        NON_START
                    }
            }
        }

        // Equality between events is never compared; start compares only their items, with !=.
        data class PlaybackEvent(
            val eventType: PlayerState.State,
            val timestamp: Long,
            val position: Position,
            val duration: Long,
            val item: FeaturedRotatorMetadata.Item,
        ) {
            val isPlaying: Boolean
                get() = eventType == PlayerState.State.PLAYING
        }

        // The channel is unlimited, so trySend does not drop an event for lack of capacity; the
        // result of the send is ignored.
        fun addEvent(
            eventType: PlayerState.State,
            position: Int,
            duration: Long,
            item: FeaturedRotatorMetadata.Item,
            timestamp: Long = systemRetrieverInMs()
        ) {
            // The timestamp is taken on the calling thread when the event is added, not when the
            // flow processes it, so queueing delay does not affect the measured durations.
            eventChannel.trySend(
                PlaybackEvent(
                    eventType = eventType,
                    timestamp = timestamp,
                    position = Position.getPosition(position),
                    duration = duration,
                    item = item
                )
            )
        }

        // Holds the single collection coroutine, so start can avoid launching a second collector
        // on the same channel.
        private var collectionJob: Job? = null

        // Maps a consecutive pair of states to a timing metric. For example, PREPARING then
        // PREPARED at position 0 gives the initial metric, PREPARED then PLAYING gives the
        // prepared-to-playing metric, and any unlisted pair gives null and no timing.
        private fun getMetric(
            left: PlayerState.State,
            right: PlayerState.State,
            rightHandPosition: Position,
            videoStrategy: FrVideoStreamingStrategy
        ): MetricDef? =
            if (left.isPreparing() && right.isPrepared() && rightHandPosition.isStart) {
                LauncherMetricsGroup2.FeaturedRotatorPlayback.getInitialPreparingToPrepared(videoStrategy)
            } else if (left.isPreparing() && right.isPrepared() && rightHandPosition.isNotStart) {
                LauncherMetricsGroup2.FeaturedRotatorPlayback.getPreparingToPrepared(videoStrategy)
            } else if (left.isPrepared() && right.isPlaying()) {
                LauncherMetricsGroup2.FeaturedRotatorPlayback.getPreparedToPlaying(videoStrategy)
            } else if (left.isPlaying() && right.isCompleted()) {
                LauncherMetricsGroup2.FeaturedRotatorPlayback.getPlayingToCompleted(videoStrategy)
            } else if (left.isPlaying() && right.isPreparing()) {
                LauncherMetricsGroup2.FeaturedRotatorPlayback.getPlayingToPreparing(videoStrategy)
            } else {
                null
            }

        private fun PlayerState.State.isPreparing() = this == PlayerState.State.PREPARING
        private fun PlayerState.State.isPrepared() = this == PlayerState.State.PREPARED
        private fun PlayerState.State.isPlaying() = this == PlayerState.State.PLAYING
        private fun PlayerState.State.isCompleted() = this == PlayerState.State.COMPLETED

        // The returned job runs on scope plus Dispatchers.Default by default, so emitMetric, here
        // the outer emit, is called off the main thread.
        fun start() {
            val isActive = collectionJob?.isActive ?: false
            if (isActive) return

            // runningReduce passes the first event through untouched, and the lambda always
            // returns the new event. As a result each event is compared only with the one just
            // before it, and an exception is swallowed by catch, which ends the flow quietly.
            collectionJob = eventChannel.receiveAsFlow()
                .catch { }
                .runningReduce { accumulator, value ->
                    if (accumulator.item != value.item) {
                        // In this case - we are only interested in the latest data source
                        value
                    } else {
                        // For example, PREPARING at 1000 followed by PREPARED at 1350 for the same
                        // item gives 350 ms.
                        val diff = value.timestamp - accumulator.timestamp
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(
                                TAG,
                                "Transitioned from ${accumulator.eventType} -> ${value.eventType} in $diff ms"
                            )
                        }
                        getMetric(
                            accumulator.eventType,
                            value.eventType,
                            value.position,
                            videoStreamingFeature.strategy
                        )?.also {
                            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                                Log.d(TAG, "Emitting ${it.mMetricName} with $diff ms")
                            }
                            emitMetric(it, diff)
                        }
                        // The playback duration is emitted for a PLAYING event only when the
                        // previous event was for the same item; the first event and events after
                        // an item change emit nothing.
                        if (value.isPlaying) {
                            value.duration.also {
                                emitMetric(
                                    LauncherMetricsGroup2.FeaturedRotatorPlayback.PlaybackDuration,
                                    it
                                )
                            }
                        }
                        value
                    }
                }
                .launchIn(scope + dispatcher)
        }
    }
}
