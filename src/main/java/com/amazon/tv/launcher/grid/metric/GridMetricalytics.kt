/*
 * Gathers analytics and telemetry for a grid screen: item and row impressions, clicks, focus
 * changes, mini-details video events, and periodic visibility snapshots. It also passes the
 * generic IMetricalytics calls straight through to a Metricalytics delegate. Most public track and
 * post methods only queue a MetricEvent on a bounded channel. processMetricEvents drains that
 * channel in one coroutine and dispatches each event to a private on-handler, in send order, so
 * the element maps and prevSnapshot are only changed there. initialize must run first: until it
 * sets screenInfo and the root AnalyticElement, most handlers return without reporting anything.
 * Row elements become parents for tile elements, and each sent snapshot is diffed against the
 * previous one.
 */
package com.amazon.tv.launcher.grid.metric

import android.os.SystemClock
import android.util.Log

import com.amazon.tv.analytics.AnalyticElement
import com.amazon.tv.analytics.Analytics
import com.amazon.tv.analytics.Props
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.TelemetryRepository
import com.amazon.tv.launcher.common.metrics.IMetricalytics
import com.amazon.tv.launcher.common.metrics.Metricalytics
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent
import com.amazon.tv.launcher.events.common.ScreenListItemClickEvent
import com.amazon.tv.launcher.events.common.ScreenListItemSelectionEvent
import com.amazon.tv.launcher.events.common.ScreenVisibilityEvent
import com.amazon.tv.launcher.events.metadata.ItemMetadata
import com.amazon.tv.launcher.events.metadata.ItemVisibilityChangeMetadata
import com.amazon.tv.launcher.events.metadata.ListMetadata
import com.amazon.tv.launcher.events.metadata.ListVisibilityChangeMetadata
import com.amazon.tv.launcher.events.metadata.ScreenMetadata
import com.amazon.tv.launcher.events.metadata.ScreenVisibilityChangeMetadata
import com.amazon.tv.launcher.events.metadata.TriggerEventType
import com.amazon.tv.launcher.events.util.LTSUtil
import com.amazon.tv.launcher.grid.load.GridLoadTracker
import com.amazon.tv.launcher.grid.model.Button
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ItemAdManagerProps
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.RowAdManagerProps
import com.amazon.tv.launcher.grid.util.getRowWithKey
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.ui.sceneflow.data.ScreenTagToTypeMapper
import com.amazon.tv.launcher.weblab.BurtonFeature
import com.amazon.tv.launcher.weblab.HomeGridComposeFeature
import com.amazon.tv.leanback.metadata.ScreenType
import com.amazon.tv.util.Utils

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import org.greenrobot.eventbus.EventBus

/**
 * The two feature objects are read only during construction, to capture weblab names and
 * treatments. The metricalytics delegate receives every IMetricalytics call unchanged.
 */
class GridMetricalytics @Inject constructor(
    private val metricalytics: Metricalytics,
    private val eventBus: EventBus,
    private val analytics: Analytics,
    gridComposeFeature: HomeGridComposeFeature,
    burtonFeature: BurtonFeature,
    private val telemetryRepository: TelemetryRepository,
    private val gridLoadTracker: GridLoadTracker,
) : IMetricalytics {

    companion object {
        /**
         * Every debug and error log in this class uses this tag, and each log call first checks
         * Logger.isLogEnabled for the matching level.
         */
        private val TAG = Utils.safeTag(GridMetricalytics::class.java.simpleName)
    }

    /**
     * Time of the last snapshot queued by postSnapshot. It starts at 0, so the first call passes
     * the throttle whenever eventOrigTime is greater than postIntervalMs.
     */
    private var lastPostTimestamp: Long = 0

    /**
     * Root element that row and billboard elements are created under. It is set once by
     * initialize. While it is null, grid appear and disappear, row impressions, and billboard
     * impressions, clicks and selections are dropped.
     */
    private var gridAnalyticElement: AnalyticElement? = null
    /**
     * Item elements keyed by itemHash. An entry here means the item's appear has already been
     * tracked, so impressions are not repeated. Clicks and video events are only reported for
     * items found here. Entries are only ever added.
     */
    private val itemAnalyticElementMap = HashMap<Int, AnalyticElement>()
    /**
     * Row elements keyed by rowHash, filled by onRowImpression. Tile impressions and tile
     * selections need their row's entry as a parent, so they are dropped if the row impression has
     * not been handled yet.
     */
    private val rowAnalyticElementMap = HashMap<Int, AnalyticElement>()

    /**
     * Pairs grid appear with grid disappear. compareAndSet lets each be reported only when the
     * flag holds the opposite state, so two appears in a row send only one.
     */
    private var trackedAppear = AtomicBoolean(false)

    // region LTS Metadata

    private val gridWeblabName = gridComposeFeature.name
    /**
     * Treatments are converted to strings once, when this object is built.
     * appendWeblabInfoToMetadata then reuses these values for every event.
     */
    private val gridTreatmentValue = gridComposeFeature.lastTriggeredTreatment.toString()
    private val burtonWeblabName = burtonFeature.name
    private val burtonTreatmentValue = burtonFeature.lastTriggeredTreatment.toString()

    /**
     * Set by initialize. While it is null, postLTSEvent, sendSnapshot and onPostEmptySnapshot
     * return without submitting anything.
     */
    private var screenInfo: ScreenInfo? = null
    /**
     * Screen-level change time reported in every ScreenVisibilityChangeMetadata. Only
     * updateTimeStamps assigns it, so events carry 0 until onPostCurrentSnapshot has run once.
     */
    private var screenVisibilityChangedTsMs: Long = 0

    /**
     * Visibility state of one item within a snapshot. itemPosition is 1-based.
     * prevReportedVisibility holds what the last sent event said, and currVisibility holds the
     * current value. The timestamp records when currVisibility last changed.
     */
    data class ItemVisibilityMetadataContainer(
        val ref: String,
        val itemPosition: Int,
        var prevReportedVisibility: Float,
        var currVisibility: Float,
        var visibilityChangeTimeStamp: Long,
        val adManagerProps: ItemAdManagerProps,
    )

    /**
     * Visibility state of one row. currVisibility is the highest currVisibility among its items,
     * as computed by updateRowVisibility. rowPosition is 1-based, and the item map is keyed by
     * itemHash.
     */
    data class ListVisibilityMetadataContainer(
        private val ref: String,
        val rowPosition: Int,
        var prevReportedVisibility: Float,
        var currVisibility: Float,
        var visibilityChangeTimeStamp: Long,
        val adManagerProps: RowAdManagerProps,
        val rowName: String,
        val rowSize: Int,
        val itemVisibilityMetadataContainer: HashMap<Int, ItemVisibilityMetadataContainer>,
    )

    /**
     * Last snapshot that was sent, keyed by rowHash. onPostSnapshot replaces it.
     * onPostCurrentSnapshot and onPostEmptySnapshot re-send it. updateTimeStamps rewrites its
     * times in place.
     */
    private var prevSnapshot: HashMap<Int, ListVisibilityMetadataContainer> = HashMap()

    /**
     * Submits one telemetry event for a tile or billboard. SELECT builds a selection event, CLICK
     * builds a click event, and any other trigger type sends nothing. Nothing is sent without
     * screenInfo or with an empty screen label. Positions are converted from 0-based to 1-based:
     * containerPos 0 and itemPos 2 become list 1 and item 3.
     */
    private fun postLTSEvent(
        triggerEventType: TriggerEventType,
        row: Row,
        containerPos: Int,
        itemAdManagerProps: ItemAdManagerProps,
        itemPos: Int,
        additionalMetadata: MutableMap<Any?, Any?>,
        eventOrigTime: Long,
    ) {
        val screenInfo = screenInfo ?: return
        if (screenInfo.label.isEmpty()) return
        val rowAdManagerProps = row.rowMetadata.adManagerProps
        /**
         * Writes weblab_info into the caller's map. Callers pass a toMutableMap copy of their
         * merged metadata, so the map they later use for Props does not receive this key.
         */
        appendWeblabInfoToMetadata(additionalMetadata)
        /**
         * The selection event takes an extra elapsedRealtime argument, which the click event below
         * does not.
         */
        if (triggerEventType == TriggerEventType.SELECT) {
            telemetryRepository.submitMetric(
                ScreenListItemSelectionEvent(
                    ScreenMetadata(
                        screenInfo.screenType,
                        screenInfo.label,
                        screenInfo.screenHash,
                        null,
                    ),
                    ListMetadata(
                        rowAdManagerProps.listType,
                        row.rowMetadata.rowHeaderText,
                        row.items.size,
                        containerPos + 1, // listPosition starts from 1
                        row.rowMetadata.adManagerProps.rowHash,
                        rowAdManagerProps.additionalMetadata,
                    ),
                    ItemMetadata(
                        itemAdManagerProps.itemType,
                        null,
                        itemPos + 1, // itemPosition starts from 1
                        itemAdManagerProps.itemHash,
                        additionalMetadata,
                    ),
                    eventOrigTime,
                    SystemClock.elapsedRealtime(),
                ),
            )
        } else if (triggerEventType == TriggerEventType.CLICK) {
            telemetryRepository.submitMetric(
                ScreenListItemClickEvent(
                    ScreenMetadata(
                        screenInfo.screenType,
                        screenInfo.label,
                        screenInfo.screenHash,
                        null,
                    ),
                    ListMetadata(
                        rowAdManagerProps.listType,
                        row.rowMetadata.rowHeaderText,
                        row.items.size,
                        containerPos + 1, // listPosition starts from 1
                        row.rowMetadata.adManagerProps.rowHash,
                        rowAdManagerProps.additionalMetadata,
                    ),
                    ItemMetadata(
                        itemAdManagerProps.itemType,
                        null,
                        itemPos + 1,
                        itemAdManagerProps.itemHash,
                        additionalMetadata,
                    ),
                    eventOrigTime,
                ),
            )
        }
    }

    /**
     * Ref from the last successful initialize. Together with gridAnalyticElement, it turns
     * repeated initialize calls into no-ops.
     */
    private var screenRef: String? = null

    /**
     * Stores one string under weblab_info and replaces any earlier value. With names A and B and
     * treatments T1 and C, the string is ["A:T1","B:C"]. The in-projected type lets both
     * MutableMap<Any?, Any?> and MutableMap<String, Any> be passed.
     */
    private fun appendWeblabInfoToMetadata(additionalMetadata: MutableMap<in String, in String>) {
        additionalMetadata["weblab_info"] = listOf(
            "\"$gridWeblabName:$gridTreatmentValue\"",
            "\"$burtonWeblabName:$burtonTreatmentValue\"",
        ).joinToString(",", "[", "]")
    }

    /**
     * Records one item under its row's entry, so addRowToSnapshot must already have run for that
     * rowHash. If it has not, the item is skipped silently. The stored position is 1-based.
     * prevReportedVisibility starts at 0, and snapshotPreCleanup later overwrites it for items
     * already seen. A repeated itemHash overwrites the earlier item.
     */
    private fun addItemToSnapshot(
        snapshot: HashMap<Int, ListVisibilityMetadataContainer>,
        row: Row,
        ref: String,
        itemAdManagerProps: ItemAdManagerProps,
        itemPosition: Int,
        currVisibility: Float,
        eventOrigTime: Long,
    ) {
        val rowAdManagerProps = row.rowMetadata.adManagerProps
        val snapshotEntry = snapshot[rowAdManagerProps.rowHash] ?: return
        val itemMap = snapshotEntry.itemVisibilityMetadataContainer
        itemMap[itemAdManagerProps.itemHash] = ItemVisibilityMetadataContainer(
            ref = ref,
            itemPosition = itemPosition + 1,
            prevReportedVisibility = 0f,
            currVisibility = currVisibility,
            visibilityChangeTimeStamp = eventOrigTime,
            adManagerProps = itemAdManagerProps,
        )
    }

    /**
     * Creates or replaces the row entry for this rowHash, with both visibilities at 0 and an empty
     * item map. updateRowVisibility sets currVisibility once the items are added. A rowPosition of
     * 0 is stored as 1.
     */
    private fun addRowToSnapshot(
        snapshot: HashMap<Int, ListVisibilityMetadataContainer>,
        row: Row,
        rowPosition: Int,
        eventOrigTime: Long,
    ) {
        snapshot[row.rowMetadata.adManagerProps.rowHash] =
            ListVisibilityMetadataContainer(
                ref = row.rowMetadata.key,
                rowPosition = rowPosition + 1,
                prevReportedVisibility = 0f,
                currVisibility = 0f,
                visibilityChangeTimeStamp = eventOrigTime,
                adManagerProps = row.rowMetadata.adManagerProps,
                rowName = row.rowMetadata.rowHeaderText,
                rowSize = row.items.size,
                itemVisibilityMetadataContainer = hashMapOf(),
            )
    }

    /**
     * Sets the row's visibility to its highest item visibility. For example, items at 0.4, 1.0 and
     * 0.7 give 1.0. The scan starts at 0, so a row with no items, or only zero items, stays at 0.
     * The timestamp moves only when the value actually changes.
     */
    private fun updateRowVisibility(
        snapshot: HashMap<Int, ListVisibilityMetadataContainer>,
        row: Row,
        eventOrigTime: Long,
    ) {
        val rowAdManagerProps = row.rowMetadata.adManagerProps
        val snapshotEntry = snapshot[rowAdManagerProps.rowHash] ?: return
        val itemMap = snapshotEntry.itemVisibilityMetadataContainer
        var maxItemVisibility = 0f
        for (itemEntry in itemMap) {
            if (itemEntry.value.currVisibility > maxItemVisibility) {
                maxItemVisibility = itemEntry.value.currVisibility
            }
        }
        if (maxItemVisibility != snapshotEntry.currVisibility) {
            snapshotEntry.currVisibility = maxItemVisibility
            snapshotEntry.visibilityChangeTimeStamp = eventOrigTime
        }
    }

    /**
     * Stamps the screen and every row and item in prevSnapshot with one time. A re-sent snapshot
     * then reads as if everything changed at that moment.
     */
    private fun updateTimeStamps(
        eventOrigTime: Long,
    ) {
        screenVisibilityChangedTsMs = eventOrigTime
        for (snapshotEntry in prevSnapshot) {
            snapshotEntry.value.visibilityChangeTimeStamp = eventOrigTime
            val itemMap = snapshotEntry.value.itemVisibilityMetadataContainer
            for (itemEntry in itemMap) {
                itemEntry.value.visibilityChangeTimeStamp = eventOrigTime
            }
        }
    }

    /**
     * Extracts the ad-related fields from the merged metadata through LTSUtil and applies them to
     * the given Props. These Props belong to the item's analyticsProps, so the values stay on that
     * object.
     */
    private fun setAdMetadataFieldsToProps(additionalMetadata: Map<*, *>, props: Props) {
        val adMetadataFields = LTSUtil.getAdMetadataFields(additionalMetadata)
        adMetadataFields.setAdMetadataFieldsToProps(props)
    }

    /**
     * Reconciles a new snapshot with prevSnapshot before it is sent. Rows and items that
     * disappeared but were still non-zero in the last report are carried into the new snapshot
     * with currVisibility 0, so the event shows them dropping. Rows and items that stayed take
     * their previous currVisibility as prevReportedVisibility. For example, a row sent at 1.0 and
     * now absent is sent as 1.0 to 0. On the next round it is 0 to 0 and is left out.
     */
    private fun snapshotPreCleanup(snapshot: HashMap<Int, ListVisibilityMetadataContainer>, timestamp: Long) {
        // The keys are rowHash values, not string refs.
        val removedRefs = prevSnapshot.keys - snapshot.keys
        for (ref in removedRefs) {
            val removedWindowEntry = prevSnapshot[ref] ?: continue
            // Entries already reported as 0 with a current value of 0 have nothing left to report,
            // so they are not carried forward.
            if (removedWindowEntry.currVisibility == 0f && removedWindowEntry.prevReportedVisibility == 0f) continue
            removedWindowEntry.currVisibility = 0f
            removedWindowEntry.visibilityChangeTimeStamp = timestamp
            val removedWindowItemMap = removedWindowEntry.itemVisibilityMetadataContainer
            for (itemEntry in removedWindowItemMap) {
                itemEntry.value.currVisibility = 0f
                itemEntry.value.visibilityChangeTimeStamp = timestamp
            }
            // The old container object itself moves into the new snapshot, so prevSnapshot and the
            // new snapshot share it until prevSnapshot is replaced.
            snapshot[ref] = removedWindowEntry
        }
        // The removed rows were just inserted into snapshot, so they now appear in the
        // intersection. Subtracting them keeps them from being treated as rows that stayed, which
        // would overwrite their prevReportedVisibility with 0.
        val stayedRefs = prevSnapshot.keys.intersect(snapshot.keys) - removedRefs
        for (ref in stayedRefs) {
            val prevWindowEntry = prevSnapshot[ref] ?: continue
            val windowEntry = snapshot[ref] ?: continue
            // New rows keep the 0 given by addRowToSnapshot, so their first event reports a change
            // from 0.
            windowEntry.prevReportedVisibility = prevWindowEntry.currVisibility
            val prevWindowItemMap = prevSnapshot[ref]?.itemVisibilityMetadataContainer ?: continue
            val windowItemMap = snapshot[ref]?.itemVisibilityMetadataContainer ?: continue
            // The same carry-forward rule as for rows, applied to the items of a row that is still
            // visible.
            val removedItemRefs = prevWindowItemMap.keys - windowItemMap.keys
            for (removedItemRef in removedItemRefs) {
                val removedWindowItemEntry = prevWindowItemMap[removedItemRef] ?: continue
                if (removedWindowItemEntry.currVisibility == 0f && removedWindowItemEntry.prevReportedVisibility == 0f) continue
                removedWindowItemEntry.currVisibility = 0f
                removedWindowItemEntry.visibilityChangeTimeStamp = timestamp
                windowItemMap[removedItemRef] = removedWindowItemEntry
            }
            // Items carried forward were just put into windowItemMap, so they are subtracted here
            // for the same reason as the rows above.
            val stayedItemRefs = prevWindowItemMap.keys.intersect(windowItemMap.keys) - removedItemRefs
            for (stayedItemRef in stayedItemRefs) {
                val prevWindowItemEntry = prevWindowItemMap[stayedItemRef] ?: break
                val windowItemEntry = windowItemMap[stayedItemRef] ?: break
                windowItemEntry.prevReportedVisibility = prevWindowItemEntry.currVisibility
            }
        }
    }

    /**
     * After sending, every prevReportedVisibility is set to its currVisibility. The next diff and
     * any re-send then start from what was just reported.
     */
    private fun snapshotPostCleanup(snapshot: HashMap<Int, ListVisibilityMetadataContainer>) {
        for (entry in snapshot) {
            entry.value.prevReportedVisibility = entry.value.currVisibility
            val itemMap = entry.value.itemVisibilityMetadataContainer
            for (itemEntry in itemMap) {
                itemEntry.value.prevReportedVisibility = itemEntry.value.currVisibility
            }
        }
    }

    /**
     * Submits one ScreenVisibilityEvent covering every row and item in the snapshot. Row-level
     * values come straight from the containers. Each item's metadata is merged with its row's
     * metadata. Nothing is sent without screenInfo.
     */
    private fun sendSnapshot(snapshot: HashMap<Int, ListVisibilityMetadataContainer>) {
        val screenInfo = screenInfo ?: return
        val screenName = screenInfo.label
        // Starts at the current time and is lowered to the earliest item change time. For items
        // changed at 1000 and 1200, with the clock at 1500, the result is 1000. Row timestamps are
        // not considered.
        var eventOrigTime = System.currentTimeMillis()
        val listVisibilityMetadata = mutableListOf<ListVisibilityChangeMetadata>()
        val additionalMetadata: MutableMap<String, Any> = mutableMapOf()
        appendWeblabInfoToMetadata(additionalMetadata)
        for (entry in snapshot) {
            val itemVisibilityMetadata = mutableListOf<ItemVisibilityChangeMetadata>()
            for (itemMetadata in entry.value.itemVisibilityMetadataContainer) {
                val mergedAdditionalMetadata = LTSUtil.mergeAdditionalMetadata(
                    itemMetadata.value.ref,
                    itemMetadata.value.adManagerProps.additionalMetadata,
                    entry.value.adManagerProps.additionalMetadata,
                )
                itemVisibilityMetadata.add(
                    ItemVisibilityChangeMetadata(
                        null,
                        itemMetadata.value.adManagerProps.itemType,
                        itemMetadata.value.itemPosition,
                        itemMetadata.value.prevReportedVisibility,
                        itemMetadata.value.currVisibility,
                        itemMetadata.value.visibilityChangeTimeStamp,
                        itemMetadata.value.adManagerProps.itemHash,
                        mergedAdditionalMetadata,
                        SystemClock.elapsedRealtime(),
                    ),
                )
                if (itemMetadata.value.visibilityChangeTimeStamp < eventOrigTime) {
                    eventOrigTime = itemMetadata.value.visibilityChangeTimeStamp
                }
            }
            listVisibilityMetadata.add(
                ListVisibilityChangeMetadata(
                    entry.value.adManagerProps.listType,
                    entry.value.rowName,
                    entry.value.rowSize,
                    entry.value.rowPosition,
                    entry.value.prevReportedVisibility,
                    entry.value.currVisibility,
                    entry.value.visibilityChangeTimeStamp,
                    entry.value.adManagerProps.rowHash,
                    entry.value.adManagerProps.additionalMetadata,
                    itemVisibilityMetadata,
                    SystemClock.elapsedRealtime(),
                ),
            )
        }
        // Screen-level values passed here are 0 then 1, the reverse of the 1 then 0 in
        // onPostEmptySnapshot. The screen time comes from screenVisibilityChangedTsMs.
        val metric = ScreenVisibilityEvent(
            ScreenVisibilityChangeMetadata(
                listVisibilityMetadata.toList(),
                screenInfo.screenType,
                screenName,
                screenInfo.screenHash,
                additionalMetadata,
                0f,
                1f,
                screenVisibilityChangedTsMs,
            ),
            System.currentTimeMillis(),
            eventOrigTime,
            SystemClock.elapsedRealtime(),
        )
        val s = metric
        val u = metric
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "sendSnapshot")
        }
        telemetryRepository.submitMetric(metric)
    }

    // endregion

    private fun trackBillboardButtonImpressions(
        billboardAnalyticElement: AnalyticElement,
        billboard: GridItem.Billboard,
    ) {
        // Each button becomes a child of the billboard element, at its 0-based index. Its props
        // get the ad fields merged from the button and the billboard. Buttons are not stored in
        // itemAnalyticElementMap, so callers invoke this only when the billboard element is first
        // created.
        billboard.buttons.forEachIndexed { index, button ->
            val analyticElement = createAnalyticElement(
                analyticElement = billboardAnalyticElement,
                label = button.analyticsProps.analyticElementName,
                position = index,
            )
            val props = button.analyticsProps.props
            val mergedAdditionalMetadata =
                LTSUtil.mergeAdditionalMetadata(
                    button.text,
                    button.adManagerProps.additionalMetadata,
                    billboard.adManagerProps.additionalMetadata,
                )
            setAdMetadataFieldsToProps(
                additionalMetadata = mergedAdditionalMetadata,
                props = props,
            )
            analytics.trackAppear(analyticElement, props)
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackBillboardButtonImpression")
            }
        }
    }

    /**
     * Queue between callers and processMetricEvents, holding up to 64 events. Every sender uses
     * trySend and ignores the result, so an event sent while 64 are waiting is not queued.
     */
    private val metricEventChannel = Channel<MetricEvent>(64)

    /**
     * Every IMetricalytics call, here and at the end of the class, is forwarded to metricalytics
     * unchanged.
     */
    override fun emit(metric: MetricDef, value: Long?) {
        metricalytics.emit(metric, value)
    }

    /**
     * Creates a child of the given element with this label and position.
     */
    private fun createAnalyticElement(
        analyticElement: AnalyticElement,
        label: String,
        position: Int,
    ): AnalyticElement {
        val childElement = analyticElement.createChild(label, position)
        return childElement
    }

    /**
     * Builds a fresh snapshot from the currently visible rows and items. It runs on the caller's
     * thread inside postSnapshot, and it touches only the map it creates. Rows whose key
     * getRowWithKey cannot find are skipped. If a visible row is found at index 2 and its item at
     * index 0 is 0.5 visible, the row gets position 3 and the item gets position 1 at 0.5.
     */
    fun generateSnapshot(gridData: GridData.LoadSuccess, visibleItemsSnapshot: VisibleItemsSnapshot, eventOrigTime: Long):
        HashMap<Int, ListVisibilityMetadataContainer> {
            val snapshot = HashMap<Int, ListVisibilityMetadataContainer>()
            // rowIndex selects that row's visible items, while the stored position comes from the
            // index getRowWithKey returns. A row with no visible-item entry is still recorded, at
            // visibility 0.
            visibleItemsSnapshot.visibleRows.map { Pair(it.rowIndex, it.key) }.forEach { (rowIndex, rowRef) ->
                getRowWithKey(rowRef, gridData)?.let { (row, indexInRow) ->
                    addRowToSnapshot(snapshot, row, indexInRow, eventOrigTime)
                    // Each visible item is matched to the row's item list by key, and the first
                    // match wins. Only Tile and Billboard items are recorded. Unmatched keys and
                    // other item kinds are ignored.
                    visibleItemsSnapshot.visibleItems[rowIndex]?.forEach { itemState ->
                        row.items.withIndex().find { it.value?.key == itemState.key }?.let { (indexInList, item) ->
                            when (item) {
                                is GridItem.Tile -> {
                                    addItemToSnapshot(
                                        snapshot = snapshot,
                                        row = row,
                                        ref = item.key,
                                        itemAdManagerProps = item.adManagerProps,
                                        itemPosition = indexInList,
                                        currVisibility = itemState.visibility,
                                        eventOrigTime = eventOrigTime,
                                    )
                                }

                                is GridItem.Billboard -> {
                                    addItemToSnapshot(
                                        snapshot = snapshot,
                                        row = row,
                                        ref = item.key,
                                        itemAdManagerProps = item.adManagerProps,
                                        itemPosition = indexInList,
                                        currVisibility = itemState.visibility,
                                        eventOrigTime = eventOrigTime,
                                    )
                                }

                                else -> {}
                            }
                        }
                    }
                    // Runs after the row's items are added, so the row takes the maximum of their
                    // visibilities.
                    updateRowVisibility(snapshot, row, eventOrigTime)
                }
            }
            return snapshot
        }

    /**
     * Video events for the mini-details player. itemHash must match an element already in
     * itemAnalyticElementMap, otherwise the event is only logged as an error.
     */
    sealed class MiniDetailsVideoEvent : MetricEvent() {
        data class MiniDetailsVideoComplete(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
        data class MiniDetailsVideoError(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
        data class MiniDetailsVideoPause(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
        data class MiniDetailsVideoResume(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
        data class MiniDetailsVideoStart(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
        data class MiniDetailsVideoStop(val itemHash: Int, val props: Props) : MiniDetailsVideoEvent()
    }

    /**
     * Event types carried through metricEventChannel. Each type maps to exactly one branch in
     * onMetricEvent.
     */
    sealed class MetricEvent {
        class ItemClicked(val container: Row, val containerPos: Int, val gridItem: GridItem, val itemPos: Int, val isFarfield: Boolean) :
            MetricEvent()
        class ItemImpression(val container: Row, val gridItem: GridItem, val position: Int) : MetricEvent()
        /**
         * The constructor takes itemPos before containerPos, the opposite of ItemClicked, and
         * trackItemSelection swaps its arguments to match.
         */
        class ItemSelection(val container: Row, val gridItem: GridItem, val itemPos: Int, val containerPos: Int) : MetricEvent()
        class RowImpression(val row: Row, val rowPosition: Int) : MetricEvent()
        /**
         * Holds a snapshot already built on the caller's thread, plus the time used to stamp rows
         * and items that have dropped out.
         */
        data class PostSnapshot(
            val snapshot: HashMap<Int, ListVisibilityMetadataContainer>,
            val timeStamp: Long,
        ) : MetricEvent()
        /**
         * Reports every previously visible row and item as going to 0.
         */
        object PostEmptySnapshot : MetricEvent()
        /**
         * Re-sends the last snapshot with all times set to now.
         */
        object PostCurrentSnapshot : MetricEvent()
    }

    /**
     * Screen identity attached to every telemetry event. label must be non-empty for click and
     * selection events to be sent.
     */
    data class ScreenInfo(val label: String, val screenType: ScreenType, val screenHash: Int)

    // region function
    fun initialize(
        props: Props,
        screenHash: Int,
        ref: String,
        label: String,
        tag: String,
        trackingApplication: String?,
        refMarker: String?,
        destinationId: String?,
        trackingElement: String?,
    ) {
        /**
         * gridAnalyticElement is only assigned below and never cleared, so only the first call
         * configures this object. Later calls return here, even with a different ref.
         */
        if (screenRef == ref || gridAnalyticElement != null) return
        /**
         * The new root element has not been reported yet, so the next trackGridAppear must go
         * through.
         */
        trackedAppear.set(false)
        /**
         * These values are written into the caller's Props. initialize does not keep props.
         */
        if (refMarker != null) props.put("refMarker", refMarker)
        if (destinationId != null) props.put("destinationId", destinationId)
        screenRef = ref
        val screenType = ScreenTagToTypeMapper.getScreenType(tag).or(ScreenType.TAB) // tab is used as default
        this@GridMetricalytics.screenInfo = ScreenInfo(label, screenType, screenHash)
        /**
         * Both branches name the element from trackingElement, or BrowseScreen if it is null. Only
         * the first also passes the tracking application, null and -1.
         */
        gridAnalyticElement = if (trackingApplication != null) {
            val name = trackingElement ?: "BrowseScreen"
            AnalyticElement(trackingApplication, name, null, -1)
        } else {
            val name = trackingElement ?: "BrowseScreen"
            AnalyticElement(
                name,
            )
        }
    }
    /**
     * Runs on the caller's thread, not through the channel. It reports appear only on the
     * false-to-true transition, so repeated calls send one appear until trackGridDisappear resets
     * the flag.
     */
    fun trackGridAppear(props: Props) {
        gridAnalyticElement ?: return
        if (trackedAppear.compareAndSet(false, true)) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackGridAppear")
            }
            analytics.trackAppear(gridAnalyticElement, props)
        }
    }

    /**
     * Reports disappear only after a tracked appear, and always with empty Props.
     */
    fun trackGridDisappear() {
        gridAnalyticElement ?: return
        if (trackedAppear.compareAndSet(true, false)) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "trackDisappear")
            }
            analytics.trackDisappear(gridAnalyticElement, Props())
        }
    }

    /**
     * Queued for onItemImpression.
     */
    fun trackItemImpression(gridItem: GridItem, container: Row, position: Int) {
        metricEventChannel.trySend(MetricEvent.ItemImpression(container, gridItem, position))
    }

    /**
     * Tiles need their row's element from an earlier row impression, and are dropped without one.
     * Billboards are parented to the grid root instead. Each item's appear is tracked once per
     * itemHash, then stored. Only tiles get ad metadata on their props. A new billboard also
     * reports its buttons.
     */
    private fun onItemImpression(impression: MetricEvent.ItemImpression) {
        when (val item = impression.gridItem) {
            is GridItem.Tile -> {
                val containerAnalyticElement = rowAnalyticElementMap[impression.container.rowMetadata.adManagerProps.rowHash] ?: return
                itemAnalyticElementMap[item.adManagerProps.itemHash]?.let { return }
                val mergedAdditionalMetadata =
                    LTSUtil.mergeAdditionalMetadata(
                        item.key,
                        item.adManagerProps.additionalMetadata,
                        impression.container.rowMetadata.adManagerProps.additionalMetadata,
                    )
                val props = item.analyticsProps.props
                setAdMetadataFieldsToProps(
                    additionalMetadata = mergedAdditionalMetadata,
                    props = props,
                )
                val analyticElement =
                    createAnalyticElement(
                        analyticElement = containerAnalyticElement,
                        label = item.analyticsProps.analyticElementName,
                        position = impression.position,
                    )
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackTileImpression")
                }
                analytics.trackAppear(analyticElement, props)
                itemAnalyticElementMap[item.adManagerProps.itemHash] = analyticElement
            }
            is GridItem.Billboard -> {
                val containerAnalyticElement = gridAnalyticElement ?: return
                itemAnalyticElementMap[item.adManagerProps.itemHash]?.let { return }
                val props = item.analyticsProps.props
                val analyticElement =
                    createAnalyticElement(
                        analyticElement = containerAnalyticElement,
                        label = item.analyticsProps.analyticElementName,
                        position = impression.position,
                    )
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "trackBillboardImpression")
                }
                analytics.trackAppear(analyticElement, props)
                itemAnalyticElementMap[item.adManagerProps.itemHash] = analyticElement
                trackBillboardButtonImpressions(analyticElement, item)
            }
            else -> {}
        }
    }

    /**
     * Creates a row element once per rowHash under the grid root, at the given position unchanged,
     * and reports its appear. Later impressions of the same row are ignored.
     */
    private fun onRowImpression(impression: MetricEvent.RowImpression) {
        val row = impression.row
        val rowPosition = impression.rowPosition
        val gridAnalyticElement = gridAnalyticElement ?: return
        if (rowAnalyticElementMap[row.rowMetadata.adManagerProps.rowHash] != null) return
        val rowAnalyticElement =
            createAnalyticElement(gridAnalyticElement, row.rowMetadata.analyticsProps.analyticElementName, rowPosition)
        rowAnalyticElementMap[row.rowMetadata.adManagerProps.rowHash] = rowAnalyticElement
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackRowAppear")
        analytics.trackAppear(rowAnalyticElement, row.rowMetadata.analyticsProps.props)
    }

    /**
     * Queued for onRowImpression. The row must be handled before its tiles, or tile impressions
     * are dropped.
     */
    fun trackRowImpression(row: Row, position: Int) {
        metricEventChannel.trySend(MetricEvent.RowImpression(row, position))
    }

    /**
     * isFarfield defaults to false, which reports REMOTE as the navigation method.
     */
    fun trackItemClicked(container: Row, containerPosition: Int, gridItem: GridItem, itemPosition: Int, isFarfield: Boolean = false) {
        metricEventChannel.trySend(MetricEvent.ItemClicked(container, containerPosition, gridItem, itemPosition, isFarfield))
    }

    /**
     * The telemetry click is sent whenever screenInfo allows it, before any analytics check. The
     * analytics click is sent only if the item's appear was tracked earlier; otherwise the method
     * returns after the telemetry event. Only tiles get ad metadata applied to their props.
     */
    private fun onItemClicked(clicked: MetricEvent.ItemClicked) {
        when (val item = clicked.gridItem) {
            is GridItem.Tile -> {
                val mergedAdditionalMetadata =
                    LTSUtil.mergeAdditionalMetadata(
                        clicked.gridItem.key,
                        item.adManagerProps.additionalMetadata,
                        clicked.container.rowMetadata.adManagerProps.additionalMetadata,
                    )
                // Post LTS Event for Tile Click+++
                postLTSEvent(
                    TriggerEventType.CLICK,
                    row = clicked.container,
                    containerPos = clicked.containerPos,
                    itemAdManagerProps = item.adManagerProps,
                    itemPos = clicked.itemPos,
                    additionalMetadata = mergedAdditionalMetadata.toMutableMap(),
                    eventOrigTime = System.currentTimeMillis(),
                )
                // Post LTS Event for Tile Click ---
                val analyticElement = itemAnalyticElementMap[item.adManagerProps.itemHash] ?: return
                val props = item.analyticsProps.props
                setAdMetadataFieldsToProps(
                    additionalMetadata = mergedAdditionalMetadata,
                    props = props,
                )
                // FF_VOICE marks far-field voice clicks, and every other click is REMOTE. The key
                // is written into the item's stored Props object.
                props.put("navMethod", if (clicked.isFarfield) "FF_VOICE" else "REMOTE")
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackTileClicked")
                this.analytics.trackClick(analyticElement, props)
            }
            is GridItem.Billboard -> {
                val mergedAdditionalMetadata =
                    LTSUtil.mergeAdditionalMetadata(
                        clicked.gridItem.key,
                        item.adManagerProps.additionalMetadata,
                        clicked.container.rowMetadata.adManagerProps.additionalMetadata,
                    )
                // Post LTS Event for Billboard Click+++
                postLTSEvent(
                    TriggerEventType.CLICK,
                    row = clicked.container,
                    containerPos = clicked.containerPos,
                    itemAdManagerProps = item.adManagerProps,
                    itemPos = clicked.itemPos,
                    additionalMetadata = mergedAdditionalMetadata.toMutableMap(),
                    eventOrigTime = System.currentTimeMillis(),
                )
                // Post LTS Event for Billboard Click ---
                val analyticElement = itemAnalyticElementMap[item.adManagerProps.itemHash] ?: return
                val props = item.analyticsProps.props
                props.put("navMethod", if (clicked.isFarfield) "FF_VOICE" else "REMOTE")
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackBillboardClicked")
                this.analytics.trackClick(analyticElement, props)
            }
            else -> {}
        }
    }

    /**
     * Arguments are passed in ItemSelection's order, which puts itemPosition before
     * containerPosition.
     */
    fun trackItemSelection(container: Row, containerPosition: Int, gridItem: GridItem, itemPosition: Int) {
        metricEventChannel.trySend(MetricEvent.ItemSelection(container, gridItem, itemPosition, containerPosition))
    }

    /**
     * Sends a telemetry selection event, then an analytics focus. If the item has no element yet,
     * one is created and its appear is reported first, so focus never arrives for an element
     * without an appear. Tiles need both the root and their row's element. Billboards need only
     * the root, and on first sight they also report their buttons.
     */
    private fun onItemSelection(selection: MetricEvent.ItemSelection) {
        when (val item = selection.gridItem) {
            is GridItem.Tile -> {
                val mergedAdditionalMetadata =
                    LTSUtil.mergeAdditionalMetadata(
                        selection.gridItem.key,
                        item.adManagerProps.additionalMetadata,
                        selection.container.rowMetadata.adManagerProps.additionalMetadata,
                    )
                // Post LTS Event for Tile Selection +++
                postLTSEvent(
                    TriggerEventType.SELECT,
                    row = selection.container,
                    containerPos = selection.containerPos,
                    itemAdManagerProps = item.adManagerProps,
                    itemPos = selection.itemPos,
                    additionalMetadata = mergedAdditionalMetadata.toMutableMap(),
                    eventOrigTime = System.currentTimeMillis(),
                )
                // Post LTS Event for Tile Selection ---
                gridAnalyticElement ?: return
                val parentAnalyticElement = rowAnalyticElementMap[selection.container.rowMetadata.adManagerProps.rowHash] ?: return
                val props = item.analyticsProps.props
                setAdMetadataFieldsToProps(
                    additionalMetadata = mergedAdditionalMetadata,
                    props = props,
                )
                val analyticElement = itemAnalyticElementMap[item.adManagerProps.itemHash]
                    ?: createAnalyticElement(parentAnalyticElement, item.analyticsProps.analyticElementName, selection.itemPos)
                // The map is checked before the store below, so appear is sent only for an element
                // created just now.
                if (itemAnalyticElementMap[item.adManagerProps.itemHash] == null) {
                    analytics.trackAppear(analyticElement, props)
                }
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackTileSelected")
                analytics.trackFocus(analyticElement, props)
                itemAnalyticElementMap[item.adManagerProps.itemHash] = analyticElement
            }
            is GridItem.Billboard -> {
                val mergedAdditionalMetadata =
                    LTSUtil.mergeAdditionalMetadata(
                        selection.gridItem.key,
                        item.adManagerProps.additionalMetadata,
                        selection.container.rowMetadata.adManagerProps.additionalMetadata,
                    )
                // Post LTS Event for Billboard Selection +++
                postLTSEvent(
                    TriggerEventType.SELECT,
                    row = selection.container,
                    containerPos = selection.containerPos,
                    itemAdManagerProps = item.adManagerProps,
                    itemPos = selection.itemPos,
                    additionalMetadata = mergedAdditionalMetadata.toMutableMap(),
                    eventOrigTime = System.currentTimeMillis(),
                )
                // Post LTS Event for Billboard Selection ---
                val parentAnalyticElement = gridAnalyticElement ?: return
                val props = item.analyticsProps.props
                val analyticElement = itemAnalyticElementMap[item.adManagerProps.itemHash]
                    ?: createAnalyticElement(parentAnalyticElement, item.analyticsProps.analyticElementName, selection.itemPos)
                if (itemAnalyticElementMap[item.adManagerProps.itemHash] == null) {
                    analytics.trackAppear(analyticElement, props)
                    trackBillboardButtonImpressions(analyticElement, item)
                }
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "trackBillboardSelected")
                analytics.trackFocus(analyticElement, item.analyticsProps.props)
                itemAnalyticElementMap[item.adManagerProps.itemHash] = analyticElement
            }
            else -> {}
        }
    }

    /**
     * Queued. The handler re-sends prevSnapshot without building a new one.
     */
    fun postCurrentSnapshot(
    ) {
        metricEventChannel.trySend(MetricEvent.PostCurrentSnapshot)
    }

    /**
     * Posts only if more than postIntervalMs has passed since the last post. With an interval of
     * 1000 and a last post at 5000, an event at 6000 is skipped and one at 6001 is posted. The
     * snapshot is built here on the caller's thread. The timestamp advances even if trySend fails.
     */
    fun postSnapshot(visibleItemsSnapshot: VisibleItemsSnapshot, gridData: GridData.LoadSuccess, eventOrigTime: Long, postIntervalMs: Long) {
        if (eventOrigTime > lastPostTimestamp + postIntervalMs) {
            val snapshot: HashMap<Int, ListVisibilityMetadataContainer> = generateSnapshot(gridData, visibleItemsSnapshot, eventOrigTime)
            metricEventChannel.trySend(MetricEvent.PostSnapshot(snapshot, eventOrigTime))
            lastPostTimestamp = eventOrigTime
        }
    }

    /**
     * Queued for onPostEmptySnapshot.
     */
    fun postEmptySnapshot() {
        metricEventChannel.trySend(MetricEvent.PostEmptySnapshot)
    }

    /**
     * Queued and handled in send order with the other events.
     */
    fun postMiniDetailsVideoEvent(miniDetailsVideoEvent: MiniDetailsVideoEvent) {
        metricEventChannel.trySend(miniDetailsVideoEvent)
    }

    /**
     * Suspends while it handles each queued event in turn, which keeps the handlers from running
     * concurrently. When the collecting coroutine is cancelled, consumeEach cancels the channel,
     * and later trySend calls fail.
     */
    suspend fun processMetricEvents() {
        metricEventChannel.consumeEach { event ->
            onMetricEvent(event)
        }
    }

    /**
     * The when covers every MetricEvent subtype, including the video events nested in
     * MiniDetailsVideoEvent.
     */
    private fun onMetricEvent(event: MetricEvent) {
        when (event) {
            is MetricEvent.ItemClicked -> onItemClicked(event)
            is MetricEvent.ItemImpression -> onItemImpression(event)
            is MetricEvent.ItemSelection -> onItemSelection(event)
            is MetricEvent.RowImpression -> onRowImpression(event)
            is MetricEvent.PostCurrentSnapshot -> onPostCurrentSnapshot()
            is MetricEvent.PostSnapshot -> onPostSnapshot(event.snapshot, event.timeStamp)
            is MetricEvent.PostEmptySnapshot -> onPostEmptySnapshot()
            is MiniDetailsVideoEvent.MiniDetailsVideoComplete -> onMiniDetailsVideoComplete(event)
            is MiniDetailsVideoEvent.MiniDetailsVideoError -> onMiniDetailsVideoError(event)
            is MiniDetailsVideoEvent.MiniDetailsVideoPause -> onMiniDetailsVideoPause(event)
            is MiniDetailsVideoEvent.MiniDetailsVideoResume -> onMiniDetailsVideoResume(event)
            is MiniDetailsVideoEvent.MiniDetailsVideoStart -> onMiniDetailsVideoStart(event)
            is MiniDetailsVideoEvent.MiniDetailsVideoStop -> onMiniDetailsVideoStop(event)
        }
    }

    /**
     * After snapshotPostCleanup, each entry's prevReportedVisibility already equals its
     * currVisibility, so this reports unchanged visibilities. updateTimeStamps reads the clock
     * before sendSnapshot does, so the event's origin time is that earlier reading, or the current
     * time if prevSnapshot has no items.
     */
    private fun onPostCurrentSnapshot() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "postCurrentSnapshot")
        }
        updateTimeStamps(System.currentTimeMillis())
        sendSnapshot(prevSnapshot)
    }

    /**
     * Reports the screen going from 1 to 0, and every row and item in prevSnapshot going from its
     * last reported value to 0. A Home label is renamed OnStop. prevSnapshot is not changed, so
     * the next onPostSnapshot still diffs against it. LTSUtil.cleanUp runs after the metric is
     * submitted.
     */
    private fun onPostEmptySnapshot() {
        val screenInfo = screenInfo ?: return
        var screenName = screenInfo.label
        if (screenName.isNotEmpty() && screenName == "Home") {
            screenName = "OnStop"
        }
        val listVisibilityMetadata = mutableListOf<ListVisibilityChangeMetadata>()
        val additionalMetadata: MutableMap<String, Any> = mutableMapOf()
        appendWeblabInfoToMetadata(additionalMetadata)
        for (entry in prevSnapshot) {
            val itemVisibilityMetadata = mutableListOf<ItemVisibilityChangeMetadata>()
            for (itemMetadata in entry.value.itemVisibilityMetadataContainer) {
                val mergedAdditionalMetadata = LTSUtil.mergeAdditionalMetadata(
                    itemMetadata.value.ref,
                    itemMetadata.value.adManagerProps.additionalMetadata,
                    entry.value.adManagerProps.additionalMetadata,
                )
                itemVisibilityMetadata.add(
                    ItemVisibilityChangeMetadata(
                        null,
                        itemMetadata.value.adManagerProps.itemType,
                        itemMetadata.value.itemPosition,
                        itemMetadata.value.prevReportedVisibility,
                        0f,
                        itemMetadata.value.visibilityChangeTimeStamp,
                        itemMetadata.value.adManagerProps.itemHash,
                        mergedAdditionalMetadata,
                        SystemClock.elapsedRealtime(),
                    ),
                )
            }
            listVisibilityMetadata.add(
                ListVisibilityChangeMetadata(
                    entry.value.adManagerProps.listType,
                    entry.value.rowName,
                    entry.value.rowSize,
                    entry.value.rowPosition,
                    entry.value.prevReportedVisibility,
                    0f,
                    entry.value.visibilityChangeTimeStamp,
                    entry.value.adManagerProps.rowHash,
                    entry.value.adManagerProps.additionalMetadata,
                    itemVisibilityMetadata,
                    SystemClock.elapsedRealtime(),
                ),
            )
        }
        val metric = ScreenVisibilityEvent(
            ScreenVisibilityChangeMetadata(
                listVisibilityMetadata.toList(),
                screenInfo.screenType,
                screenName,
                screenInfo.screenHash,
                additionalMetadata,
                1f,
                0f,
                screenVisibilityChangedTsMs,
            ),
            System.currentTimeMillis(),
            System.currentTimeMillis(),
            SystemClock.elapsedRealtime(),
        )
        val s = metric
        val u = metric
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, "postEmptySnapshot")
        }
        telemetryRepository.submitMetric(metric)
        LTSUtil.cleanUp()
    }

    /**
     * The order matters. Pre-cleanup needs the old prevSnapshot to fill in prevReportedVisibility.
     * Sending must come before post-cleanup, or every event would show prev equal to current. Only
     * then does this snapshot become the baseline.
     */
    private fun onPostSnapshot(snapshot: HashMap<Int, ListVisibilityMetadataContainer>, eventOrigTime: Long) {
        snapshotPreCleanup(snapshot, eventOrigTime)
        sendSnapshot(snapshot)
        snapshotPostCleanup(snapshot)
        prevSnapshot = snapshot
    }

    /**
     * Each video handler looks up the item element that an impression or selection stored. With no
     * element, it logs an error and reports nothing.
     */
    private fun onMiniDetailsVideoComplete(complete: MiniDetailsVideoEvent.MiniDetailsVideoComplete) {
        val analyticElement = itemAnalyticElementMap[complete.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video complete tracking")
            }
            return
        }

        analytics.trackVideoComplete(analyticElement, complete.props)
    }

    private fun onMiniDetailsVideoError(e: MiniDetailsVideoEvent.MiniDetailsVideoError) {
        val analyticElement = itemAnalyticElementMap[e.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video error tracking")
            }
            return
        }

        analytics.trackVideoError(analyticElement, e.props)
    }

    private fun onMiniDetailsVideoPause(pause: MiniDetailsVideoEvent.MiniDetailsVideoPause) {
        val analyticElement = itemAnalyticElementMap[pause.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video pause tracking")
            }
            return
        }

        analytics.trackVideoPause(analyticElement, pause.props)
    }

    private fun onMiniDetailsVideoResume(resume: MiniDetailsVideoEvent.MiniDetailsVideoResume) {
        val analyticElement = itemAnalyticElementMap[resume.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video resume tracking")
            }
            return
        }

        analytics.trackVideoResume(analyticElement, resume.props)
    }

    private fun onMiniDetailsVideoStart(start: MiniDetailsVideoEvent.MiniDetailsVideoStart) {
        val analyticElement = itemAnalyticElementMap[start.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video start tracking")
            }
            return
        }

        analytics.trackVideoStart(analyticElement, start.props)
    }

    private fun onMiniDetailsVideoStop(stop: MiniDetailsVideoEvent.MiniDetailsVideoStop) {
        val analyticElement = itemAnalyticElementMap[stop.itemHash]
        if (analyticElement == null) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to find analytic item for video stop tracking")
            }
            return
        }

        analytics.trackVideoStop(analyticElement, stop.props)
    }

    /**
     * Measures the wall-clock milliseconds spent waiting in gridLoadTracker and posts that
     * duration on the EventBus. If the wait throws or is cancelled, no event is posted.
     */
    suspend fun waitUntilGridLoaded(
        loadedUrls: Flow<Set<String>>,
        gridData: Flow<VisibleItemsSnapshot>,
    ) {
        val startTimestamp = System.currentTimeMillis()
        gridLoadTracker.waitUntilGridLoaded(loadedUrls, gridData)
        val endTimestamp = System.currentTimeMillis()
        val duration = endTimestamp - startTimestamp

        eventBus.post(
            PageVisibleGridLoadedEvent(
                duration,
            ),
        )
    }

    /**
     * Forwards to metricalytics, as do the remaining overrides.
     */
    override fun recordCounterMetric(metricToRecord: MetricDef) = metricalytics.recordCounterMetric(metricToRecord)

    override fun recordCounterMetric(
        metricToRecord: MetricDef,
        count: Int
    ) = metricalytics.recordCounterMetric(metricToRecord, count)

    override fun recordDiscreteValueMetric(
        metricToRecord: MetricDef,
        metricUnit: MetricDef.Unit,
        discreteValue: Double
    ) = metricalytics.recordDiscreteValueMetric(metricToRecord, metricUnit, discreteValue)

    override fun recordDurationMetric(
        metricToRecord: MetricDef,
        durationMillis: Long
    ) = metricalytics.recordDurationMetric(metricToRecord, durationMillis)

    override fun recordTimerMetric(
        metricToRecord: MetricDef,
        durationMillis: Long
    ) = metricalytics.recordTimerMetric(metricToRecord, durationMillis)

    override fun setMetricChannel(
        channel: IMetricsReporter.MetricChannel
    ) = metricalytics.setMetricChannel(channel)

    override fun setMetricSamplingRanges(
        samplingRanges: HashMap<*, *>?
    ) = metricalytics.setMetricSamplingRanges(samplingRanges)

    override fun shutdown() = metricalytics.shutdown()
    // endregion
}
