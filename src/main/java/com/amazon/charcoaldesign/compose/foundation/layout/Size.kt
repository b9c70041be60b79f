package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.height as composeHeight
import androidx.compose.foundation.layout.size as composeSize
import androidx.compose.foundation.layout.width as composeWidth
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * Declare the desired height in [CharcoalDp] of the component.
 *
 * @see androidx.compose.foundation.layout.height
 */
public fun Modifier.height(height: CharcoalDp): Modifier = this.composeHeight(height.dp)

/**
 * A charcoal version allowing declare the desired height in [CharcoalDp] to a [CharcoalModifier].
 *
 * @see androidx.compose.foundation.layout.height
 */
public fun CharcoalModifier.height(height: CharcoalDp): CharcoalModifier =
    CharcoalModifier(modifier.composeHeight(height.dp))

/**
 * Declare the size in [CharcoalDp] into a component.
 *
 * @see androidx.compose.foundation.layout.size
 */
public fun Modifier.size(size: CharcoalDp): Modifier = this.composeSize(size.dp)

/**
 * A charcoal version allowing declare the size in [CharcoalDp] to a [CharcoalModifier].
 *
 * @see androidx.compose.foundation.layout.size
 */
public fun CharcoalModifier.size(size: CharcoalDp): CharcoalModifier =
    CharcoalModifier(this.modifier.composeSize(size.dp))

/**
 * Declare the desired width in [CharcoalDp] of the component.
 *
 * @see androidx.compose.foundation.layout.width
 */
public fun Modifier.width(width: CharcoalDp): Modifier = this.composeWidth(width.dp)
