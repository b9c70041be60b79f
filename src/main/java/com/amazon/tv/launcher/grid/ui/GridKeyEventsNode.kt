/*
 * Builds a GridKeyEventsModifierNode from its five values. On recomposition, a changed element
 * copies its values into the existing node instead of creating a new one. Because this is a data
 * class, equality over these values decides whether update runs.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ModifierNodeElement
import kotlinx.coroutines.Job

/**
 * Modifier element that creates and updates a [GridKeyEventsModifierNode],
 * which handles Back navigation and D-pad event blocking
 */
data class GridKeyEventsNode(
    private val listState: LazyListState,
    private val isScrolling: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val currentScrollJob: MutableState<Job?>,
    private val isVerticalScroll: Boolean,
) : ModifierNodeElement<GridKeyEventsModifierNode>() {
    override fun create(): GridKeyEventsModifierNode =
        GridKeyEventsModifierNode(listState, isScrolling, focusRequester, currentScrollJob, isVerticalScroll)

    /**
     * Every field is reassigned, so the node's list state, flags, focus requester and job holder
     * match the latest element.
     */
    override fun update(node: GridKeyEventsModifierNode) {
        node.listState = listState
        node.isScrolling = isScrolling
        node.focusRequester = focusRequester
        node.currentScrollJob = currentScrollJob
        node.isVerticalScroll = isVerticalScroll
    }
}
