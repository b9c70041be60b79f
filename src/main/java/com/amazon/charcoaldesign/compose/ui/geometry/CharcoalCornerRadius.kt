package com.amazon.charcoaldesign.compose.ui.geometry

import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp

/**
 * The radii of a rounded corner along the x and y axes; one value gives a circular corner.
 */
class CharcoalCornerRadius(val x: CharcoalDp, val y: CharcoalDp = x)
