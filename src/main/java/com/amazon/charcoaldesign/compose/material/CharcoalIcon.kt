/*
 * Wraps the Material Icon composable in three overloads that take a Painter or an ImageVector,
 * with either a plain Modifier or a CharcoalModifier, and a CharcoalColor tint. Each overload
 * resolves the tint the same way: when it equals CharcoalStyleColor.Unspecified, the icon uses the
 * ambient LocalContentColor with its alpha replaced by LocalContentAlpha, and otherwise the tint's
 * own color is passed through.
 */
package com.amazon.charcoaldesign.compose.material

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

@Composable
fun CharcoalIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: CharcoalColor = CharcoalStyleColor.Unspecified
) = Icon(
    painter = painter,
    contentDescription = contentDescription,
    modifier = modifier,
    tint = if (tint == CharcoalStyleColor.Unspecified) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint.color
)

/**
 * Only the wrapped modifier property of the CharcoalModifier reaches Icon, and the default builds
 * a new CharcoalModifier on each call.
 */
@Composable
fun CharcoalIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: CharcoalModifier = CharcoalModifier(),
    tint: CharcoalColor = CharcoalStyleColor.Unspecified
) = Icon(
    painter = painter,
    contentDescription = contentDescription,
    modifier = modifier.modifier,
    tint = if (tint == CharcoalStyleColor.Unspecified) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint.color
)

/**
 * The ImageVector variant takes only a plain Modifier.
 */
@Composable
fun CharcoalIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: CharcoalColor = CharcoalStyleColor.Unspecified
) = Icon(
    imageVector = imageVector,
    contentDescription = contentDescription,
    modifier = modifier,
    tint = if (tint == CharcoalStyleColor.Unspecified) LocalContentColor.current.copy(alpha = LocalContentAlpha.current) else tint.color
)
