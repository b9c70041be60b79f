/*
 * Turns navigation slideout events into analytics calls for three nested elements: the slideout,
 * its destination list (whose parent is the slideout) and each destination item (whose parent is
 * the list). The public track methods only queue a MetricEvent on a bounded channel.
 * processMetricEvents must be running in a coroutine to drain that channel in send order and pass
 * each event to a process function. Those functions build AnalyticElements and call Analytics.
 * Item elements are cached by destination id so that an item keeps its id across events, and
 * ClearMetrics empties that cache.
 */
package com.amazon.tv.launcher.navigation.metrics

import android.util.Log
import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navigation.domain.NavigationModel.Destination
import com.amazon.tv.launcher.navigation.domain.NavigationModel.DestinationList
import com.amazon.tv.launcher.util.FastUUIDGenerator
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach

class DestinationMetricalytics @Inject constructor(
    private val analytics: Analytics
) {

    sealed class MetricEvent {
        data class TrackDestinationItem(
            val index: Int,
            val destination: Destination,
            val action: AnalyticsAction
        ) : MetricEvent()

        data class TrackDestinationList(
            val destinationList: DestinationList,
            val action: AnalyticsAction
        ) : MetricEvent()

        data class TrackDestinationSlideout(
            val action: AnalyticsAction
        ) : MetricEvent()

        object ClearMetrics : MetricEvent()
    }

    enum class AnalyticsAction {
        FOCUS,
        APPEAR,
        DISAPPEAR,
        CLICK
    }

    companion object {
        private val TAG = Utils.safeTag(DestinationMetricalytics::class.java.simpleName)

        private fun generateId() = FastUUIDGenerator.generate()
    }

    /**
     * Generated once per instance, so every event for the slideout, and every list element that
     * names it as parent, shares this id for the life of this object.
     */
    private val destinationSlideoutAnalyticElementId = generateId()

    private val destinationListAnalyticElementId = generateId()

    /**
     * Keyed by destination id and read or written only from the process functions that
     * processMetricEvents calls; entries are removed only by processClear.
     */
    private val destinationItemsAnalyticsElementsMap = HashMap<String, AnalyticElement>()

    /**
     * Returns the cached element when its position matches. Otherwise it builds a replacement
     * under the list id. For example, if destination "a" is cached at position 2 and arrives at
     * index 3, a new element with the same id and position 3 replaces the entry.
     */
    private fun getDestinationItemAnalyticElement(index: Int, destinationId: String)
            : AnalyticElement? {
        val existingElement = destinationItemsAnalyticsElementsMap[destinationId]
        if (existingElement != null && existingElement.positionInParent == index) {
            return destinationItemsAnalyticsElementsMap[destinationId]
        }

        // Keep the existing id for the destination when only its position changed
        val analyticElement = AnalyticElement(
            destinationItemsAnalyticsElementsMap[destinationId]?.id ?: generateId(),
            "DestinationItem", destinationListAnalyticElementId, index
        )
        destinationItemsAnalyticsElementsMap[destinationId] = analyticElement
        return analyticElement
    }

    /**
     * Holds up to 64 queued events. trySend does not suspend, and its result is ignored, so an
     * event sent while the buffer is full is not queued.
     */
    private val metricEventChannel = Channel<MetricEvent>(64)

    private fun processClear() {
        destinationItemsAnalyticsElementsMap.clear()
    }

    private fun processTrackDestinationItem(
        index: Int, destination: Destination, action: AnalyticsAction
    ) {
        // The check keeps the message string from being built when debug logging is off.
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "processTrackDestinationItem: index=$index dest=${destination.id} action=$action")
        }
        val destinationItemAnalyticElement = getDestinationItemAnalyticElement(
            index, destination.id
        )
        if (destinationItemAnalyticElement != null) {
            val props = Props()
            props.put("destinationId", destination.id)
            track(action, destinationItemAnalyticElement, props)
        }
    }

    /**
     * A new list element is built on each call with position -1. Its items are then tracked with
     * the same action.
     */
    private fun processTrackDestinationList(list: DestinationList, action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "processTrackDestinationList action=$action")
        }

        val props = Props()
        track(
            action,
            AnalyticElement(
                destinationListAnalyticElementId,
                "DestinationList",
                destinationSlideoutAnalyticElementId, -1
            ),
            props
        )

        // Utility destinations take positions 0 to size-1.
        list.utilityDestinations.forEachIndexed { idx, destination ->
            processTrackDestinationItem(idx, destination, action)
        }

        // Regular destinations follow the utility ones. With 2 utility and 3 regular destinations,
        // the regular ones get positions 2, 3 and 4.
        list.destinations.forEachIndexed { idx, destination ->
            processTrackDestinationItem(list.utilityDestinations.size + idx, destination, action)
        }
    }

    private fun processTrackDestinationSlideout(
        action: AnalyticsAction
    ) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "processTrackDestinationSlideout action=$action")
        }

        val props = Props()
        // The slideout is the root element, so it has no parent and position -1.
        track(
            action,
            AnalyticElement(destinationSlideoutAnalyticElementId, "DestinationSlideout", null, -1),
            props
        )
    }

    /**
     * Each action maps to exactly one Analytics call, and the when covers every enum value.
     */
    private fun track(action: AnalyticsAction, analyticElement: AnalyticElement, props: Props) {
        when (action) {
            AnalyticsAction.FOCUS -> {
                analytics.trackFocus(analyticElement, props)
            }
            AnalyticsAction.APPEAR -> {
                analytics.trackAppear(analyticElement, props)
            }
            AnalyticsAction.DISAPPEAR -> {
                analytics.trackDisappear(analyticElement, props)
            }
            AnalyticsAction.CLICK -> {
                analytics.trackClick(analyticElement, props)
            }
        }
    }

    /**
     * Suspends until the channel is closed. consumeEach cancels the channel when it ends, so this
     * can run only once per instance, and events sent afterwards are not delivered.
     */
    suspend fun processMetricEvents() {
        metricEventChannel.consumeEach {
            when (it) {
                is MetricEvent.TrackDestinationSlideout
                -> processTrackDestinationSlideout(it.action)
                is MetricEvent.TrackDestinationList
                -> processTrackDestinationList(it.destinationList, it.action)
                is MetricEvent.TrackDestinationItem
                -> processTrackDestinationItem(it.index, it.destination, it.action)
                is MetricEvent.ClearMetrics
                -> processClear()
            }
        }
    }

    /**
     * Returns at once without suspending, so it can be called from UI code. The event is handled
     * later by processMetricEvents.
     */
    fun trackDestinationItem(index: Int, destination: Destination, action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackDestinationItem: index=$index dest=${destination.id} action=$action")
        }
        metricEventChannel.trySend(
            MetricEvent.TrackDestinationItem(index, destination, action)
        )
    }

    /**
     * The whole DestinationList is queued, and its items are read only when the event is
     * processed.
     */
    fun trackDestinationList(destinationList: DestinationList, action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackDestinationList action=$action")
        }
        metricEventChannel.trySend(
            MetricEvent.TrackDestinationList(destinationList, action)
        )
    }

    fun trackDestinationSlideout(action: AnalyticsAction) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "trackDestinationSlideout action=$action")
        }

        metricEventChannel.trySend(
            MetricEvent.TrackDestinationSlideout(action)
        )
    }

}
