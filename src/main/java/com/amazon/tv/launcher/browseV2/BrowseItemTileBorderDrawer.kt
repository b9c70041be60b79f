/*
 * A draw callback for a browse tile that draws the tile's own content and then, while the focus
 * state reads true, strokes a gradient border over it. Because the state is read during drawing, a
 * change in focus redraws the border.
 */
package com.amazon.tv.launcher.browseV2

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

import com.amazon.tv.launcher.grid.ui.drawBorder
import com.amazon.tv.launcher.settings.ui.BurtonBrushLinearGradient
import com.amazon.tv.launcher.settings.ui.BurtonOffsets

internal class BrowseItemTileBorderDrawer(private val focusedState: State<Boolean>) : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        with(contentDrawScope) {
            // Content is drawn first so the border lands on top of it.
            drawContent()
            if (focusedState.value) {
                drawBorder(
                    BurtonBrushLinearGradient.BorderGradient.brush,
                    Stroke(width = 4.dp.toPx()),
                    BurtonOffsets.BorderOffset.offset,
                    3.dp.toPx()
                )
            }
        }
    }
}
