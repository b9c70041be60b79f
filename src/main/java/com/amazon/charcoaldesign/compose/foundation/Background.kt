package com.amazon.charcoaldesign.compose.foundation

import androidx.compose.foundation.background as composeBackground
import androidx.compose.ui.Modifier

import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

/**
 * Draws color on background of [Modifier], and clips it using [CharcoalShape]
 *
 * By default, uses [CharcoalStyleShape.Default] background shape used throughout CDE.
 *
 * @param color the color to draw.
 * @param shape the [CharcoalShape] used to clip the color.
 */
public fun Modifier.background(color: CharcoalColor, shape: CharcoalShape = CharcoalStyleShape.Default): Modifier =
    composeBackground(color = color.color, shape = shape.shape)

/**
 * Draws color on background of [CharcoalModifier], and clips it using [CharcoalShape]
 *
 * By default, uses [CharcoalStyleShape.Default] background shape used throughout CDE.
 *
 * @param color the color to draw.
 * @param shape the [CharcoalShape] used to clip the color.
 * @see androidx.compose.foundation.background
 */
public fun CharcoalModifier.background(color: CharcoalColor, shape: CharcoalShape? = null): CharcoalModifier =
    CharcoalModifier(modifier.composeBackground(color = color.color, shape = shape?.shape ?: CharcoalStyleShape.Default.shape))
