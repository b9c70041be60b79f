/*
 * Draws one tile of the lazy row by index and reports focus and appearance events for tiles backed
 * by an ItemCard. Focus state, which is local to the composable, drives both the scale and the
 * draw order. Cards of any other type still scale on focus but emit no events.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.zIndex

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.ui.SmallTileCard

internal class YacRowItemContent(
    private val items: List<GridItem.Tile>,
    private val painter: Painter?,
    private val clickAction: (ClickAction) -> Unit,
    private val viewInteractionHandler: ViewInteractionHandler,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Keyed on index, so a slot that is reused for another index starts unfocused.
        var isFocused by remember(index) { mutableStateOf(false) }

        SmallTileCard(
            modifier = Modifier
                .onFocusChanged {
                    // A CardFocus event is sent only on gaining focus; losing focus only updates
                    // the local flag.
                    if (it.isFocused) {
                        (item.legacyObject as? ItemCard)?.also { card ->
                            viewInteractionHandler.emitEvent(
                                ViewInteraction.CardFocus(
                                    card
                                )
                            )
                        }
                    }
                    isFocused = it.isFocused
                }
                .focusable()
                .zIndex(if (isFocused) 1f else 0f)
                .graphicsLayer {
                    // The scale is applied at draw time only, so a 100 dp tile shows as 120 dp
                    // without shifting the row's layout.
                    scaleX = if (isFocused) 1.2f else 1.0f
                    scaleY = if (isFocused) 1.2f else 1.0f
                },
            gridItem = item,
            painter = painter,
            clickActionHandler = clickAction,
        )

        // A Unit key runs this once each time the tile enters composition, such as when it is
        // scrolled back into view, and not on recomposition.
        LaunchedEffect(key1 = Unit) {
            (item.legacyObject as? ItemCard)?.also {
                viewInteractionHandler.emitEvent(ViewInteraction.CardAppear(it))
            }
        }
    }
}
