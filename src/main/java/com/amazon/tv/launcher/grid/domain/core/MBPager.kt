/*
 * Turns a list of string ids into a stream of list snapshots, loading only the ids around a
 * movable window and publishing again as per-item results arrive. paginate sends window changes,
 * item results and emit requests through one command channel. Each command becomes events that
 * update a shared index-to-result SparseArray, find the indices still missing, or publish a
 * snapshot. computeWindow picks the indices to request, pagable turns their ids into one flow
 * each, and collapse turns the sparse results into the ordered list that is sent. The per-item
 * jobs only send commands, while the state is read and written by the sequential command loop.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.util.Log
import android.util.SparseArray
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.WorkTracker
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.util.Utils
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

/**
 * Each paginate collection builds its own state; constructing the pager loads nothing.
 */
@Suppress("FunctionName")
class MBPager<T : KeyIdentifier>(
    source: List<String>,
    internal val config: IPager.PagingConfig,
    internal val pagable: (@JvmSuppressWildcards List<String>) -> @JvmSuppressWildcards List<Flow<DataResult<T>>>,
) : IPager {
    /**
     * Repeated ids keep their first occurrence, so each index maps to one id and getIndex finds
     * that position.
     */
    internal val filteredSource = source.distinct()

    companion object {
        @JvmStatic
        private val TAG = Utils.safeTag(MBPager::class.java.simpleName)
    }

    @JvmInline
    value class ItemIndex(val idx: Int)

    private sealed interface Command {
        data class UpdateWindow(val window: IPager.Window) : Command
        data class UpdateItem(
            val index: ItemIndex,
            val item: Any
        ) : Command

        object Emit : Command
    }

    /**
     * ComputeWindow follows a window change or a hidden result so that missing indices are checked
     * again.
     */
    private sealed interface Event {
        data class WindowUpdated(val window: IPager.Window) : Event
        data class ItemUpdated(val index: ItemIndex, val item: Any) : Event
        object Emitted : Event
        object ComputeWindow : Event
    }

    /**
     * A null entry is a requested item still waiting for its first result and counts as visible;
     * any non-Success result is hidden from snapshots and does not count toward the loaded window.
     */
    internal fun isVisible(result: DataResult<*>?) =
        result == null || result is DataResult.Success

    /**
     * Rounds down to a page start, e.g. 13 with page size 10 gives 10; Kotlin's remainder keeps
     * the sign, so -3 gives 0.
     */
    private fun pageDown(i: Int, pageSize: Int) =
        i - i % pageSize

    /**
     * Rounds up to the next page start, e.g. 13 gives 20, but an exact multiple moves a full page
     * on: 20 gives 30.
     */
    private fun pageUp(i: Int, pageSize: Int) =
        i + (pageSize - i % pageSize)

    /**
     * Hidden results are dropped so later items shift up, pending and unrequested slots stay as
     * null items, and a repeated key keeps only its first item.
     */
    internal fun collapse(
        array: SparseArray<DataResult<T>?>,
        windowBindCallback: (IPager.Window) -> Unit
    ): PagedSnapshotList<T> {
        if (array.size() == 0) {
            return PagedSnapshotList(0, 0, emptyList(), windowBindCallback)
        }

        // Sized by the highest index, e.g. keys 0, 2 and 7 give eight slots with 1 and 3 to 6
        // null.
        val list = MutableList<DataResult<T>?>(array.keyAt(array.size() - 1) + 1) { null }

        for (i in 0 ..<array.size()) {
            list[array.keyAt(i)] = array[array.keyAt(i)]
        }

        val filterList = list.filter{ isVisible(it)  }

        // Drop items whose key was already seen
        val seen = mutableSetOf<String>()
        // Null slots have no key and are always kept; the Success cast holds because isVisible let
        // only null or Success through.
        val filtered = filterList.filter { result ->
            val key = result?.let { (it as DataResult.Success<T>).obj.key }
            if (key == null) return@filter true
            val added = seen.add(key)
            if (!added && Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "DUPLICATE KEY FOUND $key CHECK STABLEID CONFIGURATION, DROPPING ITEM")
            }
            added
        }

        var keyedIds = filtered.map {
            it?.let { result -> (result as DataResult.Success<T>).obj }
        }

        // With this flag the snapshot ends before the first null, leaving only the unbroken loaded
        // prefix.
        if (IPager.EmissionFlag.PARTIAL_FURTHEST_NON_NULL.isEnabled(config.emissionFlags)) {
            keyedIds = keyedIds.takeWhile { it != null }
        }

        return PagedSnapshotList(
            0,
            0,
            keyedIds,
            windowBindCallback
        )
    }

    /**
     * An id missing from filteredSource gives -1; computeWindow treats that as 0 and the window
     * update ignores it.
     */
    internal fun getIndex(anchor: IPager.Window.Anchor): Int {
        return when (anchor) {
            is IPager.Window.Anchor.Key -> filteredSource.indexOf(anchor.id)
            is IPager.Window.Anchor.Start -> 0
        }
    }

    /**
     * Marks every index of the padded window that has no entry yet and returns those indices,
     * or null when every index in the window already holds a result.
     */
    internal fun computeWindow(
        visibleWindow: IPager.Window,
        itemData: SparseArray<DataResult<T>?>,
        itemJobs: SparseArray<Job>
    ): List<Int>? {
        val anchorIndex: Int = getIndex(visibleWindow.anchor).coerceAtLeast(0)

        val loadStart = anchorIndex + visibleWindow.range.first
        val loadEnd = anchorIndex + visibleWindow.range.last

        // Example: anchor 5, range 0..9, unloadDistance 3 and page size 10 give loadStart 5 and
        // loadEnd 14, padded to 0 and 20, so the forward scan covers 5 to 19 and the backward scan
        // 5 down to 0.
        val paddedLoadStart = pageDown(loadStart - config.unloadDistance, config.pageSize)
        val paddedLoadEnd = pageUp(loadEnd + config.unloadDistance, config.pageSize)

        var missingCount = 0
        var forwardSatisfied = true
        val indicesToRequest = mutableListOf<Int>()

        // Invisible results extend the window so that enough visible items get loaded
        var i = anchorIndex

        // Each hidden result pushes the end one index further, capped at the source size, so
        // hidden items are replaced by later ones.
        while (i < (paddedLoadEnd + missingCount).coerceAtMost(filteredSource.size)) {
            val arrayIndex = itemData.indexOfKey(i)
            if (arrayIndex >= 0) {
                val result = itemData.valueAt(arrayIndex)
                forwardSatisfied = forwardSatisfied && result != null

                if (!isVisible(result)) {
                    missingCount += 1
                }
            } else {
                indicesToRequest.add(i)
                // The null placeholder marks the index as requested, so later scans, including the
                // backward scan that revisits the anchor, do not request it again.
                itemData.put(i, null)
                forwardSatisfied = false
            }

            i += 1
        }

        missingCount = 0
        var backwardSatisfied = true
        i = anchorIndex
        // Mirrors the forward scan; hidden results move the lower bound down, never below 0.
        while (i >= (paddedLoadStart - missingCount).coerceAtLeast(0)) {

            val arrayIndex = itemData.indexOfKey(i)
            if (arrayIndex >= 0) {
                val result = itemData.valueAt(arrayIndex)
                backwardSatisfied = backwardSatisfied && result != null

                if (!isVisible(result)) {
                    missingCount += 1
                }
            } else {
                indicesToRequest.add(i)
                itemData.put(i, null)
                backwardSatisfied = false
            }

            i -= 1
        }

        // Satisfied only when every scanned index holds a result; pending placeholders keep it
        // unsatisfied, so the returned list can be empty.
        if (forwardSatisfied && backwardSatisfied) {
            return null
        } else {
            return indicesToRequest
        }
    }

    /**
     * Batches updates: the first UpdateItem after an emit queues one Emit through emitTrigger,
     * which comes back through the command channel behind it, and later updates add nothing until
     * that Emit passes.
     */
    private fun intersperseEmitCommand(
        commands: Flow<Command>,
        emitTrigger: MutableSharedFlow<Command>
    ): Flow<Command> = flow {
        var unemittedChanges = false

        commands.collect { value ->
            if (value is Command.UpdateItem && (!unemittedChanges)) {
                emitTrigger.tryEmit(Command.Emit)
                unemittedChanges = true
            } else if (value is Command.Emit)  {
                unemittedChanges = false
            }

            emit(value)
        }
    }

    override fun paginate(
        windowCommand: MutableStateFlow<IPager.Window>
    ): Flow<PagedSnapshotList<T>> = channelFlow {
        // With no ids one empty snapshot is sent and the flow completes without loading or
        // touching the work tracker.
        if (filteredSource.isEmpty()) {
            send(
                PagedSnapshotList(
                    0,
                    0,
                    emptyList(),
                ) { /* noop, source is empty */ })
            return@channelFlow
        }

        val itemData = SparseArray<DataResult<T>?>()
        val itemJobs = SparseArray<Job>()
        // Given to every snapshot; a window it pushes into windowCommand comes back as an
        // UpdateWindow.
        val windowBindCallback: (IPager.Window) -> Unit = { windowCommand.tryEmit(it) }
        var visibleWindow = windowCommand.value

        var initialStateSatisfied = false
        var workAcquired = false

        // If the flow ends while work is still held, e.g. on cancellation, the tracker is released
        // here.
        coroutineContext.job.invokeOnCompletion {
            if (workAcquired) {
                this@channelFlow.coroutineContext[WorkTracker.Key]?.release()
            }
        }

        // A full channel suspends senders, slowing item collectors instead of dropping results.
        val commandChannel = Channel<Command>(capacity = 32, onBufferOverflow = BufferOverflow.SUSPEND)

        // DROP_OLDEST makes tryEmit always succeed, so an emit request is never lost.
        val emitTrigger = MutableSharedFlow<Command>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

        // The state flow's current value becomes the first UpdateWindow, which starts the first
        // load.
        merge(windowCommand.map { Command.UpdateWindow(it) }, emitTrigger)
            .onEach { commandChannel.send(it) }
            .launchIn(this)

        // Acquires the work tracker once on the first non-empty request, maps indices to ids, and
        // launches one job per returned flow that forwards each result as UpdateItem.
        suspend fun ProducerScope<PagedSnapshotList<T>>.evaluate() {
            val computedWindow = computeWindow(visibleWindow, itemData, itemJobs) ?: return
            if (!workAcquired && computedWindow.isNotEmpty()) {
                workAcquired = true
                coroutineContext[WorkTracker.Key]?.acquire()
            }

            // Flows are matched to indices by position, so pagable must return one flow per id in
            // the same order.
            val itemFlows = pagable.invoke(computedWindow.map { index ->
                filteredSource[index]
            })

            computedWindow.forEachIndexed { flowIndex, index ->
                val flow = itemFlows[flowIndex]

                itemJobs.put(index, launch {
                    flow.collect { dataResult ->
                        commandChannel.send(Command.UpdateItem(
                            ItemIndex(index),
                            dataResult
                        ))
                    }
                })
            }

        }

        // Each command becomes a short event flow, flattened in order so one command's events
        // finish before the next command's begin.
        intersperseEmitCommand(commandChannel.consumeAsFlow(), emitTrigger).map {
            when (it) {
                is Command.UpdateWindow -> {
                    val event: Event = Event.WindowUpdated(it.window)
                    flowOf(event,Event.ComputeWindow)
                }

                is Command.UpdateItem -> flow {
                    emit(Event.ItemUpdated(it.index, it.item))

                    // A hidden result leaves a gap, so the window is recomputed to load a
                    // replacement further out.
                    if (!isVisible(it.item as DataResult<T>)) { emit(Event.ComputeWindow) }
                }
                is Command.Emit -> {
                    // With SATISFY_PAGE_INITIAL nothing is published until the window has been
                    // fully loaded once; a skipped Emit has already cleared the batch flag, so the
                    // next update queues another.
                    if (IPager.EmissionFlag.SATISFY_PAGE_INITIAL.isEnabled(config.emissionFlags) && !initialStateSatisfied) {
                        if (computeWindow(
                                visibleWindow,
                                itemData,
                                itemJobs
                            ) == null) {
                            initialStateSatisfied = true
                            flowOf(Event.Emitted)
                        } else {
                            emptyFlow()
                        }
                    } else {
                        flowOf(Event.Emitted)
                    }
                }
            }
        }.flattenConcat().collect { event ->
                when (event) {
                    is Event.WindowUpdated -> {
                        // A window with an unknown anchor id is ignored and the previous one
                        // stays, though ComputeWindow still runs.
                        val idx = getIndex(event.window.anchor)
                        if (idx >= 0) {
                            visibleWindow = event.window
                        }
                    }

                    is Event.ItemUpdated -> {
                        itemData.put(event.index.idx, event.item as DataResult<T>)
                    }

                    is Event.Emitted -> {
                        val result = collapse(
                            itemData,
                            windowBindCallback
                        )

                        send(result)

                        // Now all keys have been emitted, release the work tracker.
                        if (workAcquired && result.items.all { it != null }) {
                            this@channelFlow.coroutineContext[WorkTracker.Key]?.release()

                            workAcquired = false
                        }
                    }

                    is Event.ComputeWindow -> evaluate()
                }
            }
    }
}
