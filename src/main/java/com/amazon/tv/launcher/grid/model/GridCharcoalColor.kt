/*
 * Wraps a Compose Color so it can be used as a CharcoalColor.
 */
package com.amazon.tv.launcher.grid.model

import androidx.compose.ui.graphics.Color
import com.amazon.charcoaldesign.compose.ui.graphics.CharcoalColor

class GridCharcoalColor(
    override val color: Color
): CharcoalColor
