/*
 * Holds UI context for one grid: behaviour flags, far-field state, the grid transition and the
 * header bloom values. Header values are read through State on each access. The class also keeps a
 * weak-keyed map from row key to each row's index and list state. getRowState and setRowIndex
 * create entries on demand, while getRowIndex only reads. Entries may be dropped once nothing else
 * strongly references the key string.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp

import java.util.WeakHashMap

/**
 * Root composable-facing UI context, with some transient information about the current grid view state.
 */
@Stable
class GridViewContext(
    val canWilt: Boolean = true,
    val canFocusSearchLeft: Boolean = true,
    var shouldAutofocus: Boolean = false,
    val farFieldState: State<Boolean>,
    val gridTransition: Transition<GridState>,
    private val headerBloomHeightState: State<Dp>,
    private val headerBloomAlphaState: State<Float>,
    private val headerBloomOffsetState: State<Dp>
) {
    /**
     * Each getter reads State.value on access, so composables using it recompose when the backing
     * State changes.
     */
    val headerBloomHeight: Dp get() = headerBloomHeightState.value
    fun wilt() {}
    fun bloom() {}
    val headerBloomAlpha: Float get() = headerBloomAlphaState.value
    val headerBloomOffset: Dp get() = headerBloomOffsetState.value

    private val rowComposePropLookupMap = WeakHashMap<String, ComposeRowProps>(50)

    /**
     * When no entry exists, returns a new state at 0 that is not stored, so writing to it is not
     * kept; use setRowIndex instead.
     */
    fun getRowIndex(rowKey: String): IntState {
        return rowComposePropLookupMap[rowKey]?.index ?: mutableIntStateOf(0)
    }

    fun getRowState(rowKey: String): LazyListState {
        // Creating the entry here means later calls for the same key get the same LazyListState,
        // keeping that row's scroll position.
        val props = rowComposePropLookupMap.computeIfAbsent(rowKey) { ComposeRowProps() }
        return props?.listState?.value ?: LazyListState()
    }

    /**
     * Live view of the map's values, not a snapshot.
     */
    val rowStates: Iterable<ComposeRowProps>
        get() = rowComposePropLookupMap.values

    fun setRowIndex(rowKey: String, newIndex: Int) {
        // Creating the entry if missing keeps an index set before the row's first getRowState
        // call.
        val props = rowComposePropLookupMap.computeIfAbsent(rowKey) { ComposeRowProps() }
        props?.index?.intValue = newIndex
    }

    /**
     * Defaults are index 0 and a list state at item 0, offset 0, with a prefetch strategy built
     * with 6.
     */
    @OptIn(ExperimentalFoundationApi::class)
    data class ComposeRowProps(
        val index: MutableIntState = mutableIntStateOf(0),
        val listState: MutableState<LazyListState> = mutableStateOf(
            LazyListState(
                0,
                0,
                LazyListPrefetchStrategy(6)
            )
        )
    )
}
