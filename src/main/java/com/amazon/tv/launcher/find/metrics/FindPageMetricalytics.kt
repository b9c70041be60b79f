/*
 * Turns find-page events into FindPageV2 counters and latencies through Metricalytics, and into
 * screen, suggestion and tile analytics through Analytics. Two timestamps are shared between
 * calls, both in uptime milliseconds. reportStart pairs with the first above-the-fold
 * reportImageLoaded to give the page latency, and reportStartRetrieveObject pairs with
 * reportEndRetrieveObject to give the retrieval latency. Suggestion and tile elements take as
 * parent the element id that the screen tracker holds at the time of the call.
 */
package com.amazon.tv.launcher.find.metrics

import android.os.SystemClock
import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.analytics.ScreenAnalyticsTracker
import com.amazon.tv.launcher.common.metrics.Metricalytics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.FindPageV2
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodePresenter
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Reports the find page: its FindPageV2 metrics (retrieval, suggestions, images, latencies) and the
 * analytics of its screen and tiles.
 */
class FindPageMetricalytics @Inject constructor(
    private val screenAnalyticsTracker: ScreenAnalyticsTracker,
    private val analytics: Analytics,
    private val metricalytics: Metricalytics,
) {
    /** Uptime of the last reportStart, until the first image above the fold is loaded; 0 when none. */
    @Volatile
    private var pageStartMs = 0L

    /**
     * Uptime of the latest reportStartRetrieveObject; reportEndRetrieveObject subtracts it but
     * does not reset it.
     */
    @Volatile
    private var retrieveStartMs = 0L

    fun reportStart() {
        pageStartMs = now()
    }

    fun reportScreenAppear(presenter: SceneNodePresenter, node: SceneNode?) {
        screenAnalyticsTracker.onScreenAppear(presenter, node, null)
    }

    fun reportStartRetrieveObject() {
        retrieveStartMs = now()
    }

    fun reportEndRetrieveObject() {
        // Each end measures from the latest start, so overlapping retrievals share one timestamp.
        metricalytics.emit(FindPageV2.GridRetrievalCallLatency, now() - retrieveStartMs)
    }

    fun reportGridRetrievalSuccess() = metricalytics.emit(FindPageV2.GridRetrievalSuccess)

    fun reportGridRetrievalError() = metricalytics.emit(FindPageV2.GridRetrievalError)

    fun reportGridRetrievalRedirect() = metricalytics.emit(FindPageV2.GridRetrievalRedirect)

    /**
     * The count goes to GridItemCount, and also to FirstGridItemCount or SecondGridItemCount for
     * the first two grids.
     */
    fun reportGridItemCount(count: Int, sectionIndex: Int) {
        metricalytics.emit(FindPageV2.GridItemCount, count.toLong())
        // Any other index, negative ones included, is added to GridItemCount only.
        when (sectionIndex) {
            0 -> metricalytics.emit(FindPageV2.FirstGridItemCount, count.toLong())
            1 -> metricalytics.emit(FindPageV2.SecondGridItemCount, count.toLong())
        }
    }

    fun reportItemRetrievalSuccess() = metricalytics.emit(FindPageV2.ItemRetrievalSuccess)

    fun reportItemRetrievalError() = metricalytics.emit(FindPageV2.ItemRetrievalError)

    fun reportItemRetrievalRedirect() = metricalytics.emit(FindPageV2.ItemRetrievalRedirect)

    fun reportSuggestionStart() {
        analytics.trackPreLoad(suggestionsElement(), Props())
    }

    /**
     * @param startTime the System.nanoTime at which the suggestions were requested
     */
    fun reportSuggestionLatency(startTime: Long) {
        // Measured on the nanoTime clock, unlike the uptime clock used elsewhere here, and
        // truncated to whole milliseconds; for example, 1,999,999 ns becomes 1 ms.
        metricalytics.emit(
            FindPageV2.SuggestionRetrievalLatency,
            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime)
        )
    }

    fun reportSuggestionSuccess() = metricalytics.emit(FindPageV2.SuggestionRetrievalSuccess)

    fun reportSuggestionError() = metricalytics.emit(FindPageV2.SuggestionRetrievalError)

    fun reportSuggestionLoaded() {
        analytics.trackAppear(suggestionsElement(), Props())
    }

    /**
     * The first image above the fold after reportStart also closes the page latency.
     */
    fun reportImageLoaded(aboveTheFold: Boolean) {
        metricalytics.emit(FindPageV2.ImageLoadingSuccessCount)
        // The field is read once into start and cleared before emitting, so later above-the-fold
        // loads find 0 and emit no latency until the next reportStart. For example, a start at
        // 10,000 ms and a load at 12,500 ms emits 2,500.
        val start = pageStartMs
        if (aboveTheFold && start != 0L) {
            pageStartMs = 0L
            metricalytics.emit(FindPageV2.TotalPageLatency, now() - start)
        }
    }

    fun reportImageLoadingError() = metricalytics.emit(FindPageV2.ImageLoadingFailureCount)

    fun reportFindPageV2TextSearch() = metricalytics.emit(FindPageV2.FindPageV2TextSearch)

    fun reportItemImpression(item: Any, itemIndex: Int) {
        analytics.trackAppear(itemElement(itemIndex), itemProps(item))
    }

    fun reportClick(selectedItem: Any) {
        // A click carries index -1, as the suggestions element does, because no tile position is
        // passed in.
        analytics.trackClick(itemElement(-1), itemProps(selectedItem))
    }

    /**
     * The parent id is null when the tracker holds no element.
     */
    private fun suggestionsElement() =
        AnalyticElement("FindPageSuggestions", screenAnalyticsTracker.analyticElement?.id, -1)

    private fun itemElement(index: Int) =
        AnalyticElement("FindPageItem", screenAnalyticsTracker.analyticElement?.id, index)

    /**
     * An item that is not a CacheableObject gets a null ref in its props.
     */
    private fun itemProps(item: Any) = Props().put("ref", (item as? CacheableObject)?.ref)

    /**
     * Uptime stops during deep sleep and does not move when the wall clock is changed.
     */
    private fun now() = SystemClock.uptimeMillis()
}
