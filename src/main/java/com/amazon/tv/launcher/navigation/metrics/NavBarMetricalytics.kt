/*
 * Queues navigation-bar analytics events on a bounded channel and replays them on whichever
 * coroutine runs processMetricEvents, turning each into an Analytics focus, appear, disappear or
 * click call. The public track and clear methods only enqueue with trySend, so nothing reaches
 * Analytics unless processMetricEvents is running. The bar's element id and the per-item element
 * cache are read and changed only by the consumer path. A nav-bar event also produces one item
 * event per tab of the destination.
 */
package com.amazon.tv.launcher.navigation.metrics

import android.util.Log
import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navigation.domain.NavigationModel
import com.amazon.tv.launcher.util.FastUUIDGenerator
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

/**
 * NavBarMetricalytics is responsible for tracking metrics related to the navigation bar
 * in the launcher app. It sends the tracked events to Analytics.
 */
class NavBarMetricalytics @Inject constructor(private val analytics: Analytics) {

    enum class AnalyticsAction {
        FOCUS, APPEAR, DISAPPEAR, CLICK
    }

    /**
     * Parent id written into every item element. processClear replaces it, so items created after
     * a clear hang under a new parent.
     */
    private var navBarAnalyticElementId = generateId()
    /**
     * Keyed by the tab's first node id, or its tab id if it has none. An item keeps the same
     * element id across events until a clear.
     */
    private val navItemsAnalyticsElementsMap = HashMap<String, AnalyticElement>()

    /**
     * Holds up to 64 pending events. trySend fails instead of suspending when the channel is full.
     */
    private val metricEventChannel = Channel<MetricEvent>(64)

    companion object {
        private val TAG = Utils.safeTag(NavBarMetricalytics::class.java.simpleName)

        private fun generateId(): String {
            return FastUUIDGenerator.generate()
        }
    }

    sealed class MetricEvent {
        data class TrackNavBar(
            val activeDest: NavigationModel.Destination.Internal,
            val action: AnalyticsAction
        ) : MetricEvent()

        data class TrackNavBarItem(val index: Int,
                                   val tab: NavigationModel.Tab,
                                   val action: AnalyticsAction) : MetricEvent()
        object Clear : MetricEvent()
    }

    private fun getNavItemAnalyticElement(
        index: Int,
        key: String
    ): AnalyticElement? {
        // A new element is built when the key is missing (null never equals index) or the cached
        // position differs. For example, an item moving from index 2 to 3 keeps its id but gets
        // positionInParent 3.
        return if (navItemsAnalyticsElementsMap[key]?.positionInParent != index) {
            val analyticsElement = AnalyticElement(
                navItemsAnalyticsElementsMap[key]?.id ?: generateId(),
                "NavBarItem",
                navBarAnalyticElementId,
                index
            )

            navItemsAnalyticsElementsMap[key] = analyticsElement
            analyticsElement
        } else {
            navItemsAnalyticsElementsMap[key]
        }
    }

    private fun processTrackNavBar(activeDest: NavigationModel.Destination.Internal,
                                   action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBar ${activeDest.id} $action")
        }

        val props = Props()
        props.put("destinationId", activeDest.id)

        // The bar element uses the destination id in the parent slot and position -1.
        track(action, AnalyticElement(navBarAnalyticElementId, "NavBar",
            activeDest.id, -1), props)

        // Each tab is tracked as its own item event
        activeDest.tabs.forEachIndexed {index, navBarItem ->
            processTrackNavBarItem(index, navBarItem, action)
        }
    }

    private fun processTrackNavBarItem(
        index: Int,
        tab: NavigationModel.Tab,
        action: AnalyticsAction,
    ) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBarItem: ${tab.tabId} $action")
        }

        // Items never report DISAPPEAR, so a nav-bar DISAPPEAR is sent for the bar element alone.
        if (action == AnalyticsAction.DISAPPEAR) {
            return
        }

        val key: String = tab.nodeIds.firstOrNull() ?: tab.tabId
        val analyticElement = getNavItemAnalyticElement(index, key)

        analyticElement?.let {s ->
            val props = Props()
            props.put("navName", key)
            track(action, s,  props)
        }
    }

    private fun track(
        action: AnalyticsAction,
        analyticElement: AnalyticElement, props: Props
    ) {
        when (action) {
            AnalyticsAction.FOCUS -> analytics.trackFocus(analyticElement, props)
            AnalyticsAction.APPEAR -> analytics.trackAppear(analyticElement, props)
            AnalyticsAction.DISAPPEAR -> analytics.trackDisappear(analyticElement, props)
            AnalyticsAction.CLICK -> analytics.trackClick(analyticElement, props)
            else -> { }
        }
    }

    private fun processClear() {
        navItemsAnalyticsElementsMap.clear()
        // Without a new id, items rebuilt after a clear would point at the old bar element.
        navBarAnalyticElementId = generateId()
    }
    fun clear() {
        // Clear goes through the queue, so it runs only after the events queued before it.
        metricEventChannel.trySend(MetricEvent.Clear)
    }

    suspend fun processMetricEvents() {
        // consumeEach suspends until the channel is closed. It cancels the channel when it ends or
        // throws, so later trySend calls fail.
        metricEventChannel.consumeEach { event ->
            when (event) {
                is MetricEvent.TrackNavBar -> processTrackNavBar(event.activeDest, event.action)
                is MetricEvent.TrackNavBarItem -> processTrackNavBarItem(event.index, event.tab, event.action)
                is MetricEvent.Clear -> processClear()
            }
        }
    }

    fun trackNavBar(activeDest: NavigationModel.Destination.Internal, action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBar ${activeDest.id} $action")
        }

        // The trySend result is ignored, so the event is dropped silently if the channel is full
        // or closed.
        metricEventChannel.trySend(MetricEvent.TrackNavBar(activeDest, action))
    }

    fun trackNavBarItem(
        index: Int,
        tab: NavigationModel.Tab,
        action: AnalyticsAction,
    ) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackNavBarItem: ${tab.tabId} $action")
        }

        metricEventChannel.trySend(MetricEvent.TrackNavBarItem(index, tab, action))
    }

}
