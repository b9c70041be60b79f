/*
 * Builds one horizontal grid row inside a lazy column item. It assembles the row's modifier chain
 * from the constructor's states and helpers, then hands that chain and the row data to
 * GridItemRow. The chain layers YAC styling, the non-Craft focus scale style, full parent width,
 * focus recording, horizontal key handling, the row's focus requester and focus properties, D-pad
 * debouncing and test semantics. The caller owns every mutable state passed in; this class only
 * reads and forwards them and creates no state of its own.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics

import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.yac.YacPeekRowManager
import com.amazon.tv.launcher.yac.yacRowCopy

import kotlinx.coroutines.Job

internal class GridRowContent(
    private val scope: LazyItemScope,
    private val yacPeekRowManager: YacPeekRowManager?,
    private val isCraft: Boolean,
    private val shouldScale: State<Boolean>,
    private val rowHasFocus: MutableState<Boolean>,
    private val rowListState: LazyListState,
    private val isScrolling: MutableState<Boolean>,
    private val rowFocusRequester: FocusRequester,
    private val currentScrollJob: MutableState<Job?>,
    private val debounceScroll: DebounceBasedOnScroll,
    private val rowState: State<Row>,
    private val playSound: (() -> Unit)?,
    private val onViewInteraction: (ViewInteraction) -> Unit,
    private val gridViewContext: GridViewContext,
    private val shouldFadeEdgeTiles: Boolean,
    private val isBurton: Boolean,
    private val parentDebounceScroll: DebounceBasedOnScroll?,
    private val isYacRowDelegate: State<Boolean>,
    private val scaleOnFocusDelegate: State<Boolean>,
) {
    @Composable
    operator fun invoke() {
        val baseRowModifier = Modifier

        // YAC rows get a copy of the peek row manager's row modifier.
        val yacRowModifier = if (isYacRowDelegate.value && yacPeekRowManager != null) {
            baseRowModifier.yacRowCopy(yacPeekRowManager)
        } else {
            baseRowModifier
        }

        // Craft rows skip jarvisRowStyle and get no focus scaling. Other rows scale according to
        // scaleOnFocusDelegate, which is read here so that a change to it recomposes the row.
        val rowJarvisModifier = if (isCraft) {
            Modifier
        } else {
            Modifier.jarvisRowStyle(
                scaleOnFocus = scaleOnFocusDelegate.value,
                shouldScale = shouldScale,
            )
        }
        // with(scope) is needed because fillParentMaxWidth exists only in LazyItemScope. Each
        // remember is keyed on the state or requester it wraps, so the same callback objects
        // survive recomposition and are rebuilt only when that object changes. isVerticalScroll =
        // false and isVertical = false make key handling and debouncing act on the row's
        // horizontal list.
        val rowModifier = baseRowModifier
            .then(yacRowModifier)
            .then(rowJarvisModifier)
            .let { with(scope) { it.wrapContentHeight().fillParentMaxWidth() } }
            .onFocusChanged(remember(rowHasFocus) { GridRowFocusRecorder(rowHasFocus) })
            .handleGridKeyEvents(
                scrollState = rowListState,
                isManuallyScrolling = isScrolling,
                focusRequester = rowFocusRequester,
                scrollJob = currentScrollJob,
                isVerticalScroll = false,
            )
            .focusRequester(rowFocusRequester)
            .focusProperties(remember(rowFocusRequester) { GridRowFocusProperties(rowFocusRequester) })
            .dPadDebounce(
                debounceScroll = debounceScroll,
                isVertical = false,
            )
            .testTag("com.amazon.tv.launcher:id/row_content")
            .semantics(properties = remember(rowState) { GridRowSemantics(rowState) })
        GridItemRow(
            playSound = playSound,
            row = rowState,
            onViewInteraction = onViewInteraction,
            gridViewContext = gridViewContext,
            rowListState = rowListState,
            shouldFadeEdgeTiles = shouldFadeEdgeTiles,
            modifier = rowModifier,
            isCraft = isCraft,
            isBurton = isBurton,
            parentDebouncer = parentDebounceScroll,
        )
    }
}
