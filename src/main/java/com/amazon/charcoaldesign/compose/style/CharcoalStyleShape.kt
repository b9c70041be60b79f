/*
 * Names the outlines components draw with, exposed through CharcoalShape, with corner radii taken
 * from CharcoalShapeDp.
 */
package com.amazon.charcoaldesign.compose.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalShape

/**
 * Shape.
 */
enum class CharcoalStyleShape(
    /**
     * Outline value.
     */
    override val shape: Shape
) : CharcoalShape {
    /**
     * Default has square corners.
     */
    Default(RectangleShape),
    /**
     * A RoundedCornerShape given one radius rounds all four corners by it.
     */
    RoundedCorners(RoundedCornerShape(CharcoalShapeDp.RoundedCornerDp.dp)),
    BadgeShape(RoundedCornerShape(CharcoalShapeDp.BadgeCornerDp.dp)),
    FilterPillShape(RoundedCornerShape(CharcoalShapeDp.FilterPillCornerDp.dp));
}
