package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState

import com.amazon.tv.launcher.grid.domain.core.IPager
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll

/**
 * When the row gains focus, binds a window of the row's items starting at index 0
 * and reaching a few items past the last visible one.
 *
 * @param [parentDebouncer] while it reports continuous scrolling, no items are bound
 */
class RowFocusScrollHandler(
    private val parentDebouncer: DebounceBasedOnScroll?,
    private val rowListState: LazyListState,
    private val row: State<Row>
) : (FocusState) -> Unit {

    override fun invoke(focusState: FocusState) {
        // Losing focus leaves the bound window unchanged.
        if (focusState.hasFocus) {
            if (parentDebouncer?.isContinuousScrolling == true) return
            // Looks further ahead once the row has scrolled away from its start.
            val scroll = if (rowListState.canScrollBackward) 6 else 3
            // With no visible items, index 1 counts as the last, giving 0..4 when unscrolled.
            val lastId = rowListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 1
            val last = lastId + scroll
            // Always starts at 0; for example, last visible 5 after scrolling gives 0..11.
            val drawWindow = 0..last
            val window: IPager.Window =
                IPager.Window(
                    IPager.Window.Anchor.Start,
                    drawWindow
                )

            row.value.items.bindWindow(window)
        }
    }

}
