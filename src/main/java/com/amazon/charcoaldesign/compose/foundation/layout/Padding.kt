package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.padding as composePadding
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Apply padding to a composable.
 *
 * @param start The distance between the side of a component and its leading edge.
 * In horizontal layout, the leading edge of a component is its left edge in LTR context(vice versa in RTL context).
 * @param top The distance between the side of a component and its top edge.
 * @param end The distance between the side of a component and its trailing edge.
 * In horizontal layout, the trailing edge of a component is its right edge in LTR context(vice versa in RTL context).
 * @param bottom The distance between the side of a component and its bottom edge.
 */
public fun Modifier.padding(
    start: CharcoalDp = CharcoalDp.NONE,
    top: CharcoalDp = CharcoalDp.NONE,
    end: CharcoalDp = CharcoalDp.NONE,
    bottom: CharcoalDp = CharcoalDp.NONE
): Modifier = this.composePadding(
    start = start.dp,
    top = top.dp,
    end = end.dp,
    bottom = bottom.dp
)

/**
 * Apply padding to a charcoal modifier
 *
 * @param start The distance between the side of a component and its leading edge.
 * In horizontal layout, the leading edge of a component is its left edge in LTR context(vice versa in RTL context).
 * @param top The distance between the side of a component and its top edge.
 * @param end The distance between the side of a component and its trailing edge.
 * In horizontal layout, the trailing edge of a component is its right edge in LTR context(vice versa in RTL context).
 * @param bottom The distance between the side of a component and its bottom edge.
 *
 * @see androidx.compose.foundation.layout.padding
 */
public fun CharcoalModifier.padding(
    start: CharcoalDp? = null,
    top: CharcoalDp? = null,
    end: CharcoalDp? = null,
    bottom: CharcoalDp? = null
): CharcoalModifier =
    CharcoalModifier(
        modifier.composePadding(
            start = (start ?: CharcoalDp.NONE).dp,
            top = (top ?: CharcoalDp.NONE).dp,
            end = (end ?: CharcoalDp.NONE).dp,
            bottom = (bottom ?: CharcoalDp.NONE).dp,
        )
    )

/**
 * Apply the same padding to all four sides of a charcoal modifier.
 *
 * @param all The distance added on every side.
 */
public fun CharcoalModifier.padding(all: CharcoalDp): CharcoalModifier =
    CharcoalModifier(modifier.composePadding(all = all.dp))
