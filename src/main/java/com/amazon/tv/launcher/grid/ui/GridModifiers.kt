package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onSizeChanged

/**
 * Recompose handler to ensure that this item is in view if any of it's children are focused.
 * This is a useful hack for if we have a clickable surface wrapping other clickable surfaces, and
 * requesting focus to the inner-most item doesn't feel like the best place for focus. For example,
 * if we have a clickable Box around a clickable Text that takes up half of the box, assigned focus
 * to the text would look like bad UX.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun Modifier.bringIntoViewIfChildrenAreFocused(key: String): Modifier =
    composed("com.amazon.tv.launcher.grid.ui.bringIntoViewIfChildrenAreFocused", key) {
        // Stays Rect.Zero until the first size change, so a request before measurement reports an
        // empty rect.
        var myRect = Rect.Zero
        onSizeChanged { size ->
            myRect = Rect(Offset.Zero, Offset(size.width.toFloat(), size.height.toFloat()))
        }
            .bringIntoViewResponder(
                remember {
                    object : BringIntoViewResponder {
                        /**
                         * Nothing is scrolled here; relocation is left to ancestors using the rect
                         * below.
                         */
                        override suspend fun bringChildIntoView(localRect: () -> Rect?) = Unit
                        /**
                         * Reports this element's full bounds instead of the focused child's rect,
                         * so parents scroll the whole wrapper into view.
                         */
                        override fun calculateRectForParent(localRect: Rect): Rect = myRect
                    }
                }
            )
    }
