/*
 * Turns a mini details reference into a flow of presentation models, and supplies the viewing
 * options and entitlement text those models use. getMiniDetailsFlow picks a path for each
 * reference kind. Live card observables are watched through a callback flow. The other kinds load
 * secondary data, pass the object to the factory and emit once. Viewing options are found by ref:
 * TV series, season and episode items first go through the loader lambda and a TvEpisode fetch.
 * Entitlement text comes either from the Netflix util, when a remote setting allows it, or from
 * styled text whose inline images are prefetched before the coroutine resumes.
 */
package com.amazon.tv.launcher.grid.domain

import android.content.Context

import com.amazon.tv.cardflow.model.ItemCardObservable
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.grid.domain.core.MiniDetailsFactory
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsHydrated
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsLegacy
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsMBReference
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsReference
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.EntitlementBadgingMetrics
import com.amazon.tv.launcher.util.IncrementingPriorityProvider
import com.amazon.tv.launcher.util.NetflixEntitlementBadgingUtil
import com.amazon.tv.launcher.util.StyledTextProcessor
import com.amazon.tv.launcher.util.TvLoader
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.MiniDetails
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.StyledText
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.VideoItem
import com.amazon.tv.mediabrowse.model.ViewingOptions
import com.amazon.tv.util.ServiceRequestPriority

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no mutable state besides the loader lambda, so each call does its own fetches through
 * mbProxy.
 */
class MiniDetailsRepository @Inject constructor(
    internal val mbProxy: MBProxy,
    private val legacyServiceController: ServiceController,
    internal val miniDetailsFactory: MiniDetailsFactory,
    private val styledTextProcessor: StyledTextProcessor,
    private val remoteSettings: RemoteSettings,
    private val netflixEntitlementBadgingUtil: NetflixEntitlementBadgingUtil,
    private val metricsReporter: IMetricsReporter,
    private val context: Context,
) {
    /**
     * The continuation is handed to EpisodeRefToShowRequester, so a call stays suspended until
     * that continuation is resumed or the caller is cancelled. Because this is a var, any suspend
     * lambda from a ref to a ref or null can replace it.
     */
    private var episodeRefToShowLoader: suspend (String) -> String? = { episodeRef ->
        suspendCancellableCoroutine {
            TvLoader(
                legacyServiceController,
                episodeRef,
                IncrementingPriorityProvider(legacyServiceController, ServiceRequestPriority.HIGH),
                EpisodeRefToShowRequester(it, episodeRef),
                true,
                true,
                false,
            )
        }
    }

    /**
     * Gives null when the loader returns null or a blank ref, or when the TvEpisode fetch does not
     * succeed. Only the first emission of the fetch is read.
     */
    private suspend fun getDisplayedViewingOptionsRef(item: VideoItem): String? =
        if (item.type in TV_ITEM_TYPES) {
            // TV items: resolve the ref through the loader, then take the viewing options ref from the loaded episode.
            episodeRefToShowLoader(item.ref)
                ?.takeUnless { it.isBlank() }
                ?.let {
                    mbProxy.getInternal(it, TvEpisode::class, true)
                        .first()
                        .successResultOrNull<TvEpisode>()?.viewingOptionsRef
                }
        } else {
            // Items of other types carry their viewing options ref directly, so no lookup is done.
            item.viewingOptionsRef
        }

    /**
     * Get the Netflix entitlement text for the item.<br>
     * Returns null if text needs to be hidden from user.<br>
     *
     * @param item The mini details item from mediabrowse
     */
    internal fun getEntitlementText(
        item: ReferenceItem,
        loadStartTimeInNanos: Long,
    ): CharSequence? = when {
        "com.netflix.ninja" == item.csIdSource &&
            remoteSettings.NETFLIX_ENABLE_ENTITLEMENT_BADGING.value -> {
            // The span is built synchronously, so unlike the styled-text overloads this path never
            // suspends.
            val result = netflixEntitlementBadgingUtil.getNetflixEntitlementSpan()
            // The duration runs from the caller's load start to now. For example, a start of
            // 1,000,000 ns and a current time of 1,400,000 ns record 400,000 ns.
            val spanGenerationTimeInNanos = System.nanoTime() - loadStartTimeInNanos
            metricsReporter.recordDurationMetric(
                EntitlementBadgingMetrics.NetflixTileEntitlementBadgingLoadTime,
                spanGenerationTimeInNanos,
            )
            result
        }

        else -> null
    }

    /**
     * A null styledText returns null at once and records no metric. Otherwise the call suspends
     * until prefetchInlineImages invokes its callback. Two timers are recorded: the prefetch time,
     * measured from this call's own start, and metricName, measured from the caller's
     * loadStartTimeInNanos.
     */
    suspend fun getEntitlementText(
        styledText: StyledText?,
        metricName: MetricDef,
        loadStartTimeInNanos: Long,
    ): CharSequence? = System.nanoTime().let { cashStartTimeInNanos ->
        styledText?.let {
            suspendCancellableCoroutine<CharSequence?> { cont ->
                styledTextProcessor.prefetchInlineImages(
                    styledText,
                    context,
                    StyledTextProcessor.InlineImageFetchCallback { params ->
                        metricsReporter.recordTimerMetric(
                            EntitlementBadgingMetrics.EntitlementBadgingImagesPrefetchTime,
                            cashStartTimeInNanos,
                        )
                        // The params from the prefetch callback are passed back in, so the text is
                        // built with the images that were just fetched.
                        val textWithPrefetchedImages = styledTextProcessor.getTextWithPrefetchedImages(
                            styledText,
                            params,
                        )
                        metricsReporter.recordTimerMetric(metricName, loadStartTimeInNanos)
                        // Null or blank text resumes with null, so callers see an empty badge as
                        // no entitlement text.
                        cont.resume(textWithPrefetchedImages?.takeIf { it.isNotBlank() }, null)
                    },
                )
            }
        }
    }

    /**
     * A null presentation gives null styled text, so this returns null without suspending.
     */
    suspend fun getEntitlementText(
        viewingOptions: ViewingOptions,
        metricName: MetricDef,
        loadStartTimeInNanos: Long,
    ): CharSequence? = getEntitlementText(
        viewingOptions.presentation?.entitlementText,
        metricName,
        loadStartTimeInNanos,
    )

    /**
     * coroutineScope returns only after every child coroutine the loader starts in this scope has
     * finished. A failure in one child cancels the others and is rethrown here.
     */
    internal suspend fun getSecondaryData(
        obj: Any?,
        startTimeInNanos: Long,
        mbAds: MbAdItemOverrides? = null,
    ): SecondaryMiniDetailsData? = coroutineScope {
        // Types that are not listed give null secondary data.
        SecondaryDataLoader(obj, this@MiniDetailsRepository, startTimeInNanos, mbAds)(this)
    }

    internal suspend fun getViewingOptions(obj: Any?): ViewingOptions? {
        // Only VideoItem has a viewing options ref to resolve; any other object, including null,
        // gives null.
        if (obj !is VideoItem) return null
        return getDisplayedViewingOptionsRef(obj)
            ?.takeUnless { it.isBlank() }
            ?.let {
                // Reads the first emission and keeps it only on success, so a failed fetch gives
                // null rather than throwing here.
                mbProxy.getInternal(it, ViewingOptions::class, true)
                    .first()
                    .successResultOrNull()
            }
    }

    /**
     * With buffer(1, DROP_OLDEST), a collector that falls behind sees only the newest model, and
     * intermediate updates are discarded.
     */
    private fun observeMiniDetails(
        hashCode: Int,
        obj: ItemCardObservable,
    ): Flow<MiniDetailsPresentationModel> =
        callbackFlow {
            observeMiniDetailsProducer(obj, this@MiniDetailsRepository, hashCode)
        }.buffer(1, BufferOverflow.DROP_OLDEST)

    /**
     * Each flow is cold, so fetches and secondary data loading start only when the flow is
     * collected. Every branch emits None in place of a null factory result.
     */
    fun getMiniDetailsFlow(ref: MiniDetailsReference, startTimeInNanos: Long): Flow<MiniDetailsPresentationModel> = when (ref) {
        is MiniDetailsLegacy -> {
            if (ref.obj is LiveItemCardWrapper.LiveItemCardObservable) {
                // Only live item cards take the observing path; other legacy objects get a single
                // snapshot.
                observeMiniDetails(ref.itemHashCode, ref.obj as ItemCardObservable)
            } else {
                flow {
                    emit(
                        miniDetailsFactory.getMiniDetailsData(
                            ref.itemHashCode,
                            ref.obj,
                            getSecondaryData(ref.obj, startTimeInNanos),
                        ) ?: MiniDetailsPresentationModel.None,
                    )
                }
            }
        }

        is MiniDetailsHydrated -> {
            flow {
                emit(
                    miniDetailsFactory.getMiniDetailsData(
                        ref.itemHashCode,
                        ref.obj,
                        getSecondaryData(ref.obj, startTimeInNanos),
                    ) ?: MiniDetailsPresentationModel.None,
                )
            }
        }

        is MiniDetailsMBReference -> {
            flow {
                val miniDetails = mbProxy
                    .getInternal(ref.ref, MiniDetails::class, true)
                    .first()
                    .successResultOrNull<MiniDetails>()
                    ?: run {
                        emit(MiniDetailsPresentationModel.None)
                        return@flow
                    }
                emit(
                    miniDetailsFactory.getMiniDetailsData(
                        ref.itemHashCode,
                        miniDetails,
                        getSecondaryData(miniDetails, startTimeInNanos),
                    ) ?: MiniDetailsPresentationModel.None,
                )
            }
        }

        is MiniDetailsPresentationModel.None -> flowOf(MiniDetailsPresentationModel.None)
    }

    companion object {
        internal val TAG = Logger.safeTag<MiniDetailsRepository>()
        /**
         * Items of these types have their viewing options ref resolved through the episode loader
         * rather than read from the item.
         */
        private val TV_ITEM_TYPES = setOf(
            "com.amazon.mediabrowse.tvseries@1",
            "com.amazon.mediabrowse.tvseason@1",
            "com.amazon.mediabrowse.tvepisode@1",
        )
    }
}
